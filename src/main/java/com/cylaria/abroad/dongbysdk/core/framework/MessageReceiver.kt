/*
 * Funnels everything to one listener. Tasks posted through postTask or postSimpleTask run on a
 * TaskRunner created on first use, and their results reach accept through resultCallback. Messages
 * sent with dispatchMessage go through a handler on the main looper and also end in accept, which
 * forwards each object to the MessageListener and returns false when none is set. After destroy,
 * task posting does nothing, while dispatchMessage builds a new handler that is set paused at
 * once.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.CallSuper
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ObjectFilter
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2

/**
 * 统一任务回调消息
 */
open class MessageReceiver : Handler.Callback, ObjectFilter {
    private var weakHandler: LockedHandler? = null
    private var taskRunner: TaskRunner? = null
    private var isDestroyed = false
    private var messageListener: MessageListener? = null
    private var threadMode = 1
    private val resultCallback = object : TaskRunner.ResultCallback {
        override fun onResult(`object`: Any) {
            accept(`object`)
        }
    }

    @CallSuper
    open fun postTask(run: Task<*>) {
        init()?.post(run)
    }

    open fun postSimpleTask(run: Task2) {
        init()?.postSimple(run)
    }

    /**
     * Returns null once destroyed, so the callers' safe calls drop tasks silently. The lock is the
     * class object, so runner creation is serialized across every instance, not just this one.
     */
    private fun init(): TaskRunner? {
        if (isDestroyed) return null
        if (taskRunner == null) {
            synchronized(MessageReceiver::class) {
                if (taskRunner == null) {
                    val runner = TaskRunner.create(threadMode)
                    runner.setResultCallback(resultCallback)
                    taskRunner = runner
                }
            }
        }
        return taskRunner
    }

    @CallSuper
    open fun postObject(`object`: Any) {
        // Wraps the object in a task that returns it unchanged, so it reaches accept through the
        // runner's result path instead of directly.
        postTask(object : Task<Any?> {
            override fun execute(taskContext: TaskRunner.TaskContext): Any {
                return `object`
            }
        })
    }

    @CallSuper
    open fun dispatchMessage(msg: Message) {
        getWeakHandler().sendMessage(msg)
    }

    @CallSuper
    open fun getWeakHandler(): LockedHandler {
        if (weakHandler == null) {
            synchronized(MessageReceiver::class) {
                if (weakHandler == null) {
                    // This callback, not this class's handleMessage, delivers main-thread
                    // messages, and it always reports them as handled.
                    weakHandler = MainLooperHandler(object : Handler.Callback {
                        override fun handleMessage(msg: Message): Boolean {
                            accept(msg)

                            return true
                        }

                    })
                }
            }
        }
        // Re-applied on every call, so a handler created after destroy starts paused.
        weakHandler?.setPaused(isDestroyed)
        return weakHandler as LockedHandler
    }

    override fun accept(`object`: Any): Boolean {
        return if (messageListener != null) {
            messageListener!!.accept(`object`)
        } else false
    }

    @CallSuper
    open fun destroy() {
        isDestroyed = true
        // Order matters: pausing first, then clearing every queued callback and message (a null
        // token matches all), keeps queued work from reaching accept. Only then is the runner shut
        // down. isDestroyed is never reset.
        if (weakHandler != null) {
            weakHandler!!.setPaused(isDestroyed)
        }
        if (weakHandler != null) {
            weakHandler!!.removeCallbacksAndMessages(null)
        }
        if (taskRunner != null) {
            taskRunner!!.shutdown()
        }
        weakHandler = null
        taskRunner = null
    }

    /**
     * Returns true without calling accept.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    fun setMessageListener(receiverMessageListener: MessageListener) {
        messageListener = receiverMessageListener
    }

    /**
     * 在主线程中处理消息
     */
    internal class MainLooperHandler(callback: Handler.Callback) : LockedHandler(Looper.getMainLooper(), callback)
    /**
     * The Boolean becomes accept's result, but the main-thread handler ignores it.
     */
    interface MessageListener {
        /**
         * @param `object` Message 或taskResult
         */
        fun accept(`object`: Any): Boolean
    }
}
