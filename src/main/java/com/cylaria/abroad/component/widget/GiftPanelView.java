/*
 * Shows the room's gifts as a two-row grid that pages horizontally, keeps one gift selected and
 * sends it to the room's anchor when the send button is tapped. The constructor copies the gift
 * list and builds a timer that repeats every 10 seconds. onActivityReady selects the first gift,
 * inflates the panel and wires the buttons, list and page dots through getCurrentList and
 * prepareEmptyView. onBindItem and bindItem share selectedGift and selectedHolder, so the checked
 * mask and the periodic wobble follow one cell. The timer restarts itself, so onDestroyDelegate
 * must cancel it.
 */
package com.cylaria.abroad.component.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogGiftPanelBinding;
import com.cylaria.abroad.component.binding.ItemGiftPanelBinding;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.Gift;
import com.cylaria.abroad.component.event.TagEvent;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.PointNavigator;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.component.utils.ViewWobbler;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.welraro.sdk.util.DimenUtils;
import com.hhl.recyclerviewindicator.BasePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能介绍：礼物栏
 */
public class GiftPanelView extends BaseRefreshListFragment<DialogGiftPanelBinding, Gift, ItemGiftPanelBinding> {

    /**
     * A copy of the manager's list, taken in the constructor. paginateGifts later appends null
     * placeholders to this same list.
     */
    private ArrayList<Gift> gifts = new ArrayList<>();
    private Gift selectedGift;
    private GiftViewHolder selectedHolder;
    private PointNavigator navigator;
    private CountDownTimer countDownTimer;

    public GiftPanelView(AnchorBean roomInfo) {
        gifts.addAll(GiftManager.getGiftList());
        // Ten seconds in one-second ticks; the ticks do nothing, and only onFinish matters.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Restarting inside onFinish makes the timer repeat every 10 seconds until it is
                // cancelled.
                countDownTimer.start();
                // Holders are recycled while paging, so the icon wobbles only if the remembered
                // holder still shows the selected gift, compared by id.
                if (selectedHolder != null && selectedHolder.matchesGift(selectedGift)) shakeView(selectedHolder.binding.giftIcon);
            }
        };
        this.roomInfo = roomInfo;
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        // With no gifts nothing is selected and the timer never starts, so nothing ever wobbles.
        if (!gifts.isEmpty()) {
            selectedGift = gifts.get(0);
            countDownTimer.start();
        }
        // The binding must be set before getCurrentList, because refreshBalance and
        // prepareEmptyView read the binding field, not the parameter.
        DialogGiftPanelBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(getContext2()), R.layout.dialog_gift_panel, null, false);
        setBinding(binding1);
        getCurrentList(binding1);
    }

    public void refreshBalance() {
        binding.balanceText.setText(String.valueOf(UserManager.getCurrentUser().getBalance()));
    }

    /**
     * Assigned once in the constructor; sending does nothing while it is null.
     */
    final private AnchorBean roomInfo;

    public void getCurrentList(DialogGiftPanelBinding binding) {
        refreshBalance();
        // Wraps the label's existing text in an underline span.
        binding.gotoTopUp.setText(new SpanUtils().append(binding.gotoTopUp.getText()).setUnderline().create());
        binding.gotoTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomNavigator.buildRoute("/mine/top_up")
                        .navigation(getContext2());
            }
        });
        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a room or a selection the tap is ignored and no analytics event is
                // recorded.
                if (roomInfo == null || selectedGift == null) return;
                Analytics.onEvent(getContext2(), "gift_give");
                // Always sends a count of one of the selected gift, addressed to roomInfo's id in
                // roomInfo's room.
                RoomRequests.sendWithParams(roomInfo.getRoomId(), ".sendGift", RequestParams.newSessionParams()
                                .addParam("gift_id", selectedGift.getId())
                                .addIntParam("acount", 1)
                                .addParam("session_id", UserManager.getCurrentUser().getSession())
                                .addParam("touid", roomInfo.getId())
                );
                // Gifts of type 1 also post a hide event on the default EventBus after sending.
                if (selectedGift.getType() == 1) {
                    EventBus.getDefault().post(new TagEvent("GiftGamePanelSlideEvent.HIDE"));
                }
            }
        });

        prepareEmptyView();
    }

    private void prepareEmptyView() {
        // The adapter list is rebuilt from scratch, so a second call does not duplicate entries.
        getDataList().clear();
        getDataList().addAll(paginateGifts(gifts));
        binding.listView.setHasFixedSize(true);
        // A horizontal grid with span count 2 fills each column top cell first, then bottom, which
        // is why paginateGifts reorders the items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext2(), 2, LinearLayoutManager.HORIZONTAL, false);
        binding.listView.setLayoutManager(layoutManager);
        com.hhl.gridpagersnaphelper.a_2 snapHelper = new com.hhl.gridpagersnaphelper.a_2();
        snapHelper.a(2).b(4);
        snapHelper.a(binding.listView);
        navigator = new PointNavigator(getContext2());
        binding.indicator.setNavigator(navigator);
        navigator.setCircleColor(ColorUtils.getColor2(R.color.color_666666));
        navigator.setCircleSpacing(DimenUtils.dp2px(10));
        navigator.setRadius(DimenUtils.dp2px(2.5f));
        // The division is exact because paginateGifts pads to a multiple of 8. For example, 13
        // gifts become 16 entries and 2 dots, and an empty list gives 0 dots.
        navigator.setCircleCount(getDataList().size() / 8);
        BasePageIndicator pageIndicator = new BasePageIndicator(getContext2());
        pageIndicator.setRecyclerView(binding.listView);
        pageIndicator.setPageColumn(4);
        pageIndicator.setOnPageChangeListener(new com.hhl.recyclerviewindicator.a_2() {
            @Override
            public void a(int currentPage) {
                // Keeps the dot navigator on the page that the indicator reports.
                navigator.b(currentPage);
            }

            @Override
            public void b(int state) {
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.listView;
    }

    @Override
    public void refreshItem(int position) {

    }

    @Override
    public ItemViewHolder<ItemGiftPanelBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemGiftPanelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext2()), R.layout.item_gift_panel, parent, false);
        // Each cell takes a quarter of the screen width, so four columns fill a page; on a 1080 px
        // screen a cell is 270 px wide.
        binding.getRoot().getLayoutParams().width = DimenUtils.getScreenWidth() / 4;
        return new GiftViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindItem(ItemViewHolder<ItemGiftPanelBinding> holder, Gift gift, int position) {
        // Null entries are the padding added by paginateGifts. They show a placeholder icon and
        // label, and hide the price and both badges.
        if (gift == null) {
            holder.binding.giftIcon.setImageResource(R.mipmap.ic_gift_none);
            holder.binding.giftBadge.setVisibility(View.GONE);
            holder.binding.giftBadge2.setVisibility(View.GONE);
            holder.binding.giftPrice.setVisibility(View.GONE);
            holder.binding.giftName.setText("敬请期待");
        } else {
            holder.binding.giftPrice.setVisibility(View.VISIBLE);
            holder.binding.giftPrice.setText(String.valueOf(gift.getPrice()));
            holder.binding.giftName.setText(gift.getName());
            ImageLoader.load(getContext2(), gift.getIconUrl(), holder.binding.giftIcon, R.mipmap.ic_gift_default);
            final GiftViewHolder giftHolder = (GiftViewHolder) holder;
            holder.binding.giftBadge.setVisibility(View.VISIBLE);
            holder.binding.giftBadge2.setVisibility(View.VISIBLE);
            // Only one top badge shows, by precedence: bit 16 beats bit 4, which beats bit 1. With
            // none of these bits set, the badge is hidden.
            if ((gift.getFlags() & 16) != 0) {
                holder.binding.giftBadge.setImageResource(R.mipmap.ic_gift_type_luck);
            } else if ((gift.getFlags() & 4) != 0) {
                holder.binding.giftBadge.setImageResource(R.mipmap.ic_gift_type_broadcast);
            } else if ((gift.getFlags() & 1) != 0) {
                holder.binding.giftBadge.setImageResource(R.mipmap.ic_gift_effect_combo);
            } else {
                holder.binding.giftBadge.setVisibility(View.GONE);
            }
            // The second badge is independent of the first and shows only when bit 2 is set.
            if ((gift.getFlags() & 2) == 0) holder.binding.giftBadge2.setVisibility(View.GONE);
            // The bound holder is remembered so that the next selection can uncheck it and the
            // timer can wobble it.
            if (gift.equals(selectedGift)) {
                selectedHolder = giftHolder;
                selectedHolder.setChecked(true);
            } else {
                giftHolder.setChecked(false);
            }
            // Stored here so that matchesGift compares against the gift this cell now shows.
            giftHolder.gift = gift;
        }
    }

    @Override
    public void bindItem(ItemViewHolder<ItemGiftPanelBinding> itemViewHolder, int position) {
        final Gift gift = getDataList().get(position);
        // Taps on placeholder cells change nothing.
        if (gift != null) {
            selectedGift = gift;
            // Unchecks the previous cell first, so only one mask stays selected.
            if (selectedHolder != null) selectedHolder.setChecked(false);
            selectedHolder = (GiftViewHolder) itemViewHolder;
            selectedHolder.setChecked(true);
            // Cancelling and then starting resets the countdown, so the next wobble comes a full
            // 10 seconds after the tap.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public boolean dispatchEvent(Object s) {
        // Consumes the balance-update event; every other event goes to the base class.
        if (("updateGiftBalance".equals(s))) {
            refreshBalance();
            return true;
        }
        return super.dispatchEvent(s);
    }

    @Override
    public void onDestroyDelegate() {
        // Stops the self-restarting timer, which would otherwise keep firing after the panel is
        // gone.
        countDownTimer.cancel();
        super.onDestroyDelegate();
    }

    private void shakeView(View view) {
        ViewWobbler.wobble(view);
    }

    /**
     * Pads the list to whole pages of 8 and reorders each page so that the
     * two-row horizontal grid shows the gifts row by row.
     */
    private List<Gift> paginateGifts(List<Gift> giftList) {

        while (giftList.size() % 8 != 0) giftList.add(null);
        List<Gift> reorderedGifts = new ArrayList<>();
        HashMap<Integer, Gift> positionsMap = new HashMap<>();
        for (int i = 0; i < giftList.size(); i++) {
            Gift gift = giftList.get(i);
            int pageOffset = (i / 8);
            // mapGridIndex permutes slots 0..7 within a page, so keys never collide. With 5 gifts
            // padded to 8, gift 1 lands at position 2 (top row, second column) and gift 4 at
            // position 1 (bottom row, first column).
            positionsMap.put((8 * pageOffset) + mapGridIndex(i % 8), gift);
        }
        for (int i = 0; i < giftList.size(); i++) {
            // Reads the map back in position order to build the final adapter list.
            reorderedGifts.add(i, positionsMap.get(i));
        }

        return reorderedGifts;
    }

    /**
     * Maps 0,1,2,3 to 0,2,4,6 (top row) and 4,5,6,7 to 1,3,5,7 (bottom row). 0 and 7, and any
     * value outside 1..6, are returned unchanged.
     */
    private int mapGridIndex(int i) {
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 6;
            case 4:
                return 1;
            case 5:
                return 3;
            case 6:
                return 5;
        }
        return i;
    }

    class GiftViewHolder extends BaseRefreshListFragment.ItemViewHolder<ItemGiftPanelBinding> {
        /**
         * The gift this cell shows, set in onBindItem; null until a real gift is bound.
         */
        Gift gift;

            GiftViewHolder(View itemView, ItemGiftPanelBinding binding) {
                super(itemView, binding);
            }

            public boolean matchesGift(Gift other) {
                // False when either gift is null. Equal ids count as a match even for different
                // Gift objects.
                return other != null && gift != null && other.getId().equals(gift.getId());
            }

            private void setChecked(Boolean checked) {
                binding.selectMask.setSelected(checked);
                // Only a true value wobbles the icon; unchecking just clears the mask.
                if (checked != null && checked) ViewWobbler.wobble(binding.giftIcon);
            }

        }

}
