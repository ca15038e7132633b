/*
 * Search screen opened through the "/main/search" route. A history fragment and a result fragment
 * share one container and both start hidden. The edit text's content is kept in keyword, and the
 * cancel button's label switches between the quxiao and sousuo strings. Submitting, from the
 * keyboard action or the button, posts the keyword as an event. dispatchEvent shows results when a
 * List arrives and otherwise refreshes whichever fragment is current.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.SearchActivityBinding;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

import java.util.List;

@Route(path = "/main/search")
public class SearchActivity extends BaseBindingActivity<SearchActivityBinding> implements View.OnClickListener {

    private SearchHistoryFragment searchHistoryFragment;
    /**
     * Holds the search results and receives them through replaceData.
     */
    private SearchFollowAdapter searchResultFragment;
    /**
     * The fragment that dispatchEvent shows or hides; starts as the history fragment.
     */
    private BaseBindingFragment currentFragment;
    /**
     * True after a List event, until cancel returns to history.
     */
    private boolean showingResults = false;
    /**
     * Mirrors the edit text; empty at start.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(R.id.fragment_container,searchResultFragment = new SearchFollowAdapter());
        addFragment(R.id.fragment_container,(searchHistoryFragment = new SearchHistoryFragment()));
        currentFragment = searchHistoryFragment;

        // Both start hidden, so the container shows nothing until the first event.
        searchResultFragment.hide();
        currentFragment.hide();

        binding.cancel.setOnClickListener(this);
        binding.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(binding.editText);
                SearchActivity.this.postEvent(keyword);
                return false;
            }
        });
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // The label doubles as the mode that onClick reads: quxiao when the field is
                // empty, sousuo otherwise.
                if (keyword.isEmpty()){
                    binding.cancel.setText(R.string.quxiao);
                }else {
                    binding.cancel.setText(R.string.sousuo);
                }
            }
        });
        binding.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editText.setText("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown again on every resume.
        KeyboardUtils.showKeyboard(binding.editText);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity finishes.
        KeyboardUtils.hideKeyboard(binding.editText);
        super.finish();
    }

    @Override
    public boolean dispatchEvent(Object event) {
        // A list event carries search results
        if (event instanceof List){
            currentFragment.hide();
            searchResultFragment.show();
            searchResultFragment.replaceData((List) event);
            showingResults = true;
            currentFragment = searchResultFragment;
            return true;
        }else {
            // Other events go to the superclass first. Then the current fragment reloads page 0:
            // results while showingResults is true, history otherwise.
            boolean result = super.dispatchEvent(event);
            if (showingResults){
                currentFragment = searchResultFragment;
                searchResultFragment.refreshItem(0);
            }else {
                currentFragment = searchHistoryFragment;
                searchHistoryFragment.refreshItem(0);
            }
            // An empty string event hides the current fragment; for example, submitting with an
            // empty field posts "" and leaves the container blank.
            if (event instanceof String && ((String) event).isEmpty()){
                currentFragment.hide();
            }else {
                currentFragment.show();
            }
            return result;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        // The button's label decides the action. With quxiao, it leaves the result view for
        // history, or finishes the activity when no results are showing. Any other label logs
        // "search_list" and posts the keyword.
        if (v instanceof TextView){
            String text = ((TextView) v).getText().toString();
            if (text.equals(ResourceUtils.getString(R.string.quxiao))){
                if (searchResultFragment != null && showingResults){
                    showingResults  = false;
                    searchResultFragment.hide();
                    currentFragment = searchHistoryFragment;
                    currentFragment.show();
                }else {
                    finish();
                }
            }else {
                Analytics.onEvent(getAppContext(), "search_list");
                postEvent(keyword);
            }
        }
    }
}
