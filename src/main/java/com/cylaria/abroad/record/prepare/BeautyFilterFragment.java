/*
 * Bottom sheet where the user picks one of six preset beauty filters, each holding smoothing,
 * whitening and ruddiness strengths plus an icon and a colour. The presets live in a static list
 * that every instance shares, so the selected flag set on one entry persists after the sheet is
 * dismissed and reopened. Picking an item flags it, dispatches the FilterMode so its values apply
 * at once, and sends an analytics event. The confirm button dispatches the config-screen key and
 * then the chosen mode, and dismisses. Showing and dismissing post labels that hide and reshow the
 * operation area.
 */
package com.cylaria.abroad.record.prepare;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.component.event.LabelEvent;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.BeautyFilterBinding;
import com.cylaria.abroad.record.databinding.ItemBeautyFilterBinding;

import java.util.ArrayList;

public class BeautyFilterFragment extends BaseBottomDialog<BeautyFilterBinding> {

    /**
     * One preset. The three strengths are passed on as ratios, and selected drives the highlight
     * drawn in onBindItem.
     */
    public static class FilterMode {
        public String name;
        public float smoothValue;
        public float whitenValue;
        public float ruddyValue;
        @DrawableRes
        private int iconRes;
        public int color;
        public boolean selected;

        public FilterMode(String name, float smoothValue, float whitenValue, float ruddyValue, int iconRes, String colorStr) {
            this.name = name;
            this.smoothValue = smoothValue;
            this.whitenValue = whitenValue;
            this.ruddyValue = ruddyValue;
            this.iconRes = iconRes;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // would fail the static list initializer.
            this.color = Color.parseColor(colorStr);
        }


        public FilterMode(String name, float smoothValue, float whitenValue, float ruddyValue, boolean selected, int iconRes, String colorStr) {
            this.name = name;
            this.smoothValue = smoothValue;
            this.whitenValue = whitenValue;
            this.ruddyValue = ruddyValue;
            this.selected = selected;
            this.iconRes = iconRes;
            this.color = Color.parseColor(colorStr);
        }
    }

    /**
     * Order matters here. The list index is also the analytics position in trackFilter and the
     * filter index stored by PrepareRecordActivity. Index 0 has all strengths at zero, which
     * PrepareRecordActivity treats as beauty off.
     */
    public static ArrayList<FilterMode> filterModes = new ArrayList<FilterMode>() {
        {
            add(new FilterMode(ResourceUtils.getString(R.string.yuantu), 0, 0, 0, R.mipmap.filter_mode0, "#b7b7b7"));
            // The only entry built with selected true, so it is the default highlight and matches
            // the initial value of selectedFilter.
            add(new FilterMode(ResourceUtils.getString(R.string.fenneng), 0.5F, 0.5F, 0.6F, true, R.mipmap.filter_mode1, "#ff9f9f"));
            add(new FilterMode(ResourceUtils.getString(R.string.meibai), 0.75F, 0.5F, 0.4F, R.mipmap.filter_mode3, "#f0a8ec"));
            add(new FilterMode(ResourceUtils.getString(R.string.hongrun), 0.5F, 0.3F, 0.6F, R.mipmap.filter_mode4, "#fe7b97"));
            add(new FilterMode(ResourceUtils.getString(R.string.wuxia), 0.75F, 0.25F, 0.5F, R.mipmap.filter_mode5, "#9fc5f4"));
            add(new FilterMode(ResourceUtils.getString(R.string.qingxin), 0.25F, 0.25F, 0.5F, R.mipmap.filter_mode6, "#74d7a9"));
        }
    };

    /**
     * Starts at index 1, the entry flagged selected. onBindItem overwrites it with whichever entry
     * is flagged when the list is drawn.
     */
    private FilterMode selectedFilter = filterModes.get(1);

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_beauty_filter;
    }

    @Override
    public void setupViews() {
        // Constructing the adapter is enough to wire the RecyclerView; no reference to it is kept.
        new FilterAdapter();
        binding.confirmButton.setOnClickListener(view -> {
            // This string matches a key that PrepareRecordActivity.dispatchEvent compares against.
            // The chosen mode follows it, so its strengths are applied again before the sheet
            // closes.
            dispatchLocal("PrepareRecordActivity.jump_config_fragment");
            dispatchLocal(selectedFilter);
            dismiss();
        });
    }

    @Override
    public void showInCurrentActivity() {
        super.showInCurrentActivity();
        // Paired with the SHOW label in dismiss, so controls are hidden only while the sheet is
        // up.
        postEvent(new LabelEvent("ShowOperationAreaEvent.HIDE"));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        postEvent(new LabelEvent("ShowOperationAreaEvent.SHOW"));
    }

    class FilterAdapter extends BaseRefreshListFragment<BeautyFilterBinding, FilterMode, ItemBeautyFilterBinding> {

        /**
         * Uses the outer fragment's list view instead of its own binding, and lays items out
         * horizontally. It copies all six presets and calls finishRequest to display them.
         */
        public FilterAdapter() {
            setBinding(null);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(BeautyFilterFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            getDataList().addAll(filterModes);
            finishRequest();

        }

        @Override
        public void bindItem(ItemViewHolder<ItemBeautyFilterBinding> holder, int position) {
            FilterMode filterMode = getDataSource().get(position);
            if (filterMode != selectedFilter) {
                if (selectedFilter != null) {
                    selectedFilter.selected = false;
                }
                selectedFilter = filterMode;
                selectedFilter.selected = true;
                BeautyFilterFragment.this.dispatchLocal(selectedFilter);
                finishRequest();

                trackFilter(position);
            }
        }

        @Override
        public void refreshItem(int position) {

        }

        @Override
        public RecyclerView getRecyclerView() {
            // Points the base list logic at the outer fragment's filterList view.
            return BeautyFilterFragment.this.binding.filterList;
        }

        @Override
        public ItemViewHolder<ItemBeautyFilterBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(BeautyFilterFragment.this.getContext(), R.layout.item_beauty_filter, parent);
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemBeautyFilterBinding> holder, FilterMode data, int position) {
            holder.binding.filterName.setText(data.name);
            holder.binding.image.setImageResource(data.iconRes);
            holder.binding.filterName.setBackgroundColor(data.color);
            holder.binding.filterName.setSelected(data.selected);
            // Besides drawing the highlight, binding a flagged entry resyncs selectedFilter. For
            // example, a new instance opened after index 3 was flagged will pick up index 3 here.
            if (data.selected) {
                selectedFilter = data;
                holder.binding.maskImage.setBackgroundColor(data.color);
                holder.binding.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.selectedIcon.setVisibility(View.GONE);
                holder.binding.maskImage.setBackgroundColor(0);
            }
        }
    }

    /**
     * Positions 0 to 5 follow the order of filterModes; any other position sends no event.
     */
    private void trackFilter(int position) {
        switch (position) {
            case 0:
                //滤镜：原图
                Analytics.onEvent(getContext(), "anchorlive_fitter_original");
                break;
            case 1:
                //滤镜：粉嫩
                Analytics.onEvent(getContext(), "anchorlive_fitter_pink");
                break;
            case 2:
                //滤镜：美白
                Analytics.onEvent(getContext(), "anchorlive_fitter_white");
                break;
            case 3:
                //滤镜：红润
                Analytics.onEvent(getContext(), "anchorlive_fitter_red");
                break;
            case 4:
                //滤镜：五虾
                Analytics.onEvent(getContext(), "anchorlive_fitter_pure");
                break;
            case 5:
                //滤镜：清新
                Analytics.onEvent(getContext(), "anchorlive_fitter_clear");
                break;
        }
    }

    @Override
    public float getDimAmount() {
        // Zero leaves the screen behind the sheet undimmed.
        return 0;
    }
}
