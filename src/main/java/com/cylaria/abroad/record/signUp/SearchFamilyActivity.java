/*
 * Lets the user search families by keyword and hand one back to the caller. Typing keeps
 * searchKeyword current and switches cancelText between the quxiao and sousuo labels. Either the
 * keyboard search action or a tap on cancelText in its sousuo state runs refreshItem(0) on the
 * inner list, which posts the keyword to anchor_family.php and replaces its rows with the parsed
 * result. When the list calls bindItem for a position, that item goes into the result intent under
 * "family" with RESULT_OK and the activity finishes. The keyboard is shown on every resume and
 * hidden before finishing.
 */
package com.cylaria.abroad.record.signUp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.ItemSearchFamilyBinding;
import com.cylaria.abroad.record.databinding.SearchFamilyBinding;

import java.io.IOException;
import java.io.Serializable;

@Route(path = "/record/sign_up/search_family")
public class SearchFamilyActivity extends BaseBindingActivity<SearchFamilyBinding> implements View.OnClickListener {

    /**
     * List helper that shares this activity's binding, reads resultList from it and loads rows
     * using searchKeyword.
     */
    private SearchFamilyAdapter adapter;
    /**
     * Updated by afterTextChanged and read by each request, so a search sent before any typing
     * carries an empty search parameter.
     */
    private String searchKeyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_family;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchFamilyAdapter(binding);
        binding.cancelText.setOnClickListener(this);
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(binding.searchInput);
                    // The page argument is ignored by refreshItem, which always replaces the whole
                    // list.
                    adapter.refreshItem(0);
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling for it.
                return false;
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label also serves as the button's mode: onClick compares it with the quxiao
                // string to choose between closing and searching, so these two branches and that
                // check must stay in step.
                searchKeyword = editable.toString();
                if (searchKeyword.isEmpty()) {
                    binding.cancelText.setText(R.string.quxiao);
                } else {
                    binding.cancelText.setText(R.string.sousuo);
                }
            }
        });
        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which resets the button to its quxiao
                // label.
                binding.searchInput.setText("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.showKeyboard(binding.searchInput);
    }

    @Override
    public void finish() {
        // Hidden here, while the input view still exists, before the activity closes.
        KeyboardUtils.hideKeyboard(binding.searchInput);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Only cancelText is given this listener, and its current label rather than a separate
        // flag picks the action.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (text.equals(ResourceUtils.getString(R.string.quxiao))) {
                finish();
            } else {
                adapter.refreshItem(0);
            }
        }
    }

    private class SearchFamilyAdapter extends BaseRefreshListFragment<SearchFamilyBinding, BankListResponse.BankItem, ItemSearchFamilyBinding> {

        public SearchFamilyAdapter(SearchFamilyBinding binding) {
            setBinding(binding);
            // Shown by the base list whenever the data list is empty, including after a search
            // with no matches.
            setEmptyView(EmptyViews.createEmptyView(getContext2(), null));
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.resultList;
        }

        @Override
        public void refreshItem(int page) {
            // Each call sends the current keyword as the "search" parameter.
            RequestManager.sendRequest(getContext2(), "/myprofile/anchor_family.php", RequestParams.newAsyncParams()
                    .addParam("search", searchKeyword)
                    .removeVerification(), new HttpCallback() {
                @Override
                public void onResponse(boolean isSuccessful, String text, IOException exception) {
                    // A true result state replaces the rows and ends the request through
                    // finishRequest. A false state shows the server description as a toast and
                    // then falls through to onRequestComplete, as does a failed HTTP call, which
                    // passes its exception on.
                    if (isSuccessful) {
                        BankListResponse result = JsonUtils.fromJson(text, BankListResponse.class);
                        if (result.getResultState()) {
                            getDataList().clear();
                            getDataList().addAll(result.getList());
                            finishRequest();
                            return;
                        }
                        ToastUtils.showToastNow(result.getDescription());
                    }
                    onRequestComplete(exception);
                }
            });
        }

        @Override
        public void bindItem(ItemViewHolder<ItemSearchFamilyBinding> holder, int position) {
            // The item is cast to Serializable for the extra, so BankItem must implement it or
            // this line throws ClassCastException.
            SearchFamilyActivity.this.setResult(RESULT_OK, new Intent().putExtra("family", (Serializable) getDataList().get(position)));
            SearchFamilyActivity.this.finish();
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemSearchFamilyBinding> holder, BankListResponse.BankItem item, int position) {
            // Only the name is shown in each row.
            holder.binding.familyName.setText(item.getName());
        }

        @Override
        public ItemViewHolder<ItemSearchFamilyBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext2(), R.layout.item_search_family, parent);
        }
    }
}
