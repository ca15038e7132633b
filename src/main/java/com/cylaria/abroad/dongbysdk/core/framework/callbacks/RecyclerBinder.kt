/*
 * Declares binding and refreshing list items by position, with holders from
 * BaseRefreshListFragment and an optional RecyclerView.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment

interface RecyclerBinder<T,V: ViewDataBinding> {
    fun refreshItem(position: Int)
    fun bindItem(holder: BaseRefreshListFragment.ItemViewHolder<V>, position: Int)
    val recyclerView: RecyclerView?
}
