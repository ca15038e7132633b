/*
 * Profile card for a user, opened outside a room (showUser) or inside a live room
 * (showUserInRoom). updateUserInfo renders the card: it picks a view mode from the viewer, the
 * shown user and the room's anchor id, then shows or hides the mute, follow and statistics panels.
 * The mute, unmute, anchor-info and signature responses update the stored user and call
 * updateUserInfo again with the current dimmed flag, which keeps the mode the same. Follow,
 * unfollow and guard clicks post EventBus events, and report opens a report route.
 */
package com.cylaria.abroad.component.dialog;

import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogUserInfoBinding;
import com.cylaria.abroad.component.event.ClosedEvent;
import com.cylaria.abroad.component.event.RoomIdEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.AnchorInfo;
import com.cylaria.abroad.component.model.FollowActionBean;
import com.cylaria.abroad.component.model.KickTalkStatus;
import com.cylaria.abroad.component.model.StarProfile;
import com.cylaria.abroad.component.model.UserBean;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.vise.log.a_2;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UserInfoDialog extends BaseDialog<DialogUserInfoBinding> implements View.OnClickListener {
    /**
     * Room anchor's id. It stays null unless showUserInRoom sets it, so outside a room no id
     * matches it.
     */
    private String anchorId = null;
    /**
     * Holds the second argument last passed to updateUserInfo. While it is true, getDimAmount
     * returns 0 so the background is not darkened.
     */
    private boolean dimmed;
    /**
     * Becomes true once the viewer's id equals anchorId and is never reset to false on this
     * instance.
     */
    private boolean isRoomOwner = false;
    // 578: no extra actions, 757: anchor card, 816: own card
    private int viewMode = 578;
    /**
     * The user currently rendered. Click handlers and async callbacks read and modify this object.
     */
    private UserBean user;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_info;
    }

    @Override
    public void setupViews() {
        binding.cancelButton.setOnClickListener(this);
        binding.reportButton.setOnClickListener(this);
        binding.followAnchorLayout.leftBtn.setOnClickListener(this);
        binding.followAnchorLayout.guardButton.setOnClickListener(this);
        binding.gagLayout.leftBtn.setOnClickListener(this);
    }

    private void updateUserInfo(UserBean user, boolean isRoomOwner) {
        // Async callbacks also land here, so rendering stops when there is no activity (the card
        // is closed) or no binding.
        if (getActivity() == null) {
            dismiss();
            return;
        }

        if (binding == null) {
            return;
        }

        this.user = user;
        // The parameter isRoomOwner is true from showUserInRoom, false from showUser, and the
        // stored dimmed value from callbacks. It is separate from the field this.isRoomOwner.
        this.dimmed = isRoomOwner;
        ImageLoader.load(this, user.getAvatar(), binding.avatarImage);
        binding.nickNameText.setText(user.getNickName());
        binding.idText.setText(String.format("ID:%s", user.getId()));
        binding.signatureText.setText(user.getSignature());
        if (user.isAnchor()) {
            binding.starLevelIcon.setVisibility(View.VISIBLE);
        } else {
            binding.starLevelIcon.setVisibility(View.GONE);
        }

        if (user.isProxy()) {
            binding.proxyIcon.setVisibility(View.VISIBLE);
        } else {
            binding.proxyIcon.setVisibility(View.GONE);
        }

        binding.wealthLevelIcon.setImageDrawable(UserManager.getWealthLevelIcon(user.getWealthLevel()));
        binding.starLevelIcon.setImageDrawable(UserManager.getStarLevelIcon(user.getStarLevel()));
        // All optional panels are hidden and the mode is reset first, so each re-render starts
        // clean before the switch shows the right panels.
        binding.gagLayout.getRoot().setVisibility(View.GONE);
        binding.anchorFollowLayout.getRoot().setVisibility(View.GONE);
        binding.followAnchorLayout.getRoot().setVisibility(View.GONE);
        viewMode = 578;
        // Sets the field, not the parameter of the same name: the viewer is the room's anchor.
        if (UserManager.getCurrentUser().getId().equals(anchorId)) {
            this.isRoomOwner = true;
        }
        if (UserManager.getCurrentUser().getId().equals(user.getId())) {
            viewMode = 816;
        }
        // Outside a room the mode is always 578. In a room, the anchor gets 816 on their own card
        // and 578 on others. Other viewers get 816 on their own card, 757 only on the anchor's
        // card, and 578 otherwise. Example: an audience member tapping the anchor has parameter
        // true, field false and an anchor match, giving 757.
        if (!isRoomOwner) {
            viewMode = 578;
        } else if (this.isRoomOwner && viewMode != 816) {
            viewMode = 578;
        } else if (!this.isRoomOwner && viewMode != 816) {
            if (user.isAnchor() && user.getId().equals(anchorId)) {
                viewMode = 757;
            } else {
                viewMode = 578;
            }
        }
        switch (viewMode) {
            case 578:
                // In 578 the mute panel appears only for the room's anchor, and the label and
                // color follow the user's current gag state.
                if (this.isRoomOwner) {
                    binding.gagLayout.getRoot().setVisibility(View.VISIBLE);
                    if (this.user.isGag()) {
                        binding.gagLayout.leftBtn.setTextColor(ColorUtils.getColor2(R.color.color_565656));
                        binding.gagLayout.leftBtn.setText(R.string.jiechujinyan);
                    } else {
                        binding.gagLayout.leftBtn.setTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
                        binding.gagLayout.leftBtn.setText(R.string.jinyan);
                    }
                    break;
                }
                break;
            case 757:
                binding.followAnchorLayout.getRoot().setVisibility(View.VISIBLE);
                binding.anchorFollowLayout.getRoot().setVisibility(View.VISIBLE);
                // Watch count exists only on AnchorBean; other user types show 0.
                if (user instanceof AnchorBean) {
                    binding.anchorFollowLayout.liveNumText.setText(String.valueOf(((AnchorBean) user).getWatchCount()));
                } else {
                    binding.anchorFollowLayout.liveNumText.setText(String.valueOf(0));
                }
                binding.anchorFollowLayout.fansCountText.setText(String.valueOf(user.getAtFollowCount()));
                binding.anchorFollowLayout.guardCountText.setText(String.valueOf(user.getGuardNum()));
                // The button reflects UserManager's follow state at render time.
                if (UserManager.isFollowing(user.getId())) {
                    binding.followAnchorLayout.leftBtn.setText(R.string.yiguanzhu);
                    binding.followAnchorLayout.leftBtn.setTextColor(ColorUtils.getColor2(R.color.color_565656));
                    binding.followAnchorLayout.leftBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_right, 0, 0, 0);
                } else {
                    binding.followAnchorLayout.leftBtn.setText(String.format("+%s", ResourceUtils.getString(R.string.guanzhu)));
                    binding.followAnchorLayout.leftBtn.setTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
                    binding.followAnchorLayout.leftBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            case 816:
                // On one's own card, stats appear only for the room's anchor. Other viewers get no
                // extra panel here.
                if (this.isRoomOwner) {
                    binding.anchorFollowLayout.getRoot().setVisibility(View.VISIBLE);
                    if (user instanceof AnchorBean) {
                        binding.anchorFollowLayout.liveNumText.setText(String.valueOf(((AnchorBean) user).getWatchCount()));
                    } else {
                        binding.anchorFollowLayout.liveNumText.setText(String.valueOf(0));
                    }
                    binding.anchorFollowLayout.fansCountText.setText(String.valueOf(user.getAtFollowCount()));
                    binding.anchorFollowLayout.guardCountText.setText(String.valueOf(user.getGuardNum()));
                    break;
                }
                break;
            default:
                break;
        }
        // The report button is hidden on the viewer's own card.
        if (user.getId().equals(UserManager.getCurrentUser().getId())) {
            binding.reportButton.setVisibility(View.GONE);
        } else {
            binding.reportButton.setVisibility(View.VISIBLE);
        }
    }

    public void showUser(UserBean user) {
        super.showInCurrentActivity();
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                // Passing false selects mode 578 and leaves dimming at its default. The signature
                // response triggers a second render.
                updateUserInfo(user, false);
                requestSignature(user.getId());
            }
        });
    }

    public void showUserInRoom(UserBean user, String anchorId) {
        // Set before rendering because updateUserInfo compares ids against it.
        this.anchorId = anchorId;
        super.showInCurrentActivity();
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                updateUserInfo(user, true);
                // Full statistics are fetched only when the card belongs to this room's anchor.
                if (user.isAnchor() && user.getId().equals(anchorId)) {
                    Analytics.onEvent(getContext(), "live_avatar_anchor");
                    requestAnchorInfo(user.getId());
                }
                requestSignature(user.getId());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that getDimAmount falls back to the default until updateUserInfo sets the
        // flag again.
        dimmed = false;
    }

    @Override
    public float getDimAmount() {
        return dimmed ? 0.0F : super.getDimAmount();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.cancelButton)) {
            dismiss();
        } else if (v.equals(binding.reportButton)) {
            Analytics.onEvent(getContext(), "live_card_report");
            RoomNavigator.buildRoute("/live/report").withString("rid", user.getId()).withString("name", user.getNickName()).navigation(getContext());
        } else if (v.equals(binding.followAnchorLayout.leftBtn)) {
            toggleFollow();
        } else if (v.equals(binding.followAnchorLayout.guardButton)) {
            Analytics.onEvent(getContext(), "uesrlive_card_protect");
            protectCard();
        } else if (v.equals(binding.gagLayout.leftBtn)) {
            // The gag flag picks the request, matching the label chosen in updateUserInfo.
            if (user.isGag()) {
                unmuteUser();
            } else {
                muteUser();
            }
        }
    }

    private void muteUser() {
        Analytics.onEvent(getContext(), "live_card_notalking");
        String currentUserId = UserManager.getCurrentUser().getId();
        // The request is sent under the viewer's id and names the target user through guid.
        RequestParams params = RequestParams.newSessionParams().addParam("guid", user.getId());
        RoomRequests.requestWithParams(currentUserId, ".NoTalking", params, new ApiCallback<KickTalkStatus>() {
            @Override
            public void onResponse(KickTalkStatus result) {
                // A returned receiver is the updated user: it is saved into the viewer's room
                // state and the card is re-rendered, which flips the mute label. Without a
                // receiver, codes 3 and 4 each show a toast, and other codes are silent.
                if (result.getReceiver() != null) {
                    RoomStateHolder.saveAudienceMember(UserManager.getCurrentUser().getId(), result.getReceiver());
                    updateUserInfo(result.getReceiver(), dimmed);
                } else if (result.getKickTalk() == 3) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.niwuquanxianjinxingcicaozuo));
                } else if (result.getKickTalk() == 4) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.yonghuyijinyan));
                }
            }
        });
    }

    private void unmuteUser() {
        Analytics.onEvent(getContext(), "live_card_notalking_cancel");
        String currentUserId = UserManager.getCurrentUser().getId();
        RequestParams params = RequestParams.newSessionParams().addParam("guid", user.getId());
        RoomRequests.requestWithParams(currentUserId, ".FreeTalking", params, new ApiCallback<KickTalkStatus>() {
            @Override
            public void onResponse(KickTalkStatus result) {
                // Handled as in muteUser, except that only code 3 shows a toast.
                if (result.getReceiver() != null) {
                    RoomStateHolder.saveAudienceMember(UserManager.getCurrentUser().getId(), result.getReceiver());
                    updateUserInfo(result.getReceiver(), dimmed);
                } else if (result.getKickTalk() == 3) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.niwuquanxianjinxingcicaozuo));
                }
            }
        });
    }

    private void protectCard() {
        // The card closes before ClosedEvent is posted. The event carries no data.
        dismiss();
        EventBus.getDefault().post(new ClosedEvent());
    }

    private void toggleFollow() {
        String action;
        // The action comes from the locally known follow state: "delete" when already following,
        // otherwise "add".
        if (UserManager.isFollowing(user.getId())) {
            action = "delete";
        } else {
            action = "add";
        }
        final String finalAction = action;
        ProfileApi.editFollow(getContext(), action, user.getId(), new ProfileApi.ResultCallback<FollowActionBean>() {
            @Override
            public void onResult(boolean success, FollowActionBean result, IOException e) {
                if (success) {
                    // On success, a RoomIdEvent carrying the action is posted and the button is
                    // set directly from the action rather than re-read from UserManager. On
                    // failure, a toast appears only if a result body came back.
                    EventBus.getDefault().post(new RoomIdEvent(finalAction));
                    if (finalAction.equals("add")) {
                        Analytics.onEvent(getContext(), "uesrlive_card_follow");
                        binding.followAnchorLayout.leftBtn.setText(R.string.yiguanzhu);
                        binding.followAnchorLayout.leftBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_right, 0, 0, 0);
                        binding.followAnchorLayout.leftBtn.setTextColor(ColorUtils.getColor2(R.color.color_565656));
                    } else {
                        Analytics.onEvent(getContext(), "uesrlive_card_follow_cancel");
                        binding.followAnchorLayout.leftBtn.setText(String.format("+%s", ResourceUtils.getString(R.string.guanzhu)));
                        binding.followAnchorLayout.leftBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        binding.followAnchorLayout.leftBtn.setTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
                    }
                } else if (result != null) {
                    ToastUtils.showToastNow(result.getDescription());
                }
            }
        });
    }

    private void requestAnchorInfo(String uid) {
        RequestParams params = RequestParams.newAsyncParams()
                .addParam("uid", uid)
                .removeVerification();
        RequestManager.sendRequest(getContext(), "/user/find_room.php", params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String res, IOException e) {
                if (success) {
                    AnchorInfo info = JsonUtils.fromJson(res, AnchorInfo.class);
                    // Only a successful result with a non-null anchor is copied into user: star
                    // level, follow and guard counts, and watch count when user is an AnchorBean.
                    // The card is then re-rendered with the current dimmed flag.
                    if (info.getResultState() && info.getAnchor() != null) {
                        user.setStarLevel(info.getAnchor().getStarLevel());
                        if (user instanceof AnchorBean) {
                            ((AnchorBean) user).setWatchCount(info.getAnchor().getWatchCount());
                        }
                        user.setAtFollowCount(info.getAnchor().getAtFollowCount());
                        user.setGuardNum(info.getAnchor().getGuardNum());
                        a_2.a("requestGetAnchorInfo:" + user.getStarLevel());
                        updateUserInfo(user, dimmed);
                    }
                }
            }
        });
    }

    // 请求用户签名
    private void requestSignature(String uid) {
        RequestParams params = RequestParams.newAsyncParams()
                .addParam("user_id", uid)
                .removeVerification();
        RequestManager.sendRequest(getContext(), "/app/myprofile/mysignature.php", params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String res, IOException e) {
                if (success) {
                    StarProfile info = JsonUtils.fromJson(res, StarProfile.class);
                    if (info.getResultState()) {
                        // A null or empty signature keeps the existing one. Either way the card
                        // re-renders once the result state is successful.
                        if (info.getSignature() != null && !info.getSignature().isEmpty()) {
                            user.setSignature(info.getSignature());
                        }
                        updateUserInfo(user, dimmed);
                        if (binding != null) {
                            binding.signatureText.setText(user.getSignature());
                        }
                    }
                }
            }
        });
    }
}
