/*
 * Shows the anchor's settlement screen at the end of a broadcast. On creation it asks the server
 * for the closing summary and, when the reply reports success, writes the returned balance into
 * the stored current user and fills the duration, avatar, ID, balance, name and income views. The
 * confirm button closes the screen, and the detail button logs an analytics event and routes to
 * the live settlement page.
 */
package com.cylaria.abroad.record.room;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.AnchorIncomeBean;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.CloseRecordBinding;

import java.io.IOException;

@Route(path = "/record/close")
public class CloseRecordActivity extends BaseBindingActivity<CloseRecordBinding> implements View.OnClickListener{
    @Override
    public int getLayoutId() {
        return R.layout.activity_close_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.confirm.setOnClickListener(this);
        binding.seeDetail.setOnClickListener(this);
        requestCloseInfo();
    }

    /**
     * Runs from the request callback. It saves the new balance to the current user before filling
     * the views, so later reads of the user see the settled balance. The ID is shown with a
     * prefix, so an id of 1024 displays as "ID:1024".
     */
    public void showSettlement(AnchorIncomeBean income) {
        UserInfo userInfo = UserManager.getCurrentUser();
        userInfo.setBalance(income.getBalance());
        UserManager.saveCurrentUser();
        binding.liveDuration.setText(income.getLiveTime());
        ImageLoader.load(this, UserManager.getCurrentUser().getAvatar(), binding.avatar);
        binding.id.setText(String.format("ID:%s", userInfo.getId()));
        binding.balance.setText(String.valueOf(income.getBalance()));
        binding.name.setText(userInfo.getNickName());
        binding.income.setText(income.getIncome());
    }

    private void requestCloseInfo() {
        // The request shows a loading dialog. A failed call (success false) leaves the screen
        // unchanged, while a parsed reply whose result state is false shows its description as a
        // toast.
        RequestManager.sendRequest(getAppContext(), "/app/phoneroom/overcheck.php", RequestParams.newAsyncParams().withDialog(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String response, IOException e) {
                if (success) {
                    AnchorIncomeBean income = JsonUtils.fromJson(response, AnchorIncomeBean.class);
                    if (income.getResultState()) {
                        showSettlement(income);
                    } else {
                        ToastUtils.showToastNow(income.getDescription());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Views are compared against the two bound buttons, and any other view is ignored.
        if (view.equals(binding.confirm)) {
            finish();
        } else if (view.equals(binding.seeDetail)) {
            Analytics.onEvent(getAppContext(), "anchorlive_end_balance");
            RoomNavigator.buildRoute("/mine/live_settlement").navigation(CloseRecordActivity.this);
        }
    }
}
