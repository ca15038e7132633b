/*
 * Shows a reward dialog after a win, showing the coins won, and lets the user send one of up to
 * three gifts to a target user. show stores the target uid and reward data, displays the dialog,
 * and starts a six-second auto-dismiss timer. setupViews fills the gift slots from GiftManager's
 * list and tags each icon with its Gift. onClick moves the selection, and confirm sends one unit
 * of the selected gift. Tapping the root closes the dialog without sending, and dismiss cancels
 * any pending timer.
 */
package com.cylaria.abroad.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.model.Gift;
import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.game.databinding.DialogWinRewardBinding;
import com.cylaria.abroad.game.model.GameResult2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class WinRewardDialog extends BaseDialog<DialogWinRewardBinding> implements View.OnClickListener, RewardListener {

    /**
     * The gift icon currently marked selected; confirm reads its Gift from the tag.
     */
    private View selectedView;
    private GameResult2 rewardInfo;
    private String targetUid;
    /**
     * Handle of the auto-dismiss timer; show replaces it and dismiss disposes it.
     */
    private Disposable countdownTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_win_reward;
    }

    @Override
    public void setupViews() {

        // Only indices 0 to 2 have slots; with fewer gifts, the unbound slots have no tag and
        // ignore taps.
        for(int i = 0; i < GiftManager.getGiftList().size(); i++) {
            Gift gift = GiftManager.getGiftList().get(i);

            switch (i) {
                case 0:
                    bindRewardItem(binding.firstGiftIcon, binding.firstGiftPrice, binding.firstGiftValues, gift);
                    break;
                case 1:
                    bindRewardItem(binding.secondGiftIcon, binding.secondGiftPrice, binding.secondGiftValues, gift);
                    break;
                case 2:
                    bindRewardItem(binding.thirdGiftIcon, binding.thirdGiftPrice, binding.thirdGiftValues, gift);
                    break;
                default:
                    break;
            }
        }

        // firstGiftIcon starts selected, so pressing send without tapping a gift sends the first slot.
        binding.firstGiftIcon.setSelected(true);
        selectedView = binding.firstGiftIcon;

        // Without reward data, rewardResult keeps its layout text; otherwise the coin amount is
        // put into a string resource format.
        if(rewardInfo != null && rewardInfo.getReward() != null) {
            binding.rewardResult.setText(ResourceUtils.getString(R.string.huode_zifuchuan_xingbi, rewardInfo.getReward().getCoins()));

        }

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty gift list the preselected first icon has no tag, so confirm sends
                // nothing and the dialog stays open.
                if(WinRewardDialog.this.selectedView != null) {
                    Gift gift = (Gift) WinRewardDialog.this.selectedView.getTag();

                    if(gift != null) {
                        // Sends one unit of the chosen gift to targetUid with the current user's
                        // session, then dismisses, which also cancels the timer.
                        RoomRequests.sendWithParams(targetUid, ".sendGift", RequestParams.newSessionParams().addParam("gift_id", gift.getId()).addIntParam("acount", 1).addParam("session_id", UserManager.getCurrentUser().getSession()).addParam("touid", targetUid));
                        WinRewardDialog.this.dismiss();
                    }

                }
            }
        });

        // Taps handled by the clickable children (gift icons, confirm) do not reach this listener;
        // a tap elsewhere closes without sending.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WinRewardDialog.this.dismiss();
            }
        });
    }

    /**
     * Skips a null gift; otherwise it tags the icon, routes its taps to this dialog's onClick,
     * loads the icon with a default placeholder, and shows the price as a plain number and through
     * a format string.
     */
    private void bindRewardItem(ImageView icon, TextView value, TextView number, Gift gift) {
        if(gift != null) {
            icon.setOnClickListener(this);
            icon.setTag(gift);

            ImageLoader.load(this, gift.getIconUrl(), icon, R.mipmap.ic_gift_default);
            value.setText(String.valueOf(gift.getPrice()));
            number.setText(ResourceUtils.getString(R.string.jia_shuliang_caifuzhi, gift.getPrice()));

        }

    }

    @Override
    public void show(String targetUid, GameResult2 rewardInfo) {
        // Set before showing because setupViews reads both fields.
        this.targetUid = targetUid;
        this.rewardInfo = rewardInfo;
        super.showInCurrentActivity();

        // Cancelling the previous timer means a second show restarts the six seconds instead of
        // adding a second dismissal.
        if(countdownTimer != null) {
            countdownTimer.dispose();
        }

        countdownTimer = Completable.timer(6L, TimeUnit.SECONDS).doOnComplete(new Action() {
            @Override
            public void run() {
                WinRewardDialog.this.dismiss();
            }
        }).subscribe();
    }

    @Override
    public void dismiss() {
        // When the timer triggers this, disposing the completed timer afterwards has no further
        // effect.
        super.dismiss();
        if(countdownTimer != null) {
            countdownTimer.dispose();
        }
    }

    /**
     * Clears the old selection before marking the tapped icon, so one icon stays selected.
     */
    @Override
    public void onClick(View view) {
        if(selectedView != null) {
            selectedView.setSelected(false);
        }

        selectedView = view;
        selectedView.setSelected(true);
    }
}
