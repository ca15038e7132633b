/*
 * Keeps the horizontal list of online audience members for one room. Every 60 seconds it requests
 * the room's online list and drops users who are neither guardians nor at the minimum wealth
 * level. It then reorders the rest with guardians first and replaces the displayed data.
 * AnchorHolder events add or replace single users between polls under the same filter and
 * ordering. Binding an item posts an AnchorEvent for that user, which LiveOperationFragment uses
 * to open its user card.
 */
package com.cylaria.abroad.live.room;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.AudienceCountInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.UserBean;
import com.cylaria.abroad.component.event.AnchorEvent;
import com.cylaria.abroad.component.event.AnchorHolder;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.databinding.ItemOnLineAudienceBinding;
import com.welraro.sdk.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceAdapter extends BaseRefreshListFragment<ViewDataBinding, /* Empty Binding */UserBean, ItemOnLineAudienceBinding> {

    /**
     * Supplied by the caller and returned from getRecyclerView, so the base class renders into
     * this existing list.
     */
    private final RecyclerView recyclerView;
    /**
     * Room whose list is polled; each response overwrites its watch count, and its id is excluded
     * from AnchorHolder updates.
     */
    AnchorBean roomInfo;
    /**
     * Threshold in onBindItem for showing the wealth-level icon; it stays 0 when the session or
     * its permission is missing.
     */
    private int honouredLevel;
    /**
     * Filter threshold for listing non-guardians; at the default 0, any non-guardian with a level
     * of 0 or more is listed.
     */
    private int minWealthLevel = 0;

    public AudienceAdapter(RecyclerView recyclerView,AnchorBean roomInfo) {
        this.recyclerView = recyclerView;
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dp2px(3.0F)));
        // Null binding, matching the empty binding type in the class declaration; item views come
        // from onCreateItemViewHolder.
        setBinding(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2(), LinearLayoutManager.HORIZONTAL, false));
        this.roomInfo = roomInfo;

        prepareErrorView();

        // Takes the same getHonouredLevel value that prepareErrorView stores in honouredLevel,
        // here used as the filter.
        SessionBean self = SessionBean.getSessionBean();
        if (self != null && self.getLevelPermission() != null) {
            minWealthLevel = self.getLevelPermission().getHonouredLevel();
        }

        // Reposts itself 60 * 1000 ms after each run, so a request goes out every 60 seconds; the
        // first run is posted with no delay.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                prepareOnLineList();
               getMessageQueue().postDelayed(this,60 * 1000);
            }
        };

        getMessageQueue().post(runnable);


        // Subscribes receiverEvent, so AnchorHolder updates can change the list between polls.
        registerEvents();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(final AnchorHolder holder) {
        // Skips the anchor and users below minWealthLevel unless they are guardians; with
        // minWealthLevel 5, a level-3 non-guardian is ignored and a level-1 guardian is kept.
        if (!roomInfo.getId().equals(holder.user.getId()) && (holder.user.isGuardian() || holder.user.getWealthLevel() >= minWealthLevel)) {

            addRunnable(new Task2() {
                @Override
                public void run() {
                    // Any entry with a matching id is replaced in place; when none matches, the
                    // user is appended, then the list is reordered.
                    boolean hasExists = false;
                    int index = 0;
                    for (UserBean user : getDataList()) {

                        if (user.getId().equals(holder.user.getId())) {
                            getDataList().set(index, holder.user);
                            hasExists = true;
                        }

                        index++;
                    }

                    if (!hasExists) {
                        getDataList().add(holder.user);
                    }

                    moveGuardiansFirst(getDataList());

                    // The list is changed inside the addRunnable task, and finishRequest is posted
                    // back through the message queue afterwards.
                    getMessageQueue().post(new Runnable() {
                        @Override
                        public void run() {
                            finishRequest();
                        }
                    });
                }
            });
        }
    }


    private void prepareOnLineList() {
        RoomRequests.requestWithHandler(roomInfo.getRoomId(),".onlineList", new ApiCallback<AudienceCountInfo>(){

            @Override
            public void onResponse(final AudienceCountInfo info) {
                // Set before filtering, so the watch count is the server's total audience, not the
                // number of users shown.
                roomInfo.setWatchCount(info.getAudienceCount());

                addRunnable(new Task2() {

                    @Override
                    public void run() {
                        if (info.getResultBeans() != null) {
                            for (int i = 0; i < info.getResultBeans().size(); i++) {
                                UserBean user = info.getResultBeans().get(i);

                                if (!user.isGuardian() && user.getWealthLevel() < minWealthLevel) {
                                    info.getResultBeans().remove(user);
                                    // Steps back after a removal so the element shifted into slot
                                    // i is checked; in [A low, B low, C], removing A still tests
                                    // B.
                                    i--;
                                }
                            }

                            moveGuardiansFirst(info.getResultBeans());

                            getMessageQueue().post(new Runnable() {
                                @Override
                                public void run() {
                                    applyOnlineList(info);
                                }
                            });

                        }

                    }
                });
            }
        });
    }

    /**
     * Null responses or lists leave the current list on screen.
     */
    private void applyOnlineList(AudienceCountInfo info) {
        if (info != null && info.getResultBeans() != null) {
            replaceAudience(info.getResultBeans());
        }
    }


    /**
     * Reorders the list in place: [n1, g1, n2, g2] becomes guardians [g1, g2] and others [n1, n2],
     * each sorted by UserManager.sortByWealth, then guardians are put in front.
     */
    private void moveGuardiansFirst(ArrayList<UserBean> data) {
        if (data != null) {
            ArrayList<UserBean> guardians = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                UserBean value = data.get(i);
                if (value.isGuardian()) {
                    guardians.add(value);
                    data.remove(value);
                    i--;
                }
            }

            UserManager.sortByWealth(data);
            UserManager.sortByWealth(guardians);
            data.addAll(0, guardians);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Copies the given users into the data list, then finishRequest refreshes the view.
     */
    public void replaceAudience(List<UserBean> data) {
        getDataList().clear();
        getDataList().addAll(data);
        finishRequest();
    }

    @Override
    public void bindItem(ItemViewHolder<ItemOnLineAudienceBinding> holder, int position) {
        // Besides the analytics event, posts the user at this position so the room fragment opens
        // that user's card.
        Analytics.onEvent(getContext2(), "live_avatar_vip");
        EventBus.getDefault().post(new AnchorEvent(getDataList().get(position)));
    }

    @Override
    public void refreshItem(int position) {

    }

    @Override
    public ItemViewHolder<ItemOnLineAudienceBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(getContext2(), R.layout.item_on_line_audience, parent);
    }

    @Override
    public void onBindItem(ItemViewHolder<ItemOnLineAudienceBinding> holder, UserBean value, int position) {
        // Guardians get the fixed guest icon, and others at or above honouredLevel get their
        // wealth-level icon; for anyone else the icon isn't set here.
        ImageLoader.load(getContext2(), value.getAvatar(), holder.binding.avatarImage);

        if (value.isGuardian()) {
            holder.binding.honouredGuestIcon.setImageResource(R.mipmap.honoured_guest_true);
        } else if (value.getWealthLevel() >= honouredLevel) {
            holder.binding.honouredGuestIcon.setImageDrawable(UserManager.getWealthLevelIcon(value.getWealthLevel()));
        }
    }

    /**
     * Leaves honouredLevel at 0 when there is no session or level permission.
     */
    private void prepareErrorView() {
        SessionBean sessionBean = SessionBean.getSessionBean();
        if (sessionBean != null) {
            SessionBean.LevelPermission levelPermission = sessionBean.getLevelPermission();
            if (levelPermission != null)
                honouredLevel = levelPermission.getHonouredLevel();
        }
    }

}
