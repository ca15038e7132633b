/*
 * Binds BaseListFragment to the layout_pull_to_list layout and hands it the listView RecyclerView
 * from that layout's generated binding.
 */
package com.cylaria.abroad.dongbysdk.core.framework;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.cylaria.abroad.dongbysdk.R;
import com.cylaria.abroad.dongbysdk.databinding.LayoutPullToListBinding;

public class PullToListFragment<T, V extends ViewDataBinding> extends BaseListFragment<LayoutPullToListBinding, T, V> {

    @Override
    public RecyclerView getRecyclerView() {
        return binding.listView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pull_to_list;
    }
}
