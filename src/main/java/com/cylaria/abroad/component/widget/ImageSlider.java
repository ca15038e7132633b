/*
 * setUrls copies the list and forces every page to be rebuilt. The adapter creates a fresh
 * ImageView per position and removes it again in destroyItem. Auto-play is one self-reposting
 * Runnable that startAutoPlay schedules and stopAutoPlay cancels. With only a Context constructor,
 * the slider is built in code.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images from urls, moving on by itself every few seconds while auto-play is on and
 * wrapping round after the last one. The displayer puts each image into its page.
 */
public class ImageSlider extends ViewPager {
    private static final long AUTO_PLAY_INTERVAL = 3000L;

    public enum Mode {
        REMOTE
    }

    public interface Displayer {
        void displayLocal(int resId, ImageView imageView);

        void displayRemote(String url, ImageView imageView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface PagerSelector {
        void onPageSelected(int position);
    }

    private final List<String> urls = new ArrayList<>();
    /**
     * Only REMOTE exists, and this class never calls displayLocal.
     */
    private Mode mode = Mode.REMOTE;
    private Displayer displayer;
    private OnItemClickListener onItemClickListener;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 urls and page 2 showing, (2 + 1) % 3 gives 0, back to the first
            // page; the empty check avoids a modulo by zero.
            if (!urls.isEmpty()) {
                setCurrentItem((getCurrentItem() + 1) % urls.size());
            }
            // Reposts itself even when there are no urls, so play carries on once urls arrive.
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public ImageSlider(Context context) {
        super(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                // Without a displayer, the page stays an empty ImageView.
                if (displayer != null && mode == Mode.REMOTE) {
                    displayer.displayRemote(urls.get(position), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // position is fixed when the page is made; because pages are rebuilt
                            // after setUrls, it still matches the current urls.
                            onItemClickListener.onItemClick(position, v);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new
                // urls replace the old images.
                return POSITION_NONE;
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDisplayer(Displayer displayer) {
        this.displayer = displayer;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setPagerSelector(final PagerSelector selector) {
        // Each call adds another listener; earlier ones stay registered and are called too,
        // including on auto-play's page changes.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selector.onPageSelected(position);
            }
        });
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        // Copied, so later changes to the caller's list do not reach the adapter until setUrls
        // runs again.
        this.urls.addAll(urls);
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    public void startAutoPlay() {
        // Removing the pending run first keeps repeated calls from running two loops at once.
        removeCallbacks(nextPage);
        postDelayed(nextPage, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(nextPage);
    }
}
