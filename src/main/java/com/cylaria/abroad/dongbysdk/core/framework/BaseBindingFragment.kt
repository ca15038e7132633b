/*
 * Builds a fragment's view through data binding, from a layout id or a custom view, and hands its
 * lifecycle callbacks, events and network changes to its own BaseLifecycleComponent. Once the
 * activity is created, the fragment registers as a child of a hosting BaseBindingActivity, calls
 * onPrepare (initData by default) and then runs tasks queued before attachment. show and hide
 * record visibility and queue a show or hide transaction through runWhenAttached.
 * releaseResources, called from onDestroy, unregisters the delegate and any EventBus registration.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Application
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.BindingView
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

open class BaseBindingFragment<VM : ViewDataBinding> : Fragment(), BindingView<VM> {

    companion object {

    }

    @JvmField
    var binding: VM? = null
    /**
     * Holds only what show, hide and isVisible2 set; it is not read from the fragment's real
     * visibility.
     */
    private var visible: Boolean = false
    private val delegate = BaseLifecycleComponent<VM>()
    private var eventBus: EventBus? = null
    /**
     * Filled by runWhenAttached while no activity exists and run in insertion order at the end of
     * onActivityCreated.
     */
    private val pendingTasks = ArrayList<Runnable>()

    /**
     * The default is unique to each instance; showFragment overwrites it with the caller's tag.
     */
    var fragmentTag: String = toString()

    @LayoutRes
    open fun getLayoutId(): Int {
        return 0
    }

    open fun getCustomView(): View? {
        return null
    }

    open fun registerEventBus() {
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    @CallSuper
    override fun onNetworkChanged(connected: Boolean, type: Int) {
        delegate.onNetworkChanged(connected, type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        val customView = getCustomView()
        if (customView == null) {
            // With no parent and no attach, the fragment framework adds the returned root itself.
            binding = DataBindingUtil.inflate(inflater!!, getLayoutId(), null, false)
            view = binding?.root
        } else {
            binding = DataBindingUtil.bind(customView)
            view = customView
        }
        return view
    }

    open fun initData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Under any other activity, the fragment is never made a child and its delegate never gets
        // the binding, so activity-level dispatch does not reach it.
        if (activity is BaseBindingActivity<*>) {
            val baseAct = activity as? BaseBindingActivity<*>
            baseAct?.addLifecycleObserver(this)
            delegate.setBinding(binding!!)
        }
        onPrepare()
        // Queued tasks run after onPrepare, so they see data that initData has set up.
        for (task in pendingTasks) {
            task.run()
        }
    }

    protected open fun onPrepare() {
        initData()
    }

    private val showTask = Runnable {
        // Runs from the task queue and throws if the fragment has lost its activity by then.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.show(this@BaseBindingFragment)
        transaction.commitAllowingStateLoss()
    }
    private val hideTask = Runnable {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.hide(this@BaseBindingFragment)
        transaction.commitAllowingStateLoss()
    }

    @CallSuper
    open fun show(): BaseBindingFragment<VM> {
        visible = true
        runWhenAttached(showTask)
        return this
    }

    // Runs now if attached to an activity, otherwise after onActivityCreated
    fun runWhenAttached(runnable: Runnable) {
        // The runnable is posted to the delegate's queue and so runs later, not inline; example:
        // show() before the fragment is added queues showTask, which then runs inside
        // onActivityCreated.
        if (activity != null) {
            getTaskQueue().post(runnable)
        } else {
            pendingTasks.add(runnable)
        }
    }

    @CallSuper
    open fun hide(): BaseBindingFragment<VM> {
        visible = false
        runWhenAttached(hideTask)
        return this
    }

    override fun dispatchEvent(message: Any?): Boolean {
        return delegate.anyChild { it?.dispatchEvent(message) ?: false }
    }

    @CallSuper
    open fun releaseResources() {
        delegate.unregisterAll()
        // Set only when registerEventBus was called.
        if (eventBus != null) eventBus?.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun getContext(): Context? {
        // Returns the delegate's context rather than the framework's own, which may be null until
        // the delegate has one.
        return delegate.context2
    }

    open fun getApp(): Application {
        return delegate.application
    }

    open fun <V : ViewDataBinding> addLifecycleObserver(b: BindingView<V>?) {
        delegate.addChild(b)
    }

    override fun setChunk(chunk: MessageReceiver) {
        delegate.setChunk(chunk)
    }

    override fun setActivityRef(reference: WeakReference<BaseBindingActivity<*>>?) {
        delegate.setActivityRef(reference)
    }

    @CallSuper
    override fun onStart2() {
        delegate.onStart2()
    }

    @CallSuper
    override fun onInvisible() {
        delegate.onInvisible()
    }

    @CallSuper
    override fun onStop2() {
        delegate.onStop2()
    }

    @CallSuper
    override fun onForeground() {
        delegate.onForeground()
    }

    @CallSuper
    override fun onDestroyDelegate() {
        delegate.onDestroyDelegate()
    }

    open fun getTaskQueue(): LockedHandler {
        return delegate.messageQueue
    }

    open fun postEvent(code: Any) {
        delegate.postEvent(code)
    }

    open fun sendEvent(event: Any) {
        delegate.dispatchLocal(event)
    }

    var isVisible2: Boolean
        get() = visible
        set(visible) {
            this.visible = visible
        }
}
