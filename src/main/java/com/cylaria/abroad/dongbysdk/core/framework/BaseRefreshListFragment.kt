/*
 * Base class that shows a list in a RecyclerView, optionally inside a SmartRefreshLayout for
 * pull-to-refresh and load-more. setBinding calls setupRecyclerView, which captures the data
 * source, hooks the refresh callbacks to refreshData and loadMoreData, and installs an adapter.
 * The adapter adds an optional header row and swaps the data rows for a single empty or error row.
 * Both paging paths pass pageIndex to refreshItem; the subclass then reports back through
 * onRequestComplete or finishRequest, which set the listEmpty and hasError flags and redraw the
 * list.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.RecyclerBinder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.IOException
import kotlin.jvm.JvmStatic

abstract class BaseRefreshListFragment<VM : ViewDataBinding,T,V : ViewDataBinding> :
    BaseLifecycleComponent<VM>(),
    RecyclerBinder<T,V>{

    companion object {}

    enum class RefreshMode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    var refreshLayout: SmartRefreshLayout? = null
        private set

    /**
     * Snapshot of getDataSource() taken in setupRecyclerView; rows are counted and bound from this
     * list, so a different list returned later is not seen until setup runs again.
     */
    private var currentList : List<T>? = null

    /**
     * Page number handed to refreshItem: 0 after a refresh, one higher for each load-more.
     */
    private var pageIndex = 0

    /**
     * Set by finishRequest and onRequestComplete; the empty row shows only while this is true and
     * an empty view exists.
     */
    private var listEmpty:Boolean = false
    /**
     * Set by showErrorState and cleared by either completion method; while true, error takes
     * priority over empty.
     */
    private var hasError:Boolean = false

    private var emptyView: View? = null
    private var errorView: View? = null

    // Only inflated when the list sits inside a SmartRefreshLayout
    private var defaultEmptyView :View? = null

    private var headerView: View? = null

    /**
     * Read during construction and read again in setupRecyclerView, so the value used for setup is
     * the override's value at that time.
     */
    private var refreshEnabled:Boolean = isRefreshEnabled()

    private val dataList = ArrayList<T>()

    /**
     * Exposes the same ArrayList instance getDataSource returns by default, so items added here
     * appear after the next notify.
     */
    val DataList:ArrayList<T>
    get() = dataList

    fun setHeaderView(v: View?) {
        headerView = v
    }

    fun getHeaderView(): View? {
        return headerView
    }

    fun setEmptyView(v: View?) {
        emptyView = v
    }

    open fun isRefreshEnabled()=true

    open fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder<V> = null!!

    open fun onBindItem(holder: ItemViewHolder<V>, item: T, position: Int) {}

    open fun isItemClickEnabled() = true

    /**
     * Receives the data index with the header row already removed.
     */
    open fun getDataItemViewType(position: Int): Int = 0

    open fun getDataCount(): Int = currentList?.size?:0

    open fun getDataSource(): List<T> = dataList

    /**
     * Without a SmartRefreshLayout as the RecyclerView's direct parent, refreshLayout stays null
     * and every later refreshLayout call is skipped.
     */
    fun setupRecyclerView() {

        refreshEnabled = isRefreshEnabled()

        currentList = getDataSource()

        if (refreshEnabled){
            refreshLayout = recyclerView?.parent as? SmartRefreshLayout
            refreshLayout?.run {
                setBackgroundColor(Color.parseColor("#efefef"))
                c(false)
                // The callback passed first starts a refresh from page 0; the one passed second
                // loads the next page.
                a(object : com.scwang.smartrefresh.layout.d.c_2{
                    override fun a_(refreshLayout: com.scwang.smartrefresh.layout.a.h?) {
                        refreshData()
                    }
                })
                a(object : com.scwang.smartrefresh.layout.d.a_2{
                    override fun a(refreshLayout: com.scwang.smartrefresh.layout.a.h?) {
                        loadMoreData()
                    }
                })
                defaultEmptyView = LayoutInflater.from(application).inflate(R.layout.empty_view,null)
            }
        }

        // View types: 1001 header, 1002 empty view, 1003 error view
        recyclerView?.setAdapter(object : RecyclerView.Adapter<ItemViewHolder<V>>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<V> {
                return createHolder(parent, viewType)
            }

            // Header adds one row; error or empty replaces all data rows with one. Example: header
            // plus 5 items gives 6; header plus an empty list with an empty view gives 2.
            override fun getItemCount(): Int {
                var count = if (getHeaderView()!=null) 1 else 0
                count += when {
                    isErrorViewShown() -> 1
                    isEmptyViewShown() -> 1
                    else -> getDataCount()
                }
                return count
            }

            override fun onBindViewHolder(holder: ItemViewHolder<V>, position: Int) {
                bindHolder(holder, position)
            }

            fun bindHolder(holder: ItemViewHolder<V>, element: Int) {
                // Converts adapter position to data index: with a header, element 0 is the header
                // and has nothing to bind, and element 3 binds item 2.
                val position = if (headerView != null) {
                    if (element == 0) return;
                    element - 1
                } else {
                    element
                }
                // Empty and error rows are static views and get no item binding or click listener.
                if (!isErrorViewShown() && !isEmptyViewShown()) {
                    onBindItem(holder, currentList!![position], position)
                    if (isItemClickEnabled()) {
                        // The listener keeps the data index from bind time.
                        holder.itemView.setOnClickListener { bindItem(holder, position) }
                    }
                }
            }

            // Order matters: the header wins at position 0, then error beats empty, and only
            // otherwise is the subclass asked for a data row type.
            override fun getItemViewType(position: Int): Int {
                return when {
                    headerView != null && position == 0 -> 1001
                    isErrorViewShown() -> 1003
                    isEmptyViewShown() -> 1002
                    else -> getDataItemViewType(if (headerView != null) {
                        position - 1
                    } else {
                        position
                    })
                }
            }

            // The header, empty and error holders carry no binding; every other type comes from
            // the subclass.
            fun createHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder<V> {
                return when (viewType) {
                    1001 -> ItemViewHolder(getHeaderView(), null)
                    1002 -> ItemViewHolder(prepareEmptyView(), null)
                    1003 -> ItemViewHolder(prepareErrorView(), null)
                    else -> onCreateItemViewHolder(parent, viewType)
                }
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context, LinearLayoutManager.VERTICAL, false)

    }

    /**
     * Each call to setBinding builds a fresh adapter and layout manager.
     */
    override fun setBinding(binding: VM?) {
        super.setBinding(binding)
        setupRecyclerView()
    }

    /**
     * Falls back to the default empty view and gives it MATCH_PARENT width and height (-1, -1)
     * when it has no layout params, so the row fills the list area.
     */
    private fun prepareEmptyView(): View? {
        if (this@BaseRefreshListFragment.emptyView == null) {
            this@BaseRefreshListFragment.emptyView = defaultEmptyView
        }
        if (this@BaseRefreshListFragment.emptyView?.getLayoutParams() == null) {
            val layoutParams = RecyclerView.LayoutParams(-1, -1)
            this@BaseRefreshListFragment.emptyView?.setLayoutParams(layoutParams)
        }
        return this@BaseRefreshListFragment.emptyView
    }

    /**
     * Inflates the error layout on first use and sizes it to fill the list the same way as the
     * empty view.
     */
    private fun prepareErrorView(): View? {
        if (this@BaseRefreshListFragment.errorView == null) {
            this@BaseRefreshListFragment.errorView = LayoutInflater.from(context2)
                .inflate(R.layout.excetpion_view, null)
        }
        if (this@BaseRefreshListFragment.errorView?.getLayoutParams() == null) {
            val layoutParams = RecyclerView.LayoutParams(-1, -1)
            this@BaseRefreshListFragment.errorView?.setLayoutParams(layoutParams)
        }
        return this@BaseRefreshListFragment.errorView
    }
    
    /**
     * Replaces any custom empty view with the default, which is null unless the list sits in a
     * SmartRefreshLayout.
     */
    fun useDefaultEmptyView() {
        this@BaseRefreshListFragment.emptyView = this@BaseRefreshListFragment.defaultEmptyView
    }

    /**
     * Resets paging so the subclass reloads from the first page.
     */
    fun refreshData() {
        this@BaseRefreshListFragment.pageIndex = 0
        refreshItem(pageIndex)
    }

    /**
     * Example: after a refresh (page 0), two load-more calls request pages 1 and then 2.
     */
    fun loadMoreData() {
        this@BaseRefreshListFragment.pageIndex ++
        refreshItem(pageIndex)
    }

    
    fun setErrorView(view: View) {
        this@BaseRefreshListFragment.errorView = view
    }

    
    /**
     * The page asked for brought nothing: pageIndex drops by one but never below 0, so 2 becomes 1
     * and the next load-more asks for that page again. An exception then switches to the error
     * state and leaves listEmpty as it was.
     */
    open fun onRequestComplete(e: IOException?) {
        pageIndex = (pageIndex - 1).coerceAtLeast(0)
        if (e != null) {
            showErrorState()
            return
        }
        hasError = false
        refreshLayout?.l()
        refreshLayout?.e(500)
        // A null list counts as empty.
        listEmpty = (currentList?.isEmpty() ?: true);
        // The result is unused; the call fills emptyView from defaultEmptyView when it is unset,
        // before the redraw.
        isEmptyViewShown()
        recyclerView?.run {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same as the success path of onRequestComplete but leaves pageIndex unchanged.
     */
    open fun finishRequest() {
        hasError = false
        refreshLayout?.l()
        refreshLayout?.e(500)
        listEmpty = (currentList?.isEmpty() ?: true);
        isEmptyViewShown()
        recyclerView?.run {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets hasError so the adapter draws a single error row in place of the data.
     */
    private fun showErrorState() {
        refreshLayout?.l()
        refreshLayout?.e(500)
        hasError = true
        // When context2 is null no view is inflated, isErrorViewShown stays false and the data
        // rows keep showing despite hasError.
        if (errorView == null && context2 != null) {
            errorView = LayoutInflater.from(context2).inflate(R.layout.excetpion_view, null)
        }
        recyclerView?.run {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Also has a side effect: fills emptyView from the default whenever it is unset.
     */
    fun isEmptyViewShown(): Boolean {
        if (emptyView == null) {
            emptyView = defaultEmptyView
        }
        return listEmpty && emptyView != null
    }

    /**
     * With hasError set this clears listEmpty, so the empty row cannot return until a completion
     * method sets the flag again.
     */
    fun isErrorViewShown(): Boolean {
        if (hasError) {
            listEmpty = false
        }
        return hasError && errorView != null
    }

    
    open fun setLoadMode(mode: RefreshMode) {
        when (mode) {
            RefreshMode.NONE -> {
                refreshLayout?.a(false)
                refreshLayout?.b(false)
            }
            RefreshMode.REFRESH -> {
                refreshLayout?.a(false)
                refreshLayout?.b(true)
                
            }
            RefreshMode.LOAD_MORE -> {
                refreshLayout?.a(true)
                refreshLayout?.b(false)
            }
            RefreshMode.BOTH -> {
                refreshLayout?.a(true)
                refreshLayout?.b(true)
            }
        }
    }

    /**
     * Returns 0 at 0 and 1 from 1 upward; in between, a sine wave around 1 whose swing shrinks by
     * 2^(-15·input).
     */
    class ElasticInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            var output = 0.0f
            if (input == 0.0f) {
                return 0.0f
            }
            if (input >= 1) {
                return 1.0f
            }
            val m = 0.3f / 4.0f
            val f = Math.pow(
                2.0,
                (-15 * input).toDouble()
            ).toFloat()
            // Example at input 0.5: f = 2^-7.5 ≈ 0.0055, the sine argument (0.5 − 0.075)·2π/0.3 ≈
            // 8.90 gives sin ≈ 0.5, so the output is about 1.0028.
            output = Math.sin(((input - m) * (2.0f * Math.PI.toFloat()) / 0.3f).toDouble()).toFloat() * f + 1
            return output
        }

    }

    open class ItemViewHolder<T : ViewDataBinding> : RecyclerView.ViewHolder {
        
        @JvmField
        var binding: T? = null
        private var position: Int = 0

        /**
         * itemView must be non-null, or construction throws.
         */
        constructor(itemView: View?, binding: T?) : super(itemView!!) {
            this@ItemViewHolder.binding = binding
        }

        companion object {
            @JvmStatic
            fun <M : ViewDataBinding> create(context: Context?, @LayoutRes itemId: Int, parent: ViewGroup?): ItemViewHolder<M>{
                // Context falls back from the argument to the parent's context to the application.
                // attachToRoot is false because RecyclerView attaches the row itself.
                val dataBindingUtil = DataBindingUtil.inflate<M>(
                    LayoutInflater.from(context ?: parent?.context ?: BaseApplication.appComponent), itemId, parent, false
                )!!
                return ItemViewHolder(dataBindingUtil.root, dataBindingUtil).apply {
                    setPosition(itemId)
                }
            }
        }

        fun setPosition(position: Int) {
            this@ItemViewHolder.position = position
        }
    }
}
