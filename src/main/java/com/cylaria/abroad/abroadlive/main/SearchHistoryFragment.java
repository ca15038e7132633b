/*
 * Keeps the search keyword and its history, and runs the anchor search for the results page. A
 * keyword arrives in receiveKeyword, goes up through sendEvent and comes back down through
 * dispatchEvent, which is where it is stored and remembered; refreshItem reads that stored
 * keyword. History lives in CacheManager under one key as a list capped at ten, and showHistory
 * redraws the root from it after every change.
 */
package com.cylaria.abroad.abroadlive.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.HeadSearchAllBinding;
import com.cylaria.abroad.component.model.FollowListBean;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.welraro.sdk.util.DimenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;

/**
 * SearchActivity's default page: the keywords searched before, newest first, kept in the cache; a
 * tap searches one again. SearchActivity posts each keyword on the event bus, and this page hands
 * it to the host, whose dispatchEvent gives it to both pages. refreshItem then runs the search and
 * hands the anchors found back to the host as a List, which switches it to the results page.
 */
public class SearchHistoryFragment extends BaseBindingFragment<HeadSearchAllBinding> implements View.OnClickListener {

    private static final String HISTORY_KEY = "searchHistory";
    private static final int HISTORY_SIZE = 10;
    /**
     * Starts empty, so refreshItem sends nothing until a keyword has been dispatched.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.head_search_all;
    }

    @Override
    public void initData() {
        super.initData();
        registerEventBus();
        showHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveKeyword(String keyword) {
        // Not stored here: the keyword is recorded only when it comes back through dispatchEvent.
        sendEvent(keyword);
    }

    @Override
    public boolean dispatchEvent(Object event) {
        if (event instanceof String) {
            keyword = (String) event;
            // An empty keyword still replaces the stored one, which stops later refreshItem calls,
            // but it is not added to history.
            if (!keyword.isEmpty()) {
                remember(keyword);
            }
        }
        return super.dispatchEvent(event);
    }

    /**
     * Searches the current keyword from the given page; an empty keyword sends nothing.
     */
    public void refreshItem(int page) {
        if (keyword.isEmpty()) {
            return;
        }
        // page is passed through; the anchors found are sent up even when the list is empty, and a
        // failure or null list sends nothing.
        ProfileApi.findAnchor(getContext(), page, 2, keyword, new ProfileApi.ResultCallback<FollowListBean>() {
            @Override
            public void onResult(boolean success, FollowListBean result, IOException e) {
                if (success && result != null && result.getAnchorBeans() != null) {
                    sendEvent(result.getAnchorBeans());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> getHistory() {
        ArrayList<String> history = (ArrayList<String>) CacheManager.getInstance().get(HISTORY_KEY);
        // A missing entry gives a fresh empty list, which is stored only once remember puts it
        // back.
        return history == null ? new ArrayList<String>() : history;
    }

    private void remember(String word) {
        ArrayList<String> history = getHistory();
        // Removing first keeps each word once: with [a, b, c], searching b gives [b, a, c].
        history.remove(word);
        history.add(0, word);
        // Trims from the end, the oldest: an eleventh distinct word drops the last of the ten.
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        CacheManager.getInstance().put(HISTORY_KEY, history);
        showHistory();
    }

    private void showHistory() {
        ViewGroup list = (ViewGroup) binding.getRoot();
        // Every row is rebuilt from the cache, so the root holds only history rows.
        list.removeAllViews();
        for (String word : getHistory()) {
            TextView row = new TextView(getContext());
            row.setText(word);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            row.setPadding(DimenUtils.dp2px(16F), DimenUtils.dp2px(12F), DimenUtils.dp2px(16F), DimenUtils.dp2px(12F));
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Posts the row's text as a String event, the same type a typed keyword arrives as.
        postEvent(((TextView) v).getText().toString());
    }
}
