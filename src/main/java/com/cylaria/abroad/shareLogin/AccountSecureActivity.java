/*
 * Builds an account-binding screen as a toolbar fragment holding a two-row list: type 1 for the
 * wechat login binding and type 2 for the phone. Each row shows either a bind button or a bound
 * label. Tapping an unbound row's button starts its flow: wechat through
 * ShareLoginManager.checkBinding, the phone through the bind-phone dialog of the /share/main
 * service. A CodeEvent on the event bus marks row event.type as bound; for the phone it also
 * stores the new number on the current user and as the row title, then calls finishLoading.
 */
package com.cylaria.abroad.shareLogin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.CodeEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.shareLogin.databinding.ItemAccountSecureBinding;
import com.welraro.sdk.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/shareLogin/account_secure")
public class AccountSecureActivity extends ToolbarFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("账号安全");
        List<AccountSecureItem> items = new ArrayList<>();
        String phoneTitle = UserManager.getCurrentUser().getPhone();
        // getPhone must not return null here; an empty number falls back to a fixed label.
        if (phoneTitle.isEmpty()) {
            phoneTitle = "手机号";
        }
        // Type values double as positions: receiverEvent reads index type - 1, so type 1 must stay
        // first and type 2 second.
        items.add(new AccountSecureItem(1, R.mipmap.ic_wechat_bind, "微信", "绑定后即可通过微信登录本账号", UserManager.getCurrentUser().isLoginBinding()));
        items.add(new AccountSecureItem(2, R.mipmap.ic_phone_bind, phoneTitle, null, UserManager.getCurrentUser().isBoundPhone()));
        addContentFragment(new AccountSecureAdapter().setItems(items));
    }

    public static class AccountSecureAdapter extends PullToListFragment<AccountSecureItem, ItemAccountSecureBinding> implements View.OnClickListener {

        public AccountSecureAdapter() {
            // Registered at construction, so events are received from the moment the list exists.
            registerEventBus();
        }

        @Subscribe
        public void receiverEvent(CodeEvent event) {
            // Event type 1 updates index 0 and type 2 index 1; any other type is outside this
            // two-row list.
            getItems().get(event.type - 1).bound = true;
            // Only a phone event with data changes the stored number and the row title.
            if (event.type == 2 && event.data != null) {
                UserManager.getCurrentUser().setPhone(event.data);
                getItems().get(event.type - 1).title = event.data;
            }
            finishLoading();
        }

        @Override
        public boolean isAutoRefresh() {
            // Rows are already supplied by setItems, so no automatic load is started.
            return false;
        }

        @Override
        public void initData() {
            // Load-more is turned off before the base setup runs, since the list holds only the
            // fixed rows.
            setLoadMode(RefreshMode.NONE);
            super.initData();
            // A 6dp light grey band above the rows, added as the list header.
            View header = new View(getContext());
            header.setBackgroundColor(0xFFEFEFEF);
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(6.0F)));
            setHeaderView(header);
        }

        @Override
        public RecyclerView getRecyclerView() {
            RecyclerView rv = super.getRecyclerView();
            rv.setBackgroundColor(0xFFFFFFFF);
            return rv;
        }

        /**
         * Returns this so onCreate can build and fill the list in one expression.
         */
        private AccountSecureAdapter setItems(List<AccountSecureItem> items) {
            getItems().clear();
            getItems().addAll(items);
            return this;
        }

        @Override
        public ItemViewHolder<ItemAccountSecureBinding> createItemHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(parent.getContext(), R.layout.item_account_secure, parent);
        }

        @Override
        public void bindItem(ItemViewHolder<ItemAccountSecureBinding> holder, AccountSecureItem item, int position) {
            // Visibility is restored before the subtitle check because holders are reused, and a
            // row hidden once would otherwise stay hidden for the next item.
            holder.binding.descriptionView.setVisibility(View.VISIBLE);
            if (item.subtitle == null) {
                holder.binding.descriptionView.setVisibility(View.GONE);
            } else {
                holder.binding.descriptionView.setText(item.subtitle);
            }
            holder.binding.titleView.setText(item.title);
            holder.binding.iconView.setImageResource(item.iconRes);
            if (item.bound) {
                holder.binding.bindButton.setBackground(null);
                holder.binding.bindButton.setText("已绑定");
                holder.binding.bindButton.setTextColor(ColorUtils.getColor2(R.color.color_888888));
            } else {
                holder.binding.bindButton.setBackgroundResource(R.drawable.c_fill_ff5777_ffabbb_15dp_selector);
                holder.binding.bindButton.setText("绑定");
                holder.binding.bindButton.setTextColor(0xFFFFFFFF);
            }
            // The tag carries the item so the shared onClick knows which row was tapped.
            holder.binding.bindButton.setTag(item);
            holder.binding.bindButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            AccountSecureItem item = (AccountSecureItem) view.getTag();
            // Taps on rows that are already bound do nothing.
            if (!item.bound) {
                // Type 1 runs the wechat binding check; any other type opens the bind-phone dialog
                // with a null activity and null data, so showBindPhone takes its plain show path.
                if (item.type == 1) {
                    ShareLoginManager.checkBinding();
                } else {
                    ((FollowService) RoomNavigator.getService("/share/main")).showBindPhone((FragmentActivity) null, null);
                }
            }
        }
    }

    /**
     * One list row. Title and bound stay mutable because receiverEvent changes them after a
     * binding completes.
     */
    public static class AccountSecureItem {

        final int type;
        final int iconRes;
        String title;
        final String subtitle;
        boolean bound;

        public AccountSecureItem(int type, int iconRes, String title, String subtitle, boolean bound) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
            this.bound = bound;
        }
    }
}
