/*
 * Top-up history screen: a toolbar host that adds a single paged list fragment. The fragment
 * requests records one page at a time and shows each record's day, minute-level time, type and
 * amount.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.TopUpHistoryItemBinding;
import com.cylaria.abroad.component.model.ResultList;
import com.cylaria.abroad.component.data.model.TopUpRecord;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Route(
        path = "/mine/top_up/history"
)
public class TopUpHistoryActivity extends ToolbarFragment {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.chongzhijilu));

        // The list itself lives in HistoryAdapter, which is added as the content fragment.
        addContentFragment(new HistoryAdapter());
    }

    public static class HistoryAdapter extends PullToListFragment<TopUpRecord, TopUpHistoryItemBinding> {
        /**
         * Both formats use the device's default locale and time zone.
         */
        private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        private SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public void initData() {
            super.initData();
        }

        @Override
        public void bindItem(BaseRefreshListFragment.ItemViewHolder<TopUpHistoryItemBinding> holder, TopUpRecord item, int position) {
            // createTime is in seconds and is multiplied by 1000 for Date's milliseconds; a value
            // of 90 becomes 90000 ms.
            holder.binding.date.setText(dayFormat.format(new Date(item.getCreateTime() * 1000L)));
            holder.binding.dateDetail.setText(minuteFormat.format(new Date(item.getCreateTime() * 1000L)));
            holder.binding.type.setText(item.getType());
            // The amount is inserted into the chongzhi_shuliang_xingbi format string.
            holder.binding.xb.setText(ResourceUtils.getString(R.string.chongzhi_shuliang_xingbi, item.getAmount()));
        }

        @Override
        public BaseRefreshListFragment.ItemViewHolder<TopUpHistoryItemBinding> createItemHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.ItemViewHolder.create(getContext(), R.layout.item_top_up_history, parent);
        }

        /**
         * Page 0 replaces the items and any later page appends to them. When the request fails,
         * the response cannot be parsed, the result state is false or the bean list is null, the
         * method falls through to onLoadError. After a server-side failure it first shows the
         * description, and then e is null.
         */
        @Override
        public void refreshItem(final int page) {
            RequestParams params = RequestParams.newAsyncParams();
            params.addIntParam("page_index", page);

            RequestManager.sendRequest(getContext(), "/myprofile/mypay_list.php", params, new HttpCallback() {
                @Override
                public void onResponse(boolean success, String result, IOException e) {
                    if (success) {
                        ResultList<TopUpRecord> resultList = JsonUtils.fromJson(result,
                                new TypeToken<ResultList<TopUpRecord>>(){}.getType());
                        if (resultList != null) {
                            if (resultList.getResultState() && resultList.getResultBeans() != null) {
                                if (page == 0) {
                                    getItems().clear();
                                }
                                getItems().addAll(resultList.getResultBeans());
                                finishLoading();
                                return;
                            } else {
                                ToastUtils.showToastNow(resultList.getDescription());
                            }
                        }
                    }
                    onLoadError(e);
                }
            });
        }
    }
}
