/*
 * Shows a three-tab list of users for one room, where each tab is a RecyclerView owned by its own
 * AudienceAdapter and shown as a ViewPager page. A RadioGroup and the pager drive each other:
 * checking a button loads that page and moves the pager, and swiping to a page checks its button.
 * showInCurrentActivity starts refreshTask, which requests ".threeList" for roomId, keeps the
 * returned BeanListGroup and replays the checked tab so its page gets the new list. The task
 * reposts itself every 60 s, and its responses rely on setupViews having already filled pages.
 */
package com.cylaria.abroad.component.dialog;

import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.model.UserBean;
import com.cylaria.abroad.component.model.BeanListGroup;
import com.cylaria.abroad.component.binding.DialogGotGiftListBinding;
import com.cylaria.abroad.component.binding.ItemDialogAudienceListBinding;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;

import java.util.List;

public class GotGiftListDialog extends BaseDialog<DialogGotGiftListBinding> implements RadioGroup.OnCheckedChangeListener {
    private String roomId;
    /**
     * Indexed by pager position: 0 is the current tab, 1 the month tab and 2 the all tab. The
     * slots stay null until setupViews fills them.
     */
    private AudienceAdapter[] pages = new AudienceAdapter[3];
    /**
     * Holds the latest server response. It is null until the first response, and while it is null
     * onCheckedChanged records the tab but loads nothing.
     */
    private BeanListGroup beanListGroup;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_got_gift_list;
    }

    /**
     * The room id travels in the arguments bundle so that onCreate can read it back.
     */
    public static GotGiftListDialog newInstance(String roomId) {
        GotGiftListDialog dialog = new GotGiftListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, roomId stays null and refreshTask only reschedules itself without
        // requesting.
        roomId = getArguments().getString("roomId");
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void setupViews() {
        pages[0] = new AudienceAdapter();
        pages[1] = new AudienceAdapter();
        pages[2] = new AudienceAdapter();

        // The three RecyclerViews are reused for the dialog's whole life. destroyItem is empty, so
        // pages are never detached. instantiateItem adds a view only while it has no parent,
        // because adding a child that already has a parent makes ViewGroup throw.
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the RecyclerView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AudienceAdapter adapter = pages[position];
                if (adapter.getRecyclerView().getParent() == null) {
                    container.addView(adapter.getRecyclerView());
                }
                return adapter.getRecyclerView();
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(this);
        // This fires onCheckedChanged because the checked id changes, which sets checkedId even
        // before any data has arrived.
        binding.radioGroup.check(R.id.current);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This maps a page to its radio id. RadioGroup.check ignores an id that is already
                // checked, which stops the pager and radio listeners from calling each other
                // endlessly.
                switch (position) {
                    case 0:
                        binding.radioGroup.check(R.id.current);
                        break;
                    case 1:
                        binding.radioGroup.check(R.id.month);
                        break;
                    case 2:
                        binding.radioGroup.check(R.id.all);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * A value of 0 means no tab has been recorded yet; refreshTask then checks the current tab
     * instead of replaying checkedId.
     */
    private int checkedId = 0;


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        checkedId = i;
        int position = 0;
        if (beanListGroup != null) {
            if (i == R.id.current) {
                pages[0].setData(beanListGroup.getBeanList1());
                position = 0;
            } else if (i == R.id.month) {
                pages[1].setData(beanListGroup.getBeanList2());
                position = 1;
            } else if (i == R.id.all) {
                pages[2].setData(beanListGroup.getBeanList3());
                position = 2;
            }
            binding.viewPager.setCurrentItem(position);
        }
    }

    /**
     * Each instance creates its RecyclerView in the constructor from the dialog's context, so
     * instances can only be built once the dialog has one, as setupViews does. It shares the
     * dialog's binding.
     */
    public class AudienceAdapter extends BaseRefreshListFragment<ViewDataBinding, UserBean, ItemDialogAudienceListBinding> {
        private RecyclerView recyclerView;

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public AudienceAdapter() {
            recyclerView = new RecyclerView(GotGiftListDialog.this.getContext());

            setBinding(GotGiftListDialog.this.binding);

            setEmptyView(EmptyViews.createGiftEmpty(getContext2()));
        }

        /**
         * This replaces the whole list: a null list leaves it empty. finishRequest is called in
         * both cases.
         */
        public void setData(List<UserBean> list) {
            getDataList().clear();
            if (list != null) {
                getDataList().addAll(list);
            }
            finishRequest();
        }

        @Override
        public ItemViewHolder<ItemDialogAudienceListBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext2(), R.layout.item_dialog_audience_list, parent);
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemDialogAudienceListBinding> holder, UserBean data, int position) {
            ImageLoader.load(GotGiftListDialog.this, data.getAvatar(), holder.binding.avatarImage);
            holder.binding.balanceText.setText(data.getContributionValues());
            holder.binding.nameText.setText(data.getNickName());
            // The rank label is position + 1. Ranks above three get white text and a trailing dot,
            // so position 4 shows "5.". The first three use dark text with no dot and each has its
            // own background.
            String nu = String.valueOf(position + 1);
            if (position + 1 > 3) {
                holder.binding.numberText.setTextColor(Color.WHITE);
                nu += ".";
            } else {
                holder.binding.numberText.setTextColor(ColorUtils.getColor2(R.color.color_1d1d1d));
            }
            holder.binding.numberText.setText(nu);
            switch (position) {
                case 0:
                    holder.binding.numberText.setBackgroundResource(R.drawable.s_fill_ffe259_circle_no1);
                    break;
                case 1:
                    holder.binding.numberText.setBackgroundResource(R.drawable.s_fill_c6d3e2_circle_no2);
                    break;
                case 2:
                    holder.binding.numberText.setBackgroundResource(R.drawable.s_fill_f8a86e_circle_no3);
                    break;
                default:
                    holder.binding.numberText.setBackgroundResource(R.drawable.s_fill_ffe259_circle_no_last);
                    break;
            }
        }

        @Override
        public void refreshItem(int position) {

        }

        @Override
        public void bindItem(ItemViewHolder<ItemDialogAudienceListBinding> holder, int position) {
            // Shows the user at this position in a new UserInfoDialog.
            new UserInfoDialog().showUser(getDataList().get(position));
        }
    }

    /**
     * Fetches the lists and then reschedules itself 60000 ms (60 s) later. This happens whether or
     * not roomId is set and whatever the request outcome. Only onDismiss removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (roomId != null) {
                RoomRequests.requestWithHandler(roomId, ".threeList", new ApiCallback<BeanListGroup>() {
                    @Override
                    public void onResponse(BeanListGroup t) {
                        beanListGroup = t;
                        // A recorded tab is replayed with a null group so that page is reloaded.
                        // Otherwise, checking current fires the listener, which does the load.
                        if (checkedId != 0) {
                            onCheckedChanged(null, checkedId);
                        } else {
                            binding.radioGroup.check(R.id.current);
                        }
                    }
                });
            }
            getController().postDelayed(refreshTask, 60000L);
        }
    };

    @Override
    public void showInCurrentActivity() {
        super.showInCurrentActivity();
        // post runs the first refresh right away instead of waiting 60 s.
        getController().post(refreshTask);
        Analytics.onEvent(getContext(), "live_recieve");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getController().remove(refreshTask);
    }

    @Override
    public float getDimAmount() {
        // Zero dim leaves the screen behind the dialog undimmed.
        return 0;
    }
}
