/*
 * Offers a panel of online anchors, three per row with a checkbox each, from which the user picks
 * anchors to follow in one request. The panel is inflated from a ViewStub in the constructor and
 * is hidden until showContent is called. refreshItem loads the anchors, fillRows groups them into
 * rows and preselects all of them, and a trailing null row becomes a footer that holds the submit
 * control. Checkbox changes keep selectedFollows in step. Submitting sends every selected id to
 * ProfileApi.editFollow, then stores the returned follow list on the current user and hides the
 * panel again.
 */
package com.cylaria.abroad.abroadlive.main;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FooterFragmentSelectedFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentSelectFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemSelecteFollowBinding;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.FollowActionBean;
import com.cylaria.abroad.component.model.FollowBean;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectFollowFragment extends BaseRefreshListFragment<FragmentSelectFollowBinding, List<AnchorBean>, ItemSelecteFollowBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Binding of the footer row, set when its holder is created; its selectedText is the submit
     * control.
     */
    private FooterFragmentSelectedFollowBinding footerBinding;

    /**
     * With a null stub nothing is inflated and no binding is set; otherwise the view is bound,
     * given its error and empty views, and finally hidden by prepareEmptyView.
     */
    public SelectFollowFragment(ViewStub stub) {
        if (stub != null) {
            stub.setLayoutResource(R.layout.fragment_selecet_follow);
            FragmentSelectFollowBinding bind = DataBindingUtil.bind(stub.inflate());
            setBinding(bind);
            getRefreshLayout().a(false);
            getRefreshLayout().setBackgroundColor(Color.WHITE);
            prepareErrorView();
            showErrorState();
            prepareEmptyView();
        }
    }

    private void prepareErrorView() {
        // A full-size view from the exception layout, passed to setErrorView.
        View errorView = LayoutInflater.from(getContext2()).inflate(R.layout.excetpion_view, null);
        errorView.setLayoutParams(new RecyclerView.LayoutParams(DimenUtils.matchParent(), DimenUtils.matchParent()));
        setErrorView(errorView);
    }

    private void showErrorState() {
        // Although its name points to an error state, this builds the full-size empty view and
        // sets it.
        View emptyView = EmptyViews.createEmptyView(getContext2(), null);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(DimenUtils.matchParent(), DimenUtils.matchParent()));
        setEmptyView(emptyView);
    }

    private void configureFooter() {
        // The footer spans the list width and is only as tall as its content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footerBinding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public int getDataItemViewType(int position) {
        // A null row is the footer placeholder and gets type -1, which onCreateItemViewHolder
        // checks for.
        return rows.get(position) == null ? -1 : super.getDataItemViewType(position);
    }

    @Override
    public ItemViewHolder<ItemSelecteFollowBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder<ItemSelecteFollowBinding> viewHolder;
        if (viewType == -1) {
            footerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext2()), R.layout.footer_fragment_selected_follow, parent, false);
            footerBinding.selectedText.setOnClickListener(this);
            configureFooter();
            viewHolder = new ItemViewHolder<>(footerBinding.getRoot(), null);
        } else {
            viewHolder = ItemViewHolder.create(getContext2(), R.layout.item_selecte_follow, null);
            // All three checkboxes report to onCheckedChanged, which finds the anchor through the
            // checkbox tag.
            viewHolder.binding.checkBox1.setOnCheckedChangeListener(this);
            viewHolder.binding.checkBox2.setOnCheckedChangeListener(this);
            viewHolder.binding.checkBox3.setOnCheckedChangeListener(this);

        }
        return viewHolder;
    }

    @Override
    public void onBindItem(ItemViewHolder<ItemSelecteFollowBinding> holder, List<AnchorBean> item, int position) {
        // Footer rows arrive with a null item and are skipped here, since their holder has no item
        // binding.
        if (item != null) {
            // There are always three slots, so a short last row, such as one with two anchors,
            // binds slot 3 with null, which hides that slot.
            for (int i = 0; i < 3; i++) {
                AnchorBean anchorBean = null;
                if (item.size() > i) {
                    anchorBean = item.get(i);
                }

                if (i == 0) {
                    TextView textView = holder.binding.name1;
                    CheckBox checkBox = holder.binding.checkBox1;
                    ImageView imageView = holder.binding.anchorAvatar1;
                    bindUserRow(textView, checkBox, imageView, anchorBean);
                } else if (i == 1) {
                    TextView textView = holder.binding.name2;
                    CheckBox checkBox = holder.binding.checkBox2;
                    ImageView imageView = holder.binding.anchorAvatar2;
                    bindUserRow(textView, checkBox, imageView, anchorBean);
                } else if (i == 2) {
                    TextView textView = holder.binding.name3;
                    CheckBox checkBox = holder.binding.checkBox3;
                    ImageView imageView = holder.binding.anchorAvatar3;
                    bindUserRow(textView, checkBox, imageView, anchorBean);
                }
            }
        }
    }

    private void bindUserRow(final TextView textView, final CheckBox checkBox, ImageView imageView, AnchorBean bean) {
        // The name's parent is treated as the slot: it is hidden or shown, and it gets the click
        // listener.
        final View row = (View) textView.getParent();

        //在列表底部 某一行没有数据时 隐藏掉 UI
        if (bean == null) {
            row.setVisibility(View.GONE);
            return;
        } else {
            row.setVisibility(View.VISIBLE);
        }

        ImageLoader.load(getContext2(), bean.getAvatar(), imageView);
        // The tag must be set before setChecked below, because a state change fires
        // onCheckedChanged, which reads the tag; this order makes it add or remove the new anchor,
        // not the one the reused view showed before.
        checkBox.setTag(bean);
        textView.setText(bean.getNickName());

        if (selectedFollows.contains(bean)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                // setChecked already fires the listener when the state changes; this direct call
                // repeats the same add or remove, which the Set absorbs.
                onCheckedChanged(checkBox, checkBox.isChecked());
            }
        });
    }

    @Override
    public void bindItem(ItemViewHolder<ItemSelecteFollowBinding> holder, int position) {

    }

    /**
     * One entry per list row, each holding up to three anchors, with a trailing null as the footer
     * placeholder.
     */
    private List<List<AnchorBean>> rows = new ArrayList<>();
    /**
     * Anchors currently picked; fillRows preselects every loaded anchor, and the checkboxes add or
     * remove them.
     */
    private Set<AnchorBean> selectedFollows = new HashSet<>();

    public boolean isContentShown() {
        return binding.getRoot().isShown();
    }

    public void showContent() {
        binding.getRoot().setVisibility(View.VISIBLE);

        if (rows.isEmpty()) {
            getRefreshLayout().o();
        }
    }

    public void prepareEmptyView() {
        // Hides the panel and sends the local FollowFragment.REQUEST_NEW event; it runs at
        // construction and after a successful submit, and showContent undoes the hiding.
        binding.getRoot().setVisibility(View.GONE);
        dispatchLocal("FollowFragment.REQUEST_NEW");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.listView;
    }


    @Override
    public List<List<AnchorBean>> getDataSource() {
        return rows;
    }

    @Override
    public void refreshItem(int position) {
        // position is not used, so each call reloads the whole panel; it asks for 6 anchors, which
        // fillRows turns into two rows of three.
        RequestParams params = RequestParams.Companion.newAsyncParams()
                .addIntParam("count", 6)
                .removeVerification();
        RequestManager.sendRequest(getContext2(), "/show/onlineanchor.php", params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String msg, IOException e) {
                if (success) {
                    FollowBean bean = JsonUtils.fromJson(msg, FollowBean.class);
                    // Rows are cleared only on a successful reply; when the request itself fails,
                    // the old rows stay.
                    rows.clear();
                    if (bean.getResultState() && bean.getAnchorBeans() != null && !bean.getAnchorBeans().isEmpty()) {
                        binding.title.setVisibility(View.VISIBLE);
                        List<AnchorBean> anchorBeans = bean.getAnchorBeans();
                        fillRows(anchorBeans);
                        // finishRequest appends the footer placeholder before the base class takes
                        // over.
                        finishRequest();
                        return;
                    } else {
                        binding.title.setVisibility(View.GONE);
                        ToastUtils.showToastNow(bean.getDescription());
                    }
                }

                // Reached on a failed request or on an empty or rejected reply; after an empty
                // reply rows is empty, so trimTrailingPlaceholder adds no footer and no submit
                // control appears.
                onRequestComplete(e);
            }
        });
    }

    /**
     * The current row list is added to rows as soon as it holds an anchor and then filled in
     * place. rows.contains compares contents, so a row is not added twice. Example: five anchors
     * give [[a1,a2,a3],[a4,a5]], and six give [[a1,a2,a3],[a4,a5,a6]], all selected.
     */
    private void fillRows(List<AnchorBean> anchorBeans) {
        List<AnchorBean> temp = new ArrayList<>();
        // Earlier picks are dropped on each load.
        selectedFollows.clear();

        for (AnchorBean anchorBean : anchorBeans) {
            selectedFollows.add(anchorBean);
            temp.add(anchorBean);
            if (temp.size() == 3) {
                temp = new ArrayList<>();
            }
            if (!temp.isEmpty() && !rows.contains(temp)) {
                rows.add(temp);
            }

        }
    }

    @Override
    public void onRequestComplete(IOException e) {
        // The footer placeholder is appended before the base class handles completion, so the base
        // class sees the footer row.
        trimTrailingPlaceholder();
        super.onRequestComplete(e);
    }

    @Override
    public void finishRequest() {
        trimTrailingPlaceholder();
        super.finishRequest();
    }

    /**
     * trailing null for footer view
     */
    private void trimTrailingPlaceholder() {
        // Adds a null only when rows is non-empty and its last entry is not already null, so
        // repeated calls keep exactly one footer.
        if (rows.size() > 0 && rows.get(rows.size() - 1) != null) {
            rows.add(null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnchorBean anchorBean = (AnchorBean) buttonView.getTag();
        if (isChecked) {
            selectedFollows.add(anchorBean);
        } else {
            selectedFollows.remove(anchorBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the footer's selectedText uses this listener; with nothing picked, a toast is shown
        // instead of a request.
        if (selectedFollows.isEmpty()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.qingzhishaoguanzhuyigezhubo));
        } else {
            submitFollows();
        }
    }

    private void submitFollows() {
        StringBuilder builder = new StringBuilder();
        // Each id is followed by a comma, so ids 7 and 9 give "7,9,", in HashSet iteration order,
        // which is unspecified.
        for (AnchorBean anchorBean : selectedFollows) {
            builder.append(anchorBean.getId() + ",");
        }

        ProfileApi.editFollow(getContext2(), "add", builder.toString(), new ProfileApi.ResultCallback<FollowActionBean>() {
            @Override
            public void onResult(boolean succeed, FollowActionBean result, IOException exception) {
                if (succeed && result != null) {
                    if (result.getResultState()) {

                        // On acceptance the current user's follow list is replaced by the returned
                        // one and the panel is hidden again; a rejection shows the server's
                        // description, and a failure does nothing.
                        UserManager.getCurrentUser().setFollowList(result.getFollowList());
                        prepareEmptyView();
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });
    }
}
