/*
 * Lists received-gift records for one day, with the day chosen through a date picker in the list
 * header. The activity gets date injected by ARouter and passes it through fragment arguments to
 * GotGiftHistoryFragment, which reads it in initData before the first load. refreshItem posts date
 * and the page index; page 0 clears the list, later pages append, and each accepted reply updates
 * the header total. Picking a different day resets the header label and reloads from page 0.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.GotGiftHistoryItemBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadGotGiftHistoryBinding;
import com.cylaria.abroad.component.model.GoldRecordList;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Route(path = "/mine/live_settlement/got_gift_history")
public class GotGiftHistoryActivity extends ToolbarFragment {
    @Autowired
    public String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before newInstance below, or date would still be null when passed on.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        showTitle(ResourceUtils.getString(R.string.shoulijilu));
        addContentFragment(GotGiftHistoryFragment.newInstance(date));
    }

    public static class GotGiftHistoryFragment
            extends PullToListFragment<GoldRecordList.GoldRecord, GotGiftHistoryItemBinding>
            implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

        private HeadGotGiftHistoryBinding binding3;
        private String date;

        /**
         * The date travels in the arguments Bundle, which the framework keeps with the fragment
         * across re-creation.
         */
        public static GotGiftHistoryFragment newInstance(String date) {
            GotGiftHistoryFragment fragment = new GotGiftHistoryFragment();

            Bundle args = new Bundle();
            args.putString("date", date);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void initData() {
            // Read before super.initData, which starts the first load with it.
            date = getArguments().getString("date");
            super.initData();

            View v = EmptyViews.createGiftEmpty(getContext());
            // The empty view gets a fixed 320dp height, the full width of the list.
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(320.0F)));
            setEmptyView(v);

            // The header holds the date label, which opens the picker, and the gold total.
            binding3 = (HeadGotGiftHistoryBinding) inflateBinding(R.layout.head_got_gift_history);
            setHeaderView(binding3.getRoot());
            binding3.dateText.setOnClickListener(this);

            // A date that is null or not in yyyy-MM-dd form shows today in the label, but the date
            // field keeps its value, so requests still send it.
            try {
                Date d = serverDateFormat.parse(date);
                binding3.dateText.setText(displayDateFormat.format(d));
            } catch (Exception e) {
                e.printStackTrace();
                binding3.dateText.setText(displayDateFormat.format(new Date()));
            }
        }

        @Override
        public BaseRefreshListFragment.ItemViewHolder<GotGiftHistoryItemBinding> createItemHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.ItemViewHolder.create(getContext(), R.layout.item_got_gift_history, parent);
        }

        @Override
        public void bindItem(BaseRefreshListFragment.ItemViewHolder<GotGiftHistoryItemBinding> holder, GoldRecordList.GoldRecord item, int position) {
            ImageLoader.load(getContext(), item.getHeadImage(), holder.binding.avatarImage);
            holder.binding.xbText.setText(item.getGold());
            String eventLabel = ResourceUtils.getString(R.string.songchule);
            holder.binding.nameText.setText(item.getNickname());
            // A gift name "Rose" with count 3 shows the label followed by "Rosex3".
            holder.binding.eventText.setText(eventLabel + item.getGiftName() + "x" + item.getCount());
            holder.binding.dateText.setText(item.getDate());
        }

        @Override
        public void refreshItem(final int index) {
            // index goes to the server as-is, and date is whatever the last picked or injected day
            // is.
            RequestManager.sendRequest(getContext(), "/myprofile/receiving_list.php", RequestParams.newAsyncParams().addParam("date", date).addIntParam("index", index), new HttpCallback() {
                @Override
                public void onResponse(boolean successful, String content, IOException exception) {
                    if (successful) {
                        GoldRecordList response = JsonUtils.fromJson(content, GoldRecordList.class);
                        if (response.getResultState()) {
                            // The total is replaced on every accepted page, not only page 0.
                            binding3.goldTotalText.setText(ResourceUtils.getString(R.string._zifuchuan_xingbi, response.getGoldTotal()));
                            if (index == 0) {
                                getDataList().clear();
                            }
                            // A null result list still ends the load normally; the list is just
                            // left as it was after any clear.
                            if (response.getResultBeans() != null) getDataList().addAll(response.getResultBeans());
                            finishLoading();
                            return;
                        } else {
                            ToastUtils.showToastNow(response.getDescription());
                        }
                    }
                    onLoadError(exception);
                }
            });
        }

        /**
         * Created on the first tap with today's date and reused on later taps.
         */
        private DatePickerDialog datePickerDialog;

        @Override
        public void onClick(View v) {
            if (datePickerDialog == null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                datePickerDialog = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            datePickerDialog.show();
        }

        /**
         * These instance initializers run at construction, before initData uses them. In the
         * display pattern the characters that are not ASCII letters are copied as literal text
         * around yyyy.MM.dd.
         */
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("日期（yyyy.MM.dd）");

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar selectedDate = Calendar.getInstance();
            // DatePicker and Calendar both count months from zero, so month passes straight
            // through.
            selectedDate.set(year, month, dayOfMonth);
            String newDate = serverDateFormat.format(selectedDate.getTime());
            binding3.dateText.setText(displayDateFormat.format(selectedDate.getTime()));

            // Picking the same day again updates the label but does not reload.
            if (!newDate.equals(date)) {
                date = newDate;
                refreshItem(0);
            }
        }
    }
}
