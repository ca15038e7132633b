/*
 * Sends an exchange request for one of four preset amounts and shows the resulting balance.
 * ExchangeActivity only hosts ExchangeFragment, whose four check boxes act as a single choice
 * through onCheckedChanged. Tapping the balance button sends the checked box's tag as the amount.
 * On success the returned gold becomes the user's balance and onForeground redraws it.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentExchangeBinding;
import com.cylaria.abroad.component.model.GoldNowBean;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/mine/exchange")
public class ExchangeActivity extends ToolbarFragment {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentFragment(new ExchangeFragment());
    }

    public static class ExchangeFragment extends BaseBindingFragment<FragmentExchangeBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        /**
         * Filled in initData from the four layout options, in layout order; each box's tag is
         * expected to hold its amount as a numeric string.
         */
        private CompoundButton[] checkBoxes = new CompoundButton[4];
        /**
         * The checked box, or null once it is unchecked.
         */
        private CompoundButton selectedCheckBox = null;

        @Override
        public void initData() {
            super.initData();
            checkBoxes[0] = binding.firstOption;
            checkBoxes[1] = binding.secondOption;
            checkBoxes[2] = binding.thirdOption;
            checkBoxes[3] = binding.fourthOption;

            for (CompoundButton checkBox : checkBoxes) {
                checkBox.setOnCheckedChangeListener(this);
            }

            // The balance button doubles as the submit button; onClick below handles it.
            binding.balanceButton.setOnClickListener(this);
        }


        @Override
        public int getLayoutId() {
            return R.layout.fragment_exchange;
        }

        /**
         * Runs when the page comes forward and again after a successful exchange, so the label
         * always shows the current user's stored balance.
         */
        @Override
        public void onForeground() {
            super.onForeground();
            if (!UserManager.hasUserId()) {
                RoomNavigator.login(getContext());
            } else {
                binding.balanceButton.setText(String.valueOf(UserManager.getCurrentUser().getBalance()));
            }
        }



        private void exchangeGold(int amount) {
            RequestManager.sendRequest(
                    getContext(),
                    "/user/gold_exchange.php",
                    RequestParams.newAsyncParams().withDialog().addIntParam("exchange", amount),
                    new HttpCallback() {
                        @Override
                        public void onResponse(boolean successful, String content, IOException exception) {
                            if (successful) {
                                GoldNowBean result = JsonUtils.fromJson(content, GoldNowBean.class);
                                if (result.getResultState()) {
                                    // The server's new gold figure replaces the local balance
                                    // before the label is redrawn.
                                    UserManager.getCurrentUser().setBalance(result.getGoldNow());
                                    onForeground();
                                } else {
                                    ToastUtils.showToastNow(result.getDescription());
                                }
                            }
                        }
                    }
            );
        }

        /**
         * Each other box has its listener removed while it is unchecked, so those
         * setChecked(false) calls do not re-enter here and overwrite selectedCheckBox with null.
         * Unchecking the selected box leaves nothing selected.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedCheckBox = isChecked ? buttonView : null;
            for (CompoundButton checkBox : checkBoxes) {
                if (!checkBox.equals(buttonView)) {
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(false);
                    checkBox.setOnCheckedChangeListener(this);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (selectedCheckBox != null) {
                // A tag of "100" sends exchange=100; a tag that is not a number throws
                // NumberFormatException, and with nothing checked no request is sent.
                exchangeGold(Integer.valueOf((String)selectedCheckBox.getTag()));
            }
        }
    }

}
