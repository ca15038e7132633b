/*
 * Shows one non-weekly rank board: the top three in a header, the signed-in user's own row, and
 * everyone from fourth place down as the list. refreshItem requests the board for the current type
 * and time key and works out each entry's gap to the entry ranked above. It then splits the
 * results between header and list and binds the self row. type 0 uses the star strings, icons and
 * endpoint, and type 1 the wealth ones. The activity must call setTime before a refresh, since a
 * null time skips the request.
 */
package com.cylaria.abroad.abroadlive.rank;

import android.databinding.DataBindingUtil;
import android.support.annotation.IntRange;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.HeadStarWealthRankBinding;
import com.cylaria.abroad.abroadlive.databinding.IncludeHeadStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemStarWealthBinding;
import com.cylaria.abroad.component.model.ContributionAnchor;
import com.cylaria.abroad.component.model.SelfRankList;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.PairwiseUtils;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class RankListFragment extends PullToListFragment<ContributionAnchor, ItemStarWealthBinding>
        implements View.OnClickListener, RankDetailActivity.RankTimeListener {

    /**
     * Board kind set through setType: 0 and 1 pick the strings, icons and endpoint used below;
     * other values leave the header title empty.
     */
    int type;
    /**
     * Key from the activity, such as "day", "week" or "super"; it is sent with the request and
     * picks the title suffix.
     */
    private String time;
    /**
     * Holds the empty view created in initData, not the header; refreshItem hides it once results
     * arrive.
     */
    private View headView;
    /**
     * Header with the top-three slots, rule text and self row; it is attached as the list header
     * only after a load returns at least one entry.
     */
    private HeadStarWealthRankBinding headBinding;

    @Override
    public void initData() {
        super.initData();
        setEmptyView(headView = EmptyViews.createRankEmpty(getContext(), false));
        setLoadMode(RefreshMode.REFRESH);
        // Inflated without a parent; refreshItem checks that parent so it attaches the header only
        // once.
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.head_star_wealth_rank, null, false);
        // Starts empty so that a type other than 0 or 1 shows no title.
        String title = "";
        if (type == 0) {
            title = buildTitle(R.string.mingxingbang);
            headBinding.ruleText.setText(R.string.genjuzhuboshoudaoliwujiepailie);
            headBinding.rankIcon.setImageDrawable(UserManager.getCurrentStarIcon());
        } else if (type == 1) {
            title = buildTitle(R.string.caifubang);
            headBinding.ruleText.setText(R.string.genjuyonghuxiaofeidexingbipailie);
            headBinding.rankIcon.setImageDrawable(UserManager.getCurrentWealthIcon());
        }
        // Only the first slot carries the board title.
        headBinding.top1.title.setText(title);
        // All three slots share onClick, which reads the anchor that bindTopRank stores as each
        // slot's tag.
        headBinding.top1.getRoot().setOnClickListener(this);
        headBinding.top2.getRoot().setOnClickListener(this);
        headBinding.top3.getRoot().setOnClickListener(this);
    }

    /**
     * Returns this so the activity can create and configure a page in one expression; type 0 logs
     * the star event and every other value logs the wealth event.
     */
    public Fragment setType(int type) {
        this.type = type;
        if (type == 0) {
            Analytics.onEvent(getContext(), "rank_star");
        } else {
            Analytics.onEvent(getContext(), "rank_wealth");
        }
        return this;
    }

    @Override
    public void bindItem(ItemViewHolder<ItemStarWealthBinding> holder, ContributionAnchor item, int position) {
        super.bindItem(holder, item, position);
        ImageLoader.load(this, item.getAvatar(), holder.binding.avatar);
        holder.binding.name.setText(item.getNickName());
        // The gap text comes from the value refreshItem stored with setFromThePreviousOne.
        holder.binding.description.setText(ResourceUtils.getString(R.string.juliqianyiming__zifuchuan, item.getFormatFromThePreviousOne()));
        // Example: position 0 shows "4" and position 6 shows "10".
        holder.binding.number.setText(String.valueOf(position + 4));
        // Live game rooms, other live rooms and offline users each get their own state icon.
        int resId = item.isLiving() ?
                (item.isGameType() ? R.mipmap.ic_game : R.mipmap.ic_live)
                : R.mipmap.ic_rest;
        holder.binding.state.setImageResource(resId);
        // The level icon follows the board: star level for type 0, wealth level for any other
        // type.
        if (type == 0) {
            holder.binding.levelIcon.setImageDrawable(UserManager.getStarLevelIcon(getItems().get(position).getStarLevel()));
        } else {
            holder.binding.levelIcon.setImageDrawable(UserManager.getWealthLevelIcon(getItems().get(position).getWealthLevel()));
        }
    }

    @Override
    public ItemViewHolder<ItemStarWealthBinding> createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(getContext(), R.layout.item_star_wealth, parent);
    }

    @Override
    public void bindItem(ItemViewHolder<ItemStarWealthBinding> holder, int position) {
        if (type == 0) {
            Analytics.onEvent(getContext(), "star_list");
        } else {
            Analytics.onEvent(getContext(), "wealth_list");
        }
        ContributionAnchor tag = getItems().get(position);
        if (tag.isAnchor()) {
            RoomNavigator.enterRoom(getContext(), tag);
        } else {
            new UserInfoDialog().showUser(tag);
        }
    }

    /**
     * Fills the three header slots in order. Slots past the list's end get a null anchor, so a
     * list of two leaves the third slot with placeholder text and no tag. A null list leaves all
     * slots untouched.
     */
    private void bindHeadRanks(List<ContributionAnchor> list) {
        if (list != null) {
            for (int i = 0; i < 3; i++) {
                ContributionAnchor anchor = i < list.size() ? list.get(i) : null;
                IncludeHeadStarWealthBinding itemBinding = i == 0 ? headBinding.top1 : (i == 1 ? headBinding.top2 : headBinding.top3);
                bindTopRank(itemBinding, anchor, i + 1);
            }
        }
    }

    private void bindTopRank(IncludeHeadStarWealthBinding binding, ContributionAnchor anchor, @IntRange(from = 1, to = 3) int rank) {
        // onClick reads this tag; a null anchor makes the slot do nothing when tapped.
        binding.getRoot().setTag(anchor);
        if (anchor != null) {
            ImageLoader.load(this, anchor.getAvatar(), binding.avatar);
            binding.name.setText(anchor.getNickName());
        }
        // Second and third place use a smaller avatar
        if (rank != 1) {
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.avatar.getLayoutParams();
            layoutParams.width = layoutParams.height = DimenUtils.dp2px(54F);
            layoutParams.topMargin = DimenUtils.dp2px(16);
            binding.avatar.setLayoutParams(layoutParams);
            // Ranks 2 and 3 show the gap to the entry above in the accent color; an empty slot
            // shows the placeholder string for its rank instead.
            binding.valueText.setTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
            if (anchor != null) {
                binding.valueText.setText(anchor.getFormatFromThePreviousOne());
            } else {
                if (rank == 2) {
                    binding.valueText.setText(R.string.yajun);
                } else {
                    binding.valueText.setText(R.string.jijun);
                }
            }
            // Ranks 2 and 3 each get their own honor selector; rank 1 keeps the layout's icon and
            // sizes.
            if (rank == 2) {
                binding.honorIcon.setImageResource(R.drawable.c_no2_honor_selector);
            } else {
                binding.honorIcon.setImageResource(R.drawable.c_no3_honor_selector);
            }
        }
    }

    /**
     * Appends a suffix chosen by time: "day" gives R.string.ribang, "week" gives
     * R.string.zhoubang, and anything else, including "super" and null, gives R.string.zongbang.
     */
    private String buildTitle(int nameRes) {
        return time == "day" ? ResourceUtils.getString(nameRes) + ResourceUtils.getString(R.string.ribang)
                : (time == "week" ? ResourceUtils.getString(nameRes) + ResourceUtils.getString(R.string.zhoubang)
                : ResourceUtils.getString(nameRes) + ResourceUtils.getString(R.string.zongbang));
    }

    /**
     * Shows the self row unless the board is type 0 and the signed-in user is not an anchor, or
     * there is no self entry. Inside the top list, first place gets the congratulation string and
     * any other place its gap. Outside it, a board-specific string formatted with the gap is shown
     * and the rank icon is reset to the board's current icon.
     */
    private void bindSelf(ContributionAnchor user, boolean inTop, boolean first) {
        headBinding.selfLayout.setVisibility(View.VISIBLE);
        if ((type == 0 && !UserManager.getCurrentUser().isAnchor()) || user == null) {
            headBinding.selfLayout.setVisibility(View.GONE);
        } else {
            headBinding.selfLayout.setVisibility(View.VISIBLE);
            headBinding.selfName.setText(user.getNickName());
            ImageLoader.load(this, user.getAvatar(), headBinding.selfAvatar);
            String text;
            if (inTop) {
                text = first ? ResourceUtils.getString(R.string.gongxini_zhongyuchengweileno1):
                        ResourceUtils.getString(R.string.juliqianyiming__zifuchuan, user.getFormatFromThePreviousOne());
            } else {
                if (type == 0) {
                    text = ResourceUtils.getString(R.string.haicha_zifuchuan_mingxingzhishangbang, user.getFormatFromThePreviousOne());
                    headBinding.rankIcon.setImageDrawable(UserManager.getCurrentStarIcon());
                } else {
                    text = ResourceUtils.getString(R.string.haicha_zifuchuan_caifuzhishangbang, user.getFormatFromThePreviousOne());
                    headBinding.rankIcon.setImageDrawable(UserManager.getCurrentWealthIcon());
                }
            }
            headBinding.selfText.setText(text);
        }
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void refreshItem(int position) {
        // The star endpoint is the default; only type 1 switches to the rich one.
        String link = "/hall_fame/star.php";
        if (type == 1) {
            link = "/hall_fame/rich.php";
        }
        // Nothing is requested, and no loading callback runs, until setTime has supplied a key.
        if (time != null) {
            ProfileApi.getDynamicList(getActivity(), link, time, new ProfileApi.ResultCallback<SelfRankList>() {
                @Override
                public void onResult(boolean success, SelfRankList result, IOException e) {
                    // Any failure, an unsuccessful result state or a missing list goes to
                    // onLoadError, where e may be null if the request itself succeeded.
                    if (success && result != null && result.getResultState() && result.getResultBeans() != null) {
                        // Old rows are dropped only after a good response, so a failed refresh
                        // keeps the previous list.
                        getItems().clear();
                        final ContributionAnchor self = result.getSelf();
                        if (self != null) {
                            // Default gap for self is its own value, kept when no pair callback
                            // replaces it.
                            self.setFromThePreviousOne(self.getSpValue());
                        }
                        if (result.getResultBeans() != null) {
                            // Gap of each entry to the one ranked above it
                            PairwiseUtils.forEachPair(result.getResultBeans(), new Function3<ContributionAnchor, ContributionAnchor, Boolean, Unit>() {
                                private boolean selfFound = false;
                                @Override
                                public Unit invoke(ContributionAnchor contributionAnchor, ContributionAnchor contributionAnchor2, Boolean last) {
                                    // Example: values 500, 320 and 300 give the second entry a gap
                                    // of 180 and the third a gap of 20; this loop gives the first
                                    // entry no gap.
                                    contributionAnchor2.setFromThePreviousOne(contributionAnchor.getSpValue() - contributionAnchor2.getSpValue());
                                    // Self is matched by id; when found, it copies that entry's
                                    // gap.
                                    if (self != null && self.getId().equals(contributionAnchor2.getId())) {
                                        selfFound = true;
                                        self.setFromThePreviousOne(contributionAnchor2.getFromThePreviousOne());
                                    }
                                    // If the final pair arrives without a match, self's gap
                                    // becomes the last entry's own value, e.g. 300 in the example
                                    // above.
                                    if (last && !selfFound) {
                                        if (self != null)
                                        self.setFromThePreviousOne(contributionAnchor2.getSpValue());
                                    }
                                    return null;
                                }
                            });
                        }

                        // Entries from index 3 onward fill the list; e.g. 10 results give 7 rows
                        // shown as ranks 4 to 10, while 3 or fewer give an empty list.
                        int topLust = result.getResultBeans().size();
                        if (topLust > 3) {
                            getItems().addAll(result.getResultBeans().subList(3, topLust));
                        }

                        // inTop and first come from the list's contains and indexOf, which rely on
                        // ContributionAnchor.equals rather than the id match above.
                        bindSelf(self, result.getResultBeans().contains(self), result.getResultBeans().indexOf(self) == 0);

                        // The header gets at most three entries, the smaller of the size and 3.
                        int topCount = result.getResultBeans().size() < 3 ? result.getResultBeans().size() : 3;
                        if (topCount > 0) {
                            bindHeadRanks(result.getResultBeans().subList(0, topCount));
                            // The parent check keeps a second refresh from adding the same header
                            // again.
                            if (headBinding.getRoot().getParent() == null) {
                                setHeaderView(headBinding.getRoot());
                            }
                        }
                        // The empty view is hidden whenever any entry came back, even if all of
                        // them sit in the header.
                        if (topLust > 0) {
                            headView.setVisibility(View.INVISIBLE);
                        } else {
                            headView.setVisibility(View.VISIBLE);
                        }

                        finishLoading();
                    } else {
                        onLoadError(e);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the anchor stored by bindTopRank; empty slots carry null and are ignored.
        ContributionAnchor user = (ContributionAnchor) v.getTag();
        if (user != null) {
            if (user.isAnchor()) {
                RoomNavigator.enterRoom(getContext(), user);
            } else {
                new UserInfoDialog().showUser(user);
            }
        }
    }
}
