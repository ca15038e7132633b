/*
 * Bottom dialog that shows a room's avatar, name, watch count and description above a two-page
 * pager, with audience members on page 0 and guardians on page 1. showRoomInfo shows the dialog in
 * the current activity and, once it is attached, binds the anchor and sends an ".onlineList" and a
 * ".knightList" room request. Each response is filtered and sorted by wealth in a task queued
 * through addTask. It is then posted on the controller handler to the matching AudienceListAdapter
 * in pagers. Each adapter builds its own RecyclerView and empty view, and the pager simply adds
 * those views as pages.
 */
package com.cylaria.abroad.component.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogAudienceAndFansBinding;
import com.cylaria.abroad.component.binding.ItemDialogAudienceAndFansBinding;
import com.cylaria.abroad.component.binding.LayoutEmptyDialogAudienceAndFansBinding;
import com.cylaria.abroad.component.event.AnchorEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.AudienceCountInfo;
import com.cylaria.abroad.component.model.UserBean;
import com.cylaria.abroad.component.utils.TabIndicatorHelper;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.welraro.sdk.util.DimenUtils;

import java.util.List;

public class AudienceAndFansDialog extends BaseBottomDialog<DialogAudienceAndFansBinding> {
    /**
     * Carries roomId in the fragment arguments so it is available again when the fragment is
     * re-created, where onCreate reads it back.
     */
    public static AudienceAndFansDialog newInstance(String roomId){
        AudienceAndFansDialog dialog = new AudienceAndFansDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Index 0 holds the audience list and index 1 the guardian list. The same index is used for
     * the pager position and for the response that feeds it.
     */
    private AudienceListAdapter[] pagers = new AudienceListAdapter[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog built without newInstance has no arguments, so this call needs the factory to
        // have been used.
        roomId = getArguments().getString("roomId");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_audience_and_fans;
    }

    private String roomId;

    /**
     * Last anchor passed to bindRoomInfo.
     */
    private AnchorBean roomInfo;

    private void loadAudienceLists() {
        // Fills page 0, with guardians filtered out below.
        RoomRequests.requestWithHandler(roomId, ".onlineList", new ApiCallback<AudienceCountInfo>() {
            @Override
            public void onResponse(final AudienceCountInfo result) {
                AudienceAndFansDialog.this.addTask(new Task2() {
                    @Override
                    public void run() {
                        // Guardians are dropped from the audience list
                        if (result.getResultBeans() != null) {
                            // Removing in place shifts later items left, so i is stepped back to
                            // recheck the same index. For [A, G, B], G is removed at i=1, the list
                            // becomes [A, B], and i returns to 1, so B is checked next.
                            for (int i = 0; i < result.getResultBeans().size(); i++) {
                                UserBean bean = (UserBean) result.getResultBeans().get(i);
                                if (bean.isGuardian()) {
                                    result.getResultBeans().remove(bean);
                                    i--;
                                }
                            }
                        }
                        // Sorting happens inside the task, before the list reaches the adapter.
                        UserManager.sortByWealth(result.getResultBeans());
                        // setData is handed to the controller handler rather than called directly
                        // from the task.
                        getController().post(new Runnable() {
                            @Override
                            public void run() {
                                pagers[0].setData(result.getResultBeans());
                            }
                        });
                    }
                });

            }
        });
        // Fills page 1. This list is sorted but not filtered, so guardians stay in it.
        RoomRequests.requestWithHandler(roomId, ".knightList", new ApiCallback<AudienceCountInfo>() {
            @Override
            public void onResponse(final AudienceCountInfo result) {
                AudienceAndFansDialog.this.addTask(new Task2() {
                    @Override
                    public void run() {
                        UserManager.sortByWealth(result.getResultBeans());
                        getController().post(new Runnable() {
                            @Override
                            public void run() {
                                pagers[1].setData(result.getResultBeans());

                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public void setupViews() {
        // The guard flag picks the empty-state text: false gives the audience message and true
        // gives the guardian message.
        pagers[0] = new AudienceListAdapter(false, getContext());
        pagers[1] = new AudienceListAdapter(true, getContext());
        // Pages are fixed: two pages whose views belong to the adapters in pagers rather than
        // being built per page.
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gets the audience title and any other position the guardian title.
                return position == 0 ? ResourceUtils.getString(R.string.guanzhong) : ResourceUtils.getString(R.string.shouhu);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                AudienceListAdapter adapter = pagers[position];
                // Each page view is the adapter's own RecyclerView, added with wrap-content width
                // and match-parent height.
                container.addView(adapter.getRecyclerView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return adapter.getRecyclerView();
            }
        });
        TabIndicatorHelper.bindScrollableIndicator(binding.tab, binding.viewPager);
    }

    /**
     * The dialog is shown first. If it is not yet attached to an activity, the runnable waits in
     * pendingActions and runs from onCreateView.
     */
    public void showRoomInfo(final AnchorBean anchor) {
        super.showInCurrentActivity();
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                bindRoomInfo(anchor);

                loadAudienceLists();
            }
        });

    }

    private void bindRoomInfo(AnchorBean info) {
        // Fills the header views from the anchor and keeps the anchor in roomInfo.
        roomInfo = info;
        ImageLoader.load(getContext(), info.getAvatar(), binding.avatar);
        binding.name.setText(info.getNickName());
        binding.watchCount.setText(info.getWatchCountString());
        binding.signature.setText(info.getRoomDescription());
    }

    @Override
    public float getDimAmount() {
        // Turns off dimming behind the dialog, replacing the base value of 0.5.
        return 0;
    }

    /**
     * A list holder whose RecyclerView is created in code and embedded straight into the dialog's
     * pager.
     */
    public static class AudienceListAdapter extends BaseRefreshListFragment<ViewDataBinding, UserBean, ItemDialogAudienceAndFansBinding> {
        private RecyclerView recyclerView;

        private final Context context;

        public AudienceListAdapter(boolean guard, Context context) {
            this.context = context;
            recyclerView = new RecyclerView(context);
            // No layout binding is used; the list view below is built by hand.
            setBinding((ViewDataBinding) null);
            // A horizontal list with a 7.0F space decoration between items.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new SpaceItemDecoration(7.0F));
            // Inflated with no parent. The text is chosen from the guard flag and the root becomes
            // the empty view.
            LayoutEmptyDialogAudienceAndFansBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_empty_dialog_audience_and_fans, null, false);
            if (guard) {
                binding.tips.setText(R.string.zanshimeiyoushouhunindetiefen);
            } else {
                binding.tips.setText(R.string.qingshaodeng_zhengzaijinxinrenkoupucha);
            }
            setEmptyView(binding.getRoot());
        }

        /**
         * Replaces the whole list. A null list just leaves it cleared, and finishRequest is called
         * in both cases.
         */
        public void setData(List<UserBean> datas) {
            getDataList().clear();
            if (datas != null) {
                getDataList().addAll(datas);
            }
            finishRequest();
        }

        @Override
        public void refreshItem(int position) {
        }

        @Override
        public BaseRefreshListFragment.ItemViewHolder<ItemDialogAudienceAndFansBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(context, R.layout.item_dialog_audience_and_fans, parent);
        }

        @Override
        public void bindItem(ItemViewHolder<ItemDialogAudienceAndFansBinding> holder, int position) {
            // Posts an AnchorEvent carrying the user at this position.
            postEvent(new AnchorEvent((UserBean) getDataList().get(position)));
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemDialogAudienceAndFansBinding> holder, UserBean item, int position) {
            ImageLoader.load(context, item.getAvatar(), holder.binding.avatarImage);
            holder.binding.nameText.setText(item.getNickName());
            holder.binding.wealthLevelIcon.setImageDrawable(UserManager.getWealthLevelIcon(item.getWealthLevel()));
            // Both branches set visibility explicitly because holders are reused, so a guardian's
            // icon must be hidden again for a non-guardian.
            if (item.isGuardian()) {
                holder.binding.guardIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.guardIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }

}
