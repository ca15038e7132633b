/*
 * Builds the activity's content through data binding, from either a layout id or a custom view,
 * and forwards each lifecycle step, network change and event to a BaseLifecycleComponent that
 * passes them on to registered children such as fragments. onCreate records the activity in
 * BaseApplication.activities, creates the binding, wires the delegate, calls initView and then
 * registers a connectivity receiver. onDestroy unregisters the receiver, releases the delegate and
 * EventBus, and ends the process once no tracked activity remains. showFragment reuses a fragment
 * that already has the given tag, and StatService and MobclickAgent are told about each resume and
 * pause.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.view.View
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.BindingView
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.tencent.stat.StatService
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * 子类通过getLayoutId()或getCustomView()提供布局，在initView()中处理View
 */
open class BaseBindingActivity<VM : ViewDataBinding> : com.aitangba.swipeback.d_2(), BindingView<VM>, MessageReceiver.MessageListener {

    companion object {
    }

    /**
     * Holds the activity, binding, children and task queue; every lifecycle override below
     * delegates to it, so it is wired in onCreate before initView runs.
     */
    private val lifecycleDelegate = BaseLifecycleComponent<VM>()
    @JvmField
    var binding: VM? = null
    private var eventBus: EventBus? = null

    @LayoutRes
    open fun getLayoutId(): Int {
        // Zero means no layout, yet onCreate passes this value to setContentView whenever
        // getCustomView returns null, so a subclass must override one of the two.
        return 0
    }

    /**
     * A non-null view takes precedence over getLayoutId; onCreate only binds it and does not set
     * it as the content view.
     */
    open fun getCustomView(): View? {
        return null
    }

    /**
     * Its listener is cleared in unregisterEventBus, so broadcasts that arrive late no longer
     * reach this activity.
     */
    private var networkReceiver: NetworkReceiver? = null

    @CallSuper
    override fun onNetworkChanged(connected: Boolean, type: Int) {
        lifecycleDelegate.onNetworkChanged(connected, type)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the remove in onDestroy, this keeps the count that decides when the process
        // is killed.
        BaseApplication.activities.add(this)
        val customView = getCustomView()
        if (customView == null) {
            binding = DataBindingUtil.setContentView(this, getLayoutId())
        } else {
            binding = DataBindingUtil.bind(customView)
        }
        // The delegate gets the activity, the binding and this listener before initView, so
        // initView can already post tasks and events through it.
        lifecycleDelegate.setActivity(this)
        lifecycleDelegate.setBinding(binding!!)
        lifecycleDelegate.addReceiver(this)
        initView()

        // The receiver is registered only after initView, so network callbacks never reach an
        // uninitialised view.
        networkReceiver = NetworkReceiver()
        networkReceiver?.listener = this
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    open fun initView() {

    }

    /**
     * A fragment found by tag is reattached and shown; otherwise fc is created through its
     * no-argument constructor and added to container id. Either way it is marked visible and
     * committed with state loss allowed. Example: two calls with tag "home" add one instance, then
     * reattach that same instance.
     */
    fun showFragment(id: Int, fc: Class<out BaseBindingFragment<*>>, tag: String): BaseBindingFragment<*> {
        val fm = supportFragmentManager
        val oldFragment = fm.findFragmentByTag(tag)
        // If the tag belongs to a fragment of another type, the cast yields null and a second
        // fragment is added under the same tag.
        var frg: BaseBindingFragment<*>? = oldFragment as? BaseBindingFragment<*>
        val transaction = fm.beginTransaction()
        if (frg != null) {
            transaction.attach(frg)
            transaction.show(frg)
            frg.fragmentTag = tag
        } else {
            frg = fc.newInstance()
            frg.fragmentTag = tag
            transaction.add(id, frg, tag)
        }
        frg?.isVisible2 = true
        transaction.commitAllowingStateLoss()
        return frg!!
    }

    @Deprecated(message = "尽量不要用")
    fun addFragment(id: Int, fragment: BaseBindingFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(id, fragment, fragment.fragmentTag)
        fragment.isVisible2 = true
        transaction.commitAllowingStateLoss()
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of this activity goes through the context that LocaleUtils
        // returns.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    /**
     * Results and objects posted through the chunk (sendEvent) arrive here on the main thread and
     * are dispatched like any other event.
     */
    override fun accept(`object`: Any): Boolean {
        return dispatchEvent(`object`)
    }

    @CallSuper
    override fun dispatchEvent(message: Any?): Boolean {
        // A null child counts as not handling the message; the result is whatever anyChild gives
        // over the registered children.
        return lifecycleDelegate.anyChild { it?.dispatchEvent(message) ?: false }
    }

    /**
     * 注册EventBus
     */
    open fun registerEventBus() {
        // Registration is opt-in; onDestroyDelegate undoes it through unregisterEventBus.
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    override fun onResume() {
        // Children get onForeground before super.onResume runs.
        StatService.onResume(this)
        onForeground()
        super.onResume()
        MobclickAgent.onResume(this)
    }

    @CallSuper
    override fun onDestroy() {
        // Null only if onCreate stopped before the receiver was created.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver)
        }
        onDestroyDelegate()
        super.onDestroy()
        BaseApplication.activities.remove(this)
        // When the last tracked activity is destroyed other than for a configuration change,
        // requests are forced offline and the process is killed. The add in onCreate and the remove
        // just above must stay paired, or the process is killed early or never.
        if (BaseApplication.activities.isEmpty() && !isChangingConfigurations) {
            ToastUtils.showToast("killProcess")
            RequestManager.enableForceOffline()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Drops the fragments of the given type that the system restored with this activity, so that a
     * pager takes the pages built afresh with their data instead.
     */
    protected fun removeRestoredFragments(type: Class<*>) {
        // commitNow removes the fragments synchronously, so a pager set up right after this call
        // finds none of the restored ones.
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { type.isInstance(it) }.forEach { transaction.remove(it) }
        transaction.commitNow()
    }

    open fun getAppContext(): Context {
        // Throws if the delegate has no context yet.
        return lifecycleDelegate.context2!!
    }

    /**
     * 添加Activity页面内的观察者，实现生命周期管理
     */
    open fun <V : ViewDataBinding> addLifecycleObserver(b: BindingView<V>?) {
        // BaseBindingFragment calls this from onActivityCreated, so fragments receive forwarded
        // lifecycle callbacks and events.
        lifecycleDelegate.addChild(b)
    }

    open fun <V : ViewDataBinding> removeLifecycleObserver(b: BindingView<V>?) {
        lifecycleDelegate.removeChild(b)
    }

    override fun setChunk(chunk: MessageReceiver?) {

    }

    override fun setActivityRef(reference: WeakReference<BaseBindingActivity<*>>?) {

    }

    /**
     * @see BaseLifecycleComponent.addRunnable
     */
    open fun postTask(run: Task2) {
        lifecycleDelegate.addRunnable(run)
    }

    open fun getTaskQueue(): LockedHandler {
        return lifecycleDelegate.messageQueue
    }

    open fun postEvent(code: Any) {
        lifecycleDelegate.postEvent(code)
    }

    open fun sendEvent(event: Any) {
        lifecycleDelegate.dispatchLocal(event)
    }

    open fun unregisterEventBus() {
        // Cleared before EventBus is unregistered, so network callbacks stop along with bus
        // events.
        networkReceiver?.listener = null
        if (eventBus != null) eventBus?.unregister(this)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        onStart2()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        StatService.onPause(this)
        onInvisible()
        MobclickAgent.onPause(this)
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        onStop2()
    }

    @CallSuper
    override fun onStart2() {
        lifecycleDelegate.onStart2()
    }

    @CallSuper
    override fun onInvisible() {
        lifecycleDelegate.onInvisible()
    }

    @CallSuper
    override fun onStop2() {
        lifecycleDelegate.onStop2()
    }

    @CallSuper
    override fun onForeground() {
        lifecycleDelegate.onForeground()
    }

    @CallSuper
    override fun onDestroyDelegate() {
        // The delegate is released before EventBus is unregistered.
        lifecycleDelegate.onDestroyDelegate()
        unregisterEventBus()
    }
}
