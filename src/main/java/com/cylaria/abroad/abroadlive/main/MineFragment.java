/*
 * Fills the Mine tab from UserManager's current user and the session, and routes each tapped entry
 * to its screen. initData wires one shared click listener and the refresh callback, then binds
 * once. bindUser runs again on foreground, after each refresh, and through onTabSelected.
 * refreshUser asks ProfileApi to reload the user and, once the fragment is attached, rebinds from
 * UserManager rather than from the callback's data, so the cached user is the one source the view
 * reads.
 */
package com.cylaria.abroad.abroadlive.main;

import android.text.TextUtils;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentMineBinding;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.c_2;

import java.io.IOException;

/**
 * The Mine tab: the signed-in user's avatar, name, id, levels, follow and fan counts, signature and
 * balance, and the entries that open the mine screens. Anchors also get their knights, fan
 * contributions and exchange; the invite entry shows when the session has an invite page. Pulling
 * down reloads the user from the server.
 */
public class MineFragment extends BaseBindingFragment<FragmentMineBinding> implements View.OnClickListener {

    /**
     * Found by id under binding.ll rather than read from the binding; onClick matches it by
     * reference, so it has to be set before any click arrives.
     */
    private View guardEntry;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        guardEntry = binding.ll.findViewById(R.id.guard);
        // Every view here shares this fragment as its listener and onClick tells them apart by
        // identity, so a new entry needs both a place in this array and a branch there.
        View[] entries = {binding.avatar, binding.editProfile, binding.setting, binding.followClick,
                binding.fansClick, binding.charge, binding.mineLevel, guardEntry, binding.labelA,
                binding.loginPromptA, binding.loginPromptB, binding.visitorLabel};
        for (View entry : entries) {
            entry.setOnClickListener(this);
        }
        binding.refreshLayout.a(false);
        // The callback given to refreshLayout reloads the user.
        binding.refreshLayout.a(new c_2() {
            @Override
            public void a_(h refreshLayout) {
                refreshUser();
            }
        });
        // Binds once at setup so the tab shows the cached user before any reload finishes.
        bindUser();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Edits made on the mine screens show when the host comes back.
        bindUser();
    }

    /**
     * True while this tab is the one shown: MainActivity then leaves it for the home tab once no
     * user is signed in.
     */
    public boolean shouldHideTabBar() {
        return isVisible2();
    }

    /**
     * Selecting the tab sends a signed-out user to log in and reloads a signed-in one. It can run
     * before the fragment is attached, so the view is bound once it is.
     */
    public void onTabSelected(boolean selected) {
        // Deselecting the tab does nothing.
        if (selected) {
            if (UserManager.hasUserId()) {
                refreshUser();
            } else {
                RoomNavigator.login(getActivity());
            }
        }
    }

    private void refreshUser() {
        ProfileApi.refreshUserInfo(getActivity(), new ProfileApi.ResultCallback<Void>() {
            @Override
            public void onResult(boolean success, Void data, IOException e) {
                // success, data and e are ignored: even after a failed call the view is rebound
                // from whatever UserManager holds.
                runWhenAttached(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.l();
                        bindUser();
                    }
                });
            }
        });
    }

    private void bindUser() {
        UserInfo user = UserManager.getCurrentUser();
        SessionBean session = SessionBean.getSessionBean();
        binding.setOwnProfile(user.isAnchor());
        // visitor is true only when a session exists and its invite URL is non-empty; a null
        // session or an empty URL gives false.
        binding.setVisitor(session != null && !TextUtils.isEmpty(session.getInviteCodeUrl()));
        ImageLoader.load(this, user.getAvatar(), binding.avatar);
        binding.name.setText(user.getNickName());
        // Shows "ID:" followed by the id, e.g. id 1024 gives "ID:1024".
        binding.userId.setText("ID:" + user.getId());
        binding.wealth.setImageDrawable(UserManager.getCurrentWealthIcon());
        binding.mineVip.setImageDrawable(UserManager.getCurrentStarIcon());
        // Numbers go through String.valueOf because an int passed straight to setText would be
        // looked up as a string resource id.
        binding.followCount.setText(String.valueOf(user.getFollowNum()));
        binding.fansCount.setText(String.valueOf(user.getAtFollowCount()));
        binding.signature.setText(user.getSignature());
        binding.balance.setText(String.valueOf(user.getBalance()));
    }

    @Override
    public void onClick(View v) {
        // Entries that share a route differ only by the title resource sent with it: follow and
        // fans both open /main/my_follow, and guardEntry and labelA both open
        // /mine/guard_and_knight.
        if (v == binding.setting) {
            RoomNavigator.buildRoute("/mine/setting").navigation(getContext());
        } else if (v == binding.avatar || v == binding.editProfile) {
            RoomNavigator.buildRoute("/mine/mine_edit_profile").navigation(getContext());
        } else if (v == binding.followClick) {
            RoomNavigator.buildRoute("/main/my_follow").withInt("title", R.string.wodeguanzhu).navigation(getContext());
        } else if (v == binding.fansClick) {
            RoomNavigator.buildRoute("/main/my_follow").withInt("title", R.string.wodefensi).navigation(getContext());
        } else if (v == binding.charge) {
            RoomNavigator.buildRoute("/mine/top_up").navigation(getContext());
        } else if (v == binding.mineLevel) {
            RoomNavigator.buildRoute("/mine/mine_level").navigation(getContext());
        } else if (v == guardEntry) {
            RoomNavigator.buildRoute("/mine/guard_and_knight").withInt("title", R.string.wodeshouhu).navigation(getContext());
        } else if (v == binding.labelA) {
            RoomNavigator.buildRoute("/mine/guard_and_knight").withInt("title", R.string.wodeqishi).navigation(getContext());
        } else if (v == binding.loginPromptA) {
            RoomNavigator.buildRoute("/mine/fans_offer").navigation(getContext());
        } else if (v == binding.loginPromptB) {
            RoomNavigator.buildRoute("/mine/exchange").navigation(getContext());
        } else if (v == binding.visitorLabel) {
            // The invite URL is read again at tap time rather than kept from bindUser.
            WebActivity.launch(getContext(), SessionBean.getSessionBean().getInviteCodeUrl(), getString(R.string.yaoqinghaoyou));
        }
    }
}
