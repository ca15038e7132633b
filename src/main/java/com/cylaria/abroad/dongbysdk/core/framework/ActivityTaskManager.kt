/*
 * Runs delayed and repeating tasks on a shared five-thread scheduler, tied to an activity's
 * lifetime. A task given an activity runs on that activity's UI thread only while the activity
 * stays registered, and its future is stored under the activity's key. An ActivityDestroyEvent
 * from EventBus drops the activity and cancels those futures. A task given a null activity runs on
 * the scheduler thread and is not tracked.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.content.Context
import com.cylaria.abroad.dongbysdk.http.RequestManager.ActivityDestroyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object ActivityTaskManager {
    init {
        EventBus.getDefault().register(this)
    }

    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(5)
    private val activities = HashMap<String, Activity>()
    private val futures = HashMap<String, ScheduledFuture<*>>()
    private var futureSeq = 0L

    @JvmStatic
    fun scheduleRepeating(activity: Activity?, period: Long, action: Runnable): ScheduledFuture<*> {
        val future = scheduler.scheduleAtFixedRate(wrapRunnable(activity, action),0, period, TimeUnit.MILLISECONDS)
        val key = getContextKey(activity)
        putFuture(key, future)
        return future
    }

    @JvmStatic
    fun scheduleDelayed(activity: Activity?, delay: Long, action: Runnable): ScheduledFuture<*> {
        val future = scheduler.schedule(wrapRunnable(activity, action), delay, TimeUnit.MILLISECONDS)
        val key = getContextKey(activity)
        putFuture(key, future)
        return future
    }

    private fun wrapRunnable(activity: Activity?, action: Runnable): Runnable {
        val key = getContextKey(activity)
        val runnable = if (key != null) {
            TokenRunnable(key, action)
        } else {
            action
        }
        if (activity != null && key != null) {
            activities.put(key, activity)
        }
        return runnable
    }

    private fun putFuture(key: String?, future: ScheduledFuture<*>) {
        if (key != null) {
            // Finished futures are pruned on each new registration, so one-shot tasks don't pile
            // up in the map.
            futures.entries.removeAll { it.value.isDone }
            futures.put("$key#${futureSeq++}", future)
        }
    }

    @Subscribe
    fun receiverActivityDestroyLifeEvent(event: ActivityDestroyEvent) {
        val key = event.contextKey
        if (key != null) {
            activities.remove(key)
            cancelFutures(futures, key)
        }
    }

    @JvmStatic
    fun getContextKey(context: Context?): String? {
        // Joins the canonical class name with toString(), e.g. "a.B" and "a.B@1f" give
        // "a.Ba.B@1f". A null context, or a class without a canonical name, yields null.
        return context?.javaClass?.canonicalName?.let { "$it$context" }
    }

    private fun cancelFutures(futures: HashMap<String, ScheduledFuture<*>>, token: String) {
        val removes = arrayListOf<String>()
        futures.entries.forEach {
            // Each stored key has the form "key#seq", so a substring test finds every entry for
            // the activity. Matching keys are collected and removed after the loop so the map
            // isn't changed while it is being iterated.
            if (it.key.contains(token)) {
                it.value.cancel(true)
                removes.add(it.key)
            }
        }
        removes.forEach { futures.remove(it) }
    }

    class TokenRunnable(
        private val token: String,
        val runnable: Runnable
    ) : Runnable {
        override fun run() {
            // Once the activity is removed this does nothing, but a repeating future keeps firing
            // until it is cancelled.
            activities[token]?.runOnUiThread { runnable.run() }
        }
    }
}
