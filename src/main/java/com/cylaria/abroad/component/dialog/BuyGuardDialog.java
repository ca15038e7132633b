/*
 * A bottom dialog for buying a guard for one room in 1-, 3-, 6- or 12-month tiers. Each tier view
 * carries a GuardTier tag holding its price, its selected-marker view and its month count. onClick
 * moves the selection and updates the price text. The buy button either opens top-up or sends
 * ".buyGuard" with the month count, then updates the locally stored user. A ".getKnightInfo"
 * request fills in the current guard duration.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Bundle;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogBuyGuardBinding;
import com.cylaria.abroad.component.model.KnightInfo;
import com.cylaria.abroad.component.model.WalletStatusBean;
import com.cylaria.abroad.component.event.UserEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买守护弹窗
 */
public class BuyGuardDialog extends BaseBottomDialog<DialogBuyGuardBinding> implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate, so the dialog must be built through newInstance.
     */
    private String roomId;
    private View selectedView; //选中的Button
    public static BuyGuardDialog newInstance(String roomId){
        BuyGuardDialog dialog = new BuyGuardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the dialog was constructed directly rather than through
        // newInstance, so this line throws in that case.
        roomId = getArguments().getString("roomId");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_buy_guard;
    }

    @Override
    public void setupViews() {
        binding.buy1month.setOnClickListener(this);
        binding.buy3month.setOnClickListener(this);
        binding.buy6month.setOnClickListener(this);
        binding.buy12month.setOnClickListener(this);

        // Prices scale linearly with months: 520000 per month, so 3 months is 1560000 and 12
        // months is 6240000.
        binding.buy1month.setTag(new GuardTier(520000, binding.buy1monthSelected, 1));
        binding.buy3month.setTag(new GuardTier(1560000, binding.buy3monthSelected, 3));
        binding.buy6month.setTag(new GuardTier(3120000, binding.buy6monthSelected, 6));
        binding.buy12month.setTag(new GuardTier(6240000, binding.buy12monthSelected, 12));

        // Selects the 1-month tier so selectedView is non-null before hasEnoughBalance
        // dereferences it below.
        binding.buy1month.performClick();

        // Balance is compared against the selected tier, the 1-month one here. The label is set once
        // here and does not follow later tier changes.
        if(hasEnoughBalance()){
            binding.buyButton.setText(ResourceUtils.getString(R.string.lijigoumai));
        }else {
            binding.buyButton.setText(ResourceUtils.getString(R.string.yuebuzu_lijichongzhi));
        }

        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Balance is checked again against whichever tier is selected at click time, so a
                // click can go to top-up even if the label reads buy.
                if (!hasEnoughBalance())
                    RoomNavigator.buildRoute("/mine/top_up").navigation(getContext());
                else if (selectedView != null) {
                    GuardTier tier = (GuardTier) selectedView.getTag();
                    // Only the month count is sent. The amount later subtracted locally comes from
                    // the response, not from the tier price.
                    RoomRequests.requestWithParams(roomId, ".buyGuard", RequestParams.newSessionParams()
                            .addIntParam("month", tier.months), new ApiCallback<WalletStatusBean>() {
                        @Override
                        public void onResponse(final WalletStatusBean data) {
                            if (data.isOn()) {
                                // The local balance is reduced by the response's getGold2() value
                                // and the room is added to the guard list before the user is
                                // saved.
                                UserManager.getCurrentUser().setBalance(UserManager.getCurrentUser().getBalance() - data.getGold2());
                                UserManager.getCurrentUser().getGuardList().add(roomId);
                                UserManager.saveCurrentUser();
                                ToastUtils.showToast(ResourceUtils.getString(R.string.goumaichenggong));
                                binding.guardDuration.setText(data.getShowText());
                                EventBus.getDefault().post(new UserEvent(data.getReceiver()));
                                BuyGuardDialog.this.dismiss();
                            }else{
                                // A failure with empty show text is silent.
                                if(!data.getShowText().isEmpty()){
                                    ToastUtils.showToastNow(data.getShowText());
                                }
                            }
                        }
                    });
                }
            }
        });

        // Independent of the purchase flow: shows the current guard duration if the user is
        // guarding this room, and otherwise a prompt to choose a duration.
        RoomRequests.requestWithHandler(roomId, ".getKnightInfo", new ApiCallback<KnightInfo>() {

            @Override
            public void onResponse(final KnightInfo data) {
                if(data.isSuccess() && data.isGuarding()){
                    binding.guardDuration.setText(data.getShowText());
                }else {
                    binding.guardDuration.setText(R.string.xuanzeshouhushichang);
                }
            }
        });
    }

    /**
     * Requires a selected tier. For example, with a balance of 1000000 the 1-month tier (520000)
     * passes and the 3-month tier (1560000) fails.
     */
    private boolean hasEnoughBalance(){
        return UserManager.getCurrentUser().getBalance() >= ((GuardTier) selectedView.getTag()).quantity;
    }

    /**
     * The previous tier is toggled off first, then the clicked one is toggled. Clicking the
     * already selected tier flips it off and back on, so it stays selected.
     */
    @Override
    public void onClick(View v) {
        if(selectedView != null){
            toggleSelection(selectedView, ((GuardTier) selectedView.getTag()).button);
        }
        selectedView = v;
        GuardTier tier = (GuardTier) selectedView.getTag();
        toggleSelection(v, tier.button);
        binding.price.setText(SpanUtils.colorize(ResourceUtils.getString(R.string.yinfu__shuliang_xingbi, tier.quantity), ColorUtils.getColor2(R.color.color_ff6b3d)));
    }

    /**
     * Selection state is stored as a Boolean tag on the marker view, and a missing tag counts as
     * unselected. Flipping it updates both the parent's selected state and the marker's
     * visibility.
     */
    private void toggleSelection(View view, View button){
        boolean isSelected = button.getTag() != null && (boolean) button.getTag();
        isSelected = !isSelected;
        ((View)view.getParent()).setSelected(isSelected);
        if(isSelected )
            button.setVisibility(View.VISIBLE);
        else
            button.setVisibility(View.GONE);
        button.setTag(isSelected);
    }

    /**
     * Attached as a view tag. quantity is the price compared with the balance, and months is the
     * value sent to the server.
     */
    private class GuardTier{
        private int quantity;
        private View button;
        private final int months;

        public GuardTier(int quantity, View button, int months) {
            this.quantity = quantity;
            this.button = button;
            this.months = months;
        }
    }

    /**
     * Overrides the base dialog's dim amount with zero.
     */
    @Override
    public float getDimAmount(){
        return 0f;
    }
}
