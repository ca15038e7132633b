/*
 * Acts as a composite node in a tree of data-binding views. Each child added shares this node's
 * MessageReceiver and activity reference, and lifecycle, network and event callbacks are forwarded
 * to the children in insertion order. Messages and simple tasks go through the shared receiver,
 * while EventBus registration only happens if registerEvents is called. On destroy, the children
 * are notified first; then the receiver is destroyed, the child list is cleared and EventBus is
 * unregistered.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Application
import android.content.Context
import android.databinding.ViewDataBinding
import android.os.Message
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.BindingView
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2
import org.greenrobot.eventbus.EventBus
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

open class BaseLifecycleComponent<VM : ViewDataBinding> : BindingView<VM> {
    private var listeners: CopyOnWriteArrayList<Any>? = null
    private var activityRef: WeakReference<BaseBindingActivity<*>>? = null
    @JvmField
    var binding: VM? = null
    private var eventBus: EventBus? = null
    /**
     * Replaced by setChunk; children added before that keep the receiver they were given.
     */
    private var chunk = MessageReceiver()
    private val refQueue = ReferenceQueue<BaseBindingActivity<*>>()

    open fun addRunnable(run: Task2) {
        chunk.postSimpleTask(run)
    }

    override fun setActivityRef(activityRef: WeakReference<BaseBindingActivity<*>>?) {
        // Not forwarded to existing children, which keep the reference handed to them in addChild.
        this.activityRef = activityRef
        onActivityReady()
    }

    override fun setChunk(chunk: MessageReceiver) {
        this.chunk = chunk
    }

    open fun postEvent(event: Any?) {
        EventBus.getDefault().post(event)
    }

    open val messageQueue: LockedHandler
        get() = chunk.getWeakHandler()

    open fun unregisterAll() {
        chunk.destroy()
        listeners?.clear()
        // eventBus is only set by registerEvents, so without that call nothing is unregistered.
        eventBus?.unregister(this)
    }

    open fun registerEvents() {
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    fun setActivity(act: BaseBindingActivity<*>) {
        // Unlike setActivityRef, this does not call onActivityReady.
        activityRef = WeakReference(act, refQueue)
    }

    // Hook for subclasses, called once the activity reference has been set.
    open fun onActivityReady() {
    }

    /**
     * Falls back to the binding root's context when no reference is set or the activity has been
     * collected.
     */
    open val context2: Context?
        get() = activityRef?.get() ?: binding?.root?.context

    open val application: Application
        get() = BaseApplication.appComponent

    override fun dispatchEvent(message: Any?): Boolean {
        // Stops at the first child that returns true, so later children don't see the message;
        // returns false when there are no children.
        return anyChild { it?.dispatchEvent(message) ?: false }
    }

    override fun onNetworkChanged(isConnected: Boolean, netType: Int) {
        forEachChild { it?.onNetworkChanged(isConnected, netType) }
    }

    override fun onStart2() {
        forEachChild { it?.onStart2() }
    }

    override fun onForeground() {
        forEachChild { it?.onForeground() }
    }

    override fun onStop2() {
        forEachChild { it?.onStop2() }
    }

    override fun onInvisible() {
        forEachChild { it?.onInvisible() }
    }

    override fun onDestroyDelegate() {
        forEachChild { it?.onDestroyDelegate() }

        // Children are notified before the shared receiver is destroyed.
        unregisterAll()
    }

    private fun forEachChild(life: (BindingView<*>?) -> Unit) {
        // Iterates a snapshot, so children added or removed during a callback don't change this
        // pass; entries that aren't a BindingView are passed as null.
        listeners?.let { it.forEach { life(it as? BindingView<*>) } }
    }

    fun anyChild(life: (BindingView<*>?) -> Boolean): Boolean {
        return listeners?.any { life.invoke(it as? BindingView<*>) } ?: false
    }

    fun addReceiver(listener: MessageReceiver.MessageListener) {
        chunk.setMessageListener(listener)
    }

    open fun dispatchMessage(msg: Message) {
        chunk.dispatchMessage(msg)
    }

    open fun dispatchLocal(message: Any) {
        chunk.postObject(message)
    }

    open fun <V : ViewDataBinding> addChild(h: BindingView<V>?) {
        if (h != null) {
            if (null == listeners) {
                this.listeners = CopyOnWriteArrayList()
            }
            // A duplicate child is ignored and keeps its earlier receiver and reference.
            if (listeners?.contains(h) == false) {
                h.setChunk(chunk)
                h.setActivityRef(activityRef)
                listeners?.add(h)
            }
        }
    }

    open fun <V : ViewDataBinding> removeChild(h: BindingView<V>?) {
        listeners?.remove(h)
    }

    open fun setBinding(binding: VM?) {
        this.binding = binding
    }

    companion object {
    }
}
