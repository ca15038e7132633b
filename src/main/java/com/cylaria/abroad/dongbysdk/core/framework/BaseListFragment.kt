/*
 * Adds a refreshable RecyclerView list to a bound fragment by building, in onActivityCreated, an
 * anonymous BaseRefreshListFragment that calls back into this class for the recycler view, data,
 * item holders and view types. That delegate is registered as an observer and given the binding
 * before the superclass's onActivityCreated runs. initData then sets a vertical
 * LinearLayoutManager and may start the refresh layout, after which the adapter is notified.
 * Header, empty view, load mode, loading end and errors all pass through the delegate, so these
 * calls do nothing before onActivityCreated.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.RecyclerBinder
import java.io.IOException
import java.util.ArrayList

open class BaseListFragment<VM : ViewDataBinding, T, V : ViewDataBinding> : BaseBindingFragment<VM>(), RecyclerBinder<T, V> {

    /**
     * Backs dataList by default; subclasses fill it through getItems.
     */
    private val items = ArrayList<T>()
    private var listDelegate: BaseRefreshListFragment<VM, T, V>? = null

    /**
     * The delegate reads this with !!, so a subclass must return a non-null view before the
     * delegate uses it.
     */
    override val recyclerView: RecyclerView?
        get() = null

    override fun refreshItem(position: Int) {

    }

    /**
     * The delegate's two-argument bindItem lands here, while its onBindItem reaches the
     * three-argument overload below.
     */
    override fun bindItem(holder: ItemViewHolder<V>, position: Int) {

    }

    open fun bindItem(holder: ItemViewHolder<V>, item: T, position: Int) {

    }

    open fun createItemHolder(parent: ViewGroup?, itemViewType: Int): ItemViewHolder<V> {
        return null!!
    }

    open fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        listDelegate = object : BaseRefreshListFragment<VM, T, V>() {
            override fun bindItem(holder: ItemViewHolder<V>, position: Int) {
                this@BaseListFragment.bindItem(holder, position)
            }

            override fun refreshItem(position: Int) {
                this@BaseListFragment.refreshItem(position)
            }

            override val recyclerView: RecyclerView get() = this@BaseListFragment.recyclerView!!

            override fun getDataSource(): List<T> = this@BaseListFragment.dataList

            override fun onBindItem(holder: ItemViewHolder<V>, item: T, position: Int) {
                this@BaseListFragment.bindItem(holder, item, position)
            }

            override fun onCreateItemViewHolder(parent: ViewGroup?, itemViewType: Int): ItemViewHolder<V> {
                return this@BaseListFragment.createItemHolder(parent, itemViewType)
            }

            override fun getDataItemViewType(position: Int): Int {
                return this@BaseListFragment.getItemViewType(position)
            }

            // Item clicks are enabled exactly when paging is, so turning paging off also turns off
            // clicks.
            override fun isItemClickEnabled(): Boolean = isPagingEnabled
        }
        addLifecycleObserver(listDelegate)
        listDelegate?.setBinding(binding)
        // The delegate must exist before super runs, because super calls onPrepare and runs the
        // queued tasks.
        super.onActivityCreated(savedInstanceState)
        // Called directly because onPrepare is empty here, so initData runs once per
        // onActivityCreated.
        initData()
        this@BaseListFragment.recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Left empty to stop the superclass from calling initData a second time.
     */
    override fun onPrepare() {

    }

    protected fun getItems(): ArrayList<T> = items

    /**
     * 停止刷新数据
     */
    open fun finishLoading() {
        listDelegate?.finishRequest()
    }

    /**
     * 数据加载失败
     */
    open fun onLoadError(e: IOException?) {
        listDelegate?.onRequestComplete(e)
    }

    /**
     * 开启自动刷新
     */
    open val isAutoRefresh: Boolean
        get() = true

    @CallSuper
    override fun initData() {
        super.initData()
        val recyclerView = this@BaseListFragment.recyclerView
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Skipped when isAutoRefresh is false, and does nothing if the delegate has no refresh
        // layout.
        if (isAutoRefresh) listDelegate?.refreshLayout?.o()
    }

    open val dataList: List<T>
        get() = items

    /**
     * 是否开启分页加载[默认=true]
     */
    open val isPagingEnabled: Boolean
        get() = true

    fun setHeaderView(view: View?) {
        listDelegate?.setHeaderView(view)
    }

    open fun setEmptyView(view: View) {
        if (view.layoutParams == null) {
            // Full width and content height are the defaults, so the recycler view can lay out an
            // empty view that comes without params.
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        listDelegate?.setEmptyView(view)
        // Notifying the adapter makes the list pick up the new empty view.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    open fun removeEmptyView() {
        listDelegate?.setEmptyView(null)
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    fun removeAllHeaders() {
        listDelegate?.setHeaderView(null)
    }

    fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
        listDelegate?.refreshLayout?.o()
    }

    /**
     * 设置加载方式
     */
    open fun setLoadMode(mode: BaseRefreshListFragment.RefreshMode) {
        listDelegate?.setLoadMode(mode)
    }

    fun <VB : ViewDataBinding> inflateBinding(layout: Int): VB {
        // The view is inflated with no parent and not attached; the caller must add it.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false)
    }
}
