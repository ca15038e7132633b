/*
 * Registers two room callbacks in onActivityReady, keyed by the anchor's room id, and keeps at
 * most one close card and one offline dialog in fields. The close card wins: once it exists,
 * offline answers are ignored and any offline dialog is dismissed. bind must run before
 * onActivityReady, since the callbacks read anchor and manager. Both dialogs end by finishing the
 * hosting activity through leaveRoom.
 */
package com.cylaria.abroad.live.presenter;

import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.EventTypeBean;
import com.cylaria.abroad.component.model.FollowActionBean;
import com.cylaria.abroad.component.model.LiveStatus;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.RotateCircleView;
import com.cylaria.abroad.live.databinding.DialogAnchorCloseBinding;
import com.cylaria.abroad.live.databinding.DialogPlayerExceptionBinding;

import java.io.IOException;

/**
 * The viewer's room dialogs. When the anchor closes the room (message 21 with an etype other than
 * 1, which is the room opening), the closing card shows the anchor with a follow button and leaves
 * the room on confirm. When a heartbeat answers that the anchor is not live, the offline dialog
 * counts down 10 s and then leaves the room, unless a later heartbeat finds the anchor live again.
 */
public class LiveDialogPresenter extends BaseLifecycleComponent<ViewDataBinding> {
    private FragmentManager manager;
    private AnchorBean anchor;
    /**
     * Never reset once set, so the close card appears at most once for this presenter.
     */
    private AnchorCloseDialog closeDialog;
    /**
     * Set back to null only when a heartbeat reports the anchor live, so one offline dialog covers
     * a run of offline answers.
     */
    private AnchorOfflineDialog offlineDialog;

    public LiveDialogPresenter bind(FragmentManager manager, AnchorBean anchor) {
        this.manager = manager;
        this.anchor = anchor;
        return this;
    }

    @Override
    public void onActivityReady() {
        RoomChatManager.addExtraCallback(anchor.getRoomId(), new ApiCallback<EventTypeBean>() {
            @Override
            public void onResponse(EventTypeBean event) {
                if (event != null && event.getEventType() != 1) {
                    // The close card replaces the offline dialog; the field keeps its value, which
                    // no longer matters once closeDialog is set.
                    dismiss(offlineDialog);
                    // A repeated close event does not stack a second card.
                    if (closeDialog == null) {
                        closeDialog = new AnchorCloseDialog();
                        // Set before show so the card can read it when it builds its views.
                        closeDialog.anchor = anchor;
                        closeDialog.show(manager, closeDialog.getTagName());
                    }
                }
            }
        }, 21);
        RoomChatManager.addExtraCallback(anchor.getRoomId(), new ApiCallback<LiveStatus>() {
            @Override
            public void onResponse(LiveStatus status) {
                // Ignores empty answers and, once the close card is up, every heartbeat.
                if (status == null || closeDialog != null) {
                    return;
                }
                // Live again: drop the offline dialog, whose onDismiss stops its countdown, and
                // clear the field so a later offline answer shows a new one.
                if (status.getLive()) {
                    dismiss(offlineDialog);
                    offlineDialog = null;
                } else if (offlineDialog == null) {
                    offlineDialog = new AnchorOfflineDialog();
                    offlineDialog.show(manager, offlineDialog.getTagName());
                }
            }
        }, 59);
    }

    /**
     * Accepts null, since either dialog may not exist yet.
     */
    private static void dismiss(BaseDialog<?> dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The activity is taken before dismissing; with none, the dialog is only dismissed.
     */
    private static void leaveRoom(BaseDialog<?> dialog) {
        FragmentActivity activity = dialog.getActivity();
        dialog.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    public static class AnchorCloseDialog extends BaseDialog<DialogAnchorCloseBinding> {
        AnchorBean anchor;

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_anchor_close;
        }

        @Override
        public boolean isCanceledOnTouchOutside() {
            return false;
        }

        @Override
        public void setupViews() {
            binding.titleText.setText(R.string.zhuboyijieshuzhibo);
            // Passing the dialog as owner ties the avatar load to its lifecycle, because
            // ImageLoader treats a support Fragment owner that way.
            ImageLoader.load(this, anchor.getAvatar(), binding.avatarImage);
            binding.nameText.setText(anchor.getNickName());
            // For example, an anchor id of 1024 shows "ID:1024".
            binding.userIdText.setText("ID:" + anchor.getId());
            binding.followTips.setText(R.string.guanzhuzhubo_xiacikaibobucuoguo);
            showFollowState();
            binding.followParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Already following: the click does nothing, so no second add is sent.
                    if (UserManager.isFollowing(anchor.getId())) {
                        return;
                    }
                    ProfileApi.editFollow(getContext(), FollowActionBean.ACTION_ADD, anchor.getId(), new ProfileApi.ResultCallback<FollowActionBean>() {
                        @Override
                        public void onResult(boolean isSuccess, FollowActionBean data, IOException error) {
                            // binding is checked because the answer may arrive after the card's
                            // views are gone; a failure leaves the button as it was.
                            if (isSuccess && binding != null) {
                                showFollowState();
                            }
                        }
                    });
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveRoom(AnchorCloseDialog.this);
                }
            });
        }

        /**
         * Following hides the tip and labels the button yiguanzhu; otherwise the tip shows and the
         * label is guanzhu.
         */
        private void showFollowState() {
            boolean following = UserManager.isFollowing(anchor.getId());
            binding.followTips.setVisibility(following ? View.GONE : View.VISIBLE);
            binding.followText.setText(ResourceUtils.getString(following ? R.string.yiguanzhu : R.string.guanzhu));
        }
    }

    public static class AnchorOfflineDialog extends BaseDialog<DialogPlayerExceptionBinding> {

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_player_exception;
        }

        @Override
        public void setupViews() {
            binding.titleText.setText(R.string.zhubozanshilikai);
            binding.descriptionText.setText(R.string.zhengzaidengdaizhubohuilai);
            // The list in the shared exception layout is hidden; only the offline block is used.
            binding.listView.setVisibility(View.GONE);
            binding.anchorOfflineLayout.goToOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveRoom(AnchorOfflineDialog.this);
                }
            });
            // Every tick is reported, but only the end leaves the room, so the viewer is taken out
            // when the countdown runs down.
            binding.anchorOfflineLayout.rotateCircleView.startCountDown(new RotateCircleView.CountDownListener() {
                @Override
                public void onCountDown(int seconds, boolean ended) {
                    if (ended) {
                        leaveRoom(AnchorOfflineDialog.this);
                    }
                }
            });
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Stops the countdown without its end, so a dismissed dialog does not leave the room.
            binding.anchorOfflineLayout.rotateCircleView.setEnded(true);
        }
    }
}
