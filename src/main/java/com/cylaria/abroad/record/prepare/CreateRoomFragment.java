/*
 * First setup screen: a carousel of the session's games, from which the streamer starts either a
 * game stream or a plain one. Page views are inflated once per position and cached in pageViews.
 * selectPage marks the chosen game and toggles each cached page between highlighted and plain,
 * while pendingPage carries a selection made before any page exists. GamePageTransformer shrinks
 * and fades pages away from the centre. Either start button sends a GameConfigBean before the
 * config-screen key, so the receiver has the room before it switches screens.
 */
package com.cylaria.abroad.record.prepare;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.component.model.GameConfigBean;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.FragmentCreateLiveRoomBinding;
import com.welraro.sdk.util.DimenUtils;

import java.util.ArrayList;

public class CreateRoomFragment extends BaseBindingFragment<FragmentCreateLiveRoomBinding> implements View.OnClickListener {

    /**
     * Filled once from the session in initData. The pager count and every position lookup read
     * this list.
     */
    private ArrayList<GameConfigBean> games = new ArrayList<>();

    /**
     * Inset for unselected pages. Dropping it on the chosen page makes that page's image slightly
     * larger.
     */
    private int padding = DimenUtils.dp2px(1.5f);

    /**
     * Keyed by pager position. Entries are never removed, since destroyItem is empty.
     */
    private SparseArray<FrameLayout> pageViews = new SparseArray<>();

    private GameConfigBean selectedGame;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_live_room;
    }

    @Override
    public void initData() {
        SessionBean session = SessionBean.getSessionBean();
        // With no games, visible is bound false and the pager has zero pages; the title button
        // then shows a toast.
        if (session != null && session.getGames() != null && !session.getGames().isEmpty()) {
            games.addAll(session.getGames());
            binding.setVisible(true);
        } else {
            binding.setVisible(false);
        }

        // The negative margin makes neighbouring pages overlap the current one. A limit of 3 keeps
        // nearby pages built, so the overlap has something to show.
        binding.viewPager.setPageMargin(-DimenUtils.dp2px(25F));
        binding.viewPager.setOffscreenPageLimit(3);
        ((View) binding.viewPager.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards touches that reach the parent to the pager, so swipes landing outside
                // the pager still move it.
                return binding.viewPager.dispatchTouchEvent(event);
            }
        });

        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return games.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            // Empty, so the view stays attached and cached, and instantiateItem reuses it instead
            // of inflating again.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout itemView = pageViews.get(position);
                if (itemView == null) {
                    itemView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_game, container, false);
                    container.addView(itemView);
                    pageViews.put(position, itemView);
                    // Applies a selection that selectPage recorded before this view existed.
                    if (pendingPage == position) {
                        setPageState(true, itemView);
                        pendingPage = -1;
                    } else {
                        setPageState(false, itemView);
                    }
                }

                GameConfigBean game = games.get(position);
                ImageView imageView = (ImageView) itemView.getChildAt(0);
                // Runs on every instantiate, including for cached views, so the image is loaded
                // again each time with the default game icon as placeholder.
                ImageLoader.load(CreateRoomFragment.this, game.getUrl(), imageView, R.mipmap.ic_game_defualt);

                return itemView;
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });

        // With more than two games the pager starts in the middle, which fires onPageSelected; for
        // example, 5 games start at index 2. With one or two games the first is selected directly.
        if (binding.viewPager.getAdapter().getCount() > 2) {
            binding.viewPager.setCurrentItem(binding.viewPager.getAdapter().getCount() / 2);
        } else {
            selectPage(0);
        }

        binding.viewPager.setPageTransformer(false, new GamePageTransformer());

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        binding.titleText.setOnClickListener(this);
        binding.createLiveRoomButton.setOnClickListener(this);
    }

    // page to highlight once its view has been created
    private int pendingPage = -1;

    /**
     * Stores the game, then highlights the cached page at position and sets every other cached
     * page to plain. With no games it does nothing.
     */
    private void selectPage(int position) {
        if (!games.isEmpty()) {
            selectedGame = games.get(position);
            // Before the pager has children no view can be highlighted, so the position waits in
            // pendingPage for instantiateItem.
            if (binding.viewPager.getChildCount() == 0) {
                pendingPage = position;
            }
            for (int i = 0; i < pageViews.size(); i++) {
                if (pageViews.keyAt(i) == position) {
                    setPageState(true, pageViews.valueAt(i));
                } else {
                    setPageState(false, pageViews.valueAt(i));
                }
            }
        }

    }

    private void setPageState(boolean enabled, View itemView) {
        View mask = itemView.findViewById(R.id.mask);
        View img = itemView.findViewById(R.id.img);
        if (enabled) {
            img.setPadding(0, 0, 0, 0);
            mask.setVisibility(View.VISIBLE);
        } else {
            img.setPadding(padding, padding, padding, padding);
            mask.setVisibility(View.GONE);
        }
    }

    public class GamePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // More than one page from the centre, a page sits at 0.88 scale and 0.5 alpha. Inside
            // that range both move linearly to 1 at the centre; for example, position 0.5 or -0.5
            // gives alpha 0.75 and scale 0.94.
            if (position < -1) {
                page.setScaleX(0.88f);
                page.setScaleY(0.88f);
                ViewCompat.setAlpha(page, 0.5f);
            } else if (position <= 1) {
                if (position < 0) {
                    ViewCompat.setAlpha(page, 1 - (0.5f * (-position)));
                    page.setScaleY(1 - (0.120000005f * (-position)));
                    page.setScaleX(1 - (0.120000005f * (-position)));
                } else {
                    ViewCompat.setAlpha(page, (0.5f * (1 - position)) + 0.5f);
                    page.setScaleX(0.88f + (0.120000005f * (1 - position)));
                    page.setScaleY(0.88f + (0.120000005f * (1 - position)));
                }
            } else {
                page.setScaleX(0.88f);
                page.setScaleY(0.88f);
                ViewCompat.setAlpha(page, 0.5f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title path needs a non-empty list and a selected game. Otherwise it returns early
        // with a toast, so no screen switch happens. Any other click starts a plain stream with an
        // empty GameConfigBean.
        if (v.equals(binding.titleText)) {
            if (games.isEmpty()) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.zanshiwufachuangjianyouxizhibojian));
                return;
            }
            if (selectedGame == null) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.qingxuanzeyikuanyouxi));
                return;
            }
            Analytics.onEvent(getContext(), "anchorlive_begin_game");
            sendEvent(selectedGame);
        } else {
            Analytics.onEvent(getContext(), "anchorlive_begin_normal");
            sendEvent(new GameConfigBean());
        }
        // Sent after the room, so the activity already holds the room when the config screen reads
        // it.
        sendEvent((Object) "PrepareRecordActivity.jump_config_fragment");
    }
}
