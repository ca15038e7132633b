/*
 * Shows a settlement screen: a header with the day's and the current period's live time and gold,
 * above a list of period entries for a chosen date. The outer screen sets the title, hosts
 * SettlementAdapter, and offers a right menu item that opens the gift history route. The two share
 * the static currentDate. SettlementAdapter sets it to today in initData and to a newly picked day
 * in onDateSet, and sends it with each account list request; the menu handler passes it on to gift
 * history. Each load replaces the whole list, and pull-up loading is off.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.HeadBeginLiveSettlementBinding;
import com.cylaria.abroad.abroadlive.databinding.LiveSettlementItemBinding;
import com.cylaria.abroad.component.model.GoldPeriodList;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Route(path = "/mine/live_settlement")
public class BeginLiveSettlementActivity extends ToolbarFragment {
    /**
     * Shared by SettlementAdapter, which sets and sends it, and by onRightMenuClick, which passes
     * it to the gift history route; being static, it outlives any one instance.
     */
    private static String currentDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.kaibojiesuan));
        addContentFragment(new SettlementAdapter());
    }

    public static class SettlementAdapter extends PullToListFragment<GoldPeriodList.PeriodGoldData, LiveSettlementItemBinding> implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

        /**
         * Header binding that shows the day and period totals; it stays hidden until a load is
         * accepted.
         */
        private HeadBeginLiveSettlementBinding binding2;

        @Override
        public void initData() {
            Date date = new Date();
            // The request always sends currentDate, and this sets it to today before the first
            // load, which super.initData starts.
            currentDate = isoDateFormat.format(date);
            super.initData();
            getRecyclerView().addItemDecoration(new SpaceItemDecoration(6.0F));
            setLoadMode(RefreshMode.NONE);//关闭上拉加载功能
            binding2 = (HeadBeginLiveSettlementBinding) inflateBinding(R.layout.head_begin_live_settlement);
            setHeaderView(binding2.getRoot());
            removeEmptyView();
            binding2.dateText.setOnClickListener(this);
            binding2.dateText.setText(displayDateFormat.format(date));
            //初始化隐藏数据条目
            binding2.getRoot().setVisibility(View.GONE);
        }


        /**
         * Null day data leaves the previous header values in place.
         */
        private void bindDayBean(GoldPeriodList.DayGoldData dayData) {
            if (dayData != null) {
                binding2.dayLiveTime.setText(dayData.getLiveTime());
                binding2.dayGold.setText(dayData.getGold());
            }
        }


        private void bindPeriodData(GoldPeriodList.PeriodGoldData data) {
            if (data != null) {
                binding2.periodLiveTime.setText(data.getLiveTime());
                binding2.periodValidDay.setText(data.getValidDay());
                binding2.periodGold.setText(data.getGold());
            }
        }

        @Override
        public void bindItem(ItemViewHolder<LiveSettlementItemBinding> holder, GoldPeriodList.PeriodGoldData item, int position) {
            // Formats the period number into the jiesuanqishu__ string resource.
            holder.binding.period.setText(ResourceUtils.getString(R.string.jiesuanqishu__, item.getPeriod()));
            holder.binding.giftTotal.setText(item.getGold());
            holder.binding.liveDuration.setText(item.getLiveTime());
            holder.binding.validDate.setText(item.getValidDay());
        }

        private DatePickerDialog datePicker;
        /**
         * Request format with year, month and day separated by dashes; it is also compared with
         * currentDate to tell whether the picked day changed.
         */
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Display format: the date with dots, wrapped in the pattern's literal label characters.
         */
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("日期（yyyy.MM.dd）");
        /**
         * Only ever set to 1 in this class, so the page == 1 branch in refreshItem runs on every
         * accepted reply.
         */
        private int page = 1;

        @Override
        public ItemViewHolder<LiveSettlementItemBinding> createItemHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext(), R.layout.item_begin_live_settlemnt, parent);
        }

        @Override
        public void refreshItem(final int position) {

            // The position argument is ignored; each call reloads the whole list for currentDate.
            RequestParams params = RequestParams.newAsyncParams();
            params.addParam("date", currentDate);
            RequestManager.sendRequest(getContext(), "/myprofile/account_list.php", params, new HttpCallback() {
                @Override
                public void onResponse(boolean success, String msg, IOException e) {
                    if (success) {
                        GoldPeriodList bean = JsonUtils.fromJson(msg, GoldPeriodList.class);
                        // An accepted reply shows the header and binds the day totals; on page 1
                        // it also replaces the list with the period entries, and a null entry list
                        // leaves the list empty.
                        if (bean.getResultState()) {
                            binding2.getRoot().setVisibility(View.VISIBLE);
                            bindDayBean(bean.getDayBean());
                            if (page == 1) {
                                bindPeriodData(bean.getPeriodData());
                                getItems().clear();
                                if (bean.getResultBeans() != null) {
                                    getItems().addAll(bean.getResultBeans());
                                }
                                finishLoading();
                            }
                            return;
                        } else {
                            ToastUtils.showToastNow(bean.getDescription());
                        }
                    }
                    // A failed request or a rejected reply hides the header before the base class
                    // reports the error.
                    binding2.getRoot().setVisibility(View.GONE);
                    onLoadError(e);
                }
            });
        }


        @Override
        public void onClick(View v) {
            // The dialog is built once, starting at the day it is first opened, and reused
            // afterwards.
            if (datePicker == null) {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                datePicker = new DatePickerDialog(getContext(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            }

            Analytics.onEvent(getContext(), "balance_date");

            datePicker.show();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (datePicker != null) {
                // Dismissed so that the dialog does not stay attached to a window that is going
                // away.
                datePicker.dismiss();
            }
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            // DatePicker months are 0-based like Calendar's, so month passes straight through; the
            // time of day is kept, but neither format shows it.
            calendar.set(year, month, dayOfMonth);

            String theDate = isoDateFormat.format(calendar.getTime());

            // The shown date updates even when it equals currentDate.
            binding2.dateText.setText(displayDateFormat.format(calendar.getTime()));

            // Picking the day that is already loaded sends no new request.
            if (!theDate.equals(currentDate)) {
                currentDate = theDate;
                page = 1;
                refreshItem(0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setRightMenuText(R.string.shoulijilu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onRightMenuClick(TextView item) {

        // Acts only when the item's text is the shoulijilu string set in onCreateOptionsMenu.
        if (item != null && item.getText().toString().equals(ResourceUtils.getString(R.string.shoulijilu))) {

            Analytics.onEvent(getAppContext(), "balance_record");

            // Gift history opens for currentDate, which is the day of the settlement list's last
            // load or pick.
            RoomNavigator.buildRoute("/mine/live_settlement/got_gift_history")
                    .withString("date", currentDate)
                    .navigation(this);
        }

        return super.onRightMenuClick(item);
    }
}
