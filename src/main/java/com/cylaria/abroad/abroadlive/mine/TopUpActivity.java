/*
 * Top-up screen that lists the payment channels from the session, shows the products of the
 * selected channel in a grid and sends an order request through that channel's BasePayment when a
 * product or a custom amount is chosen. currentPayment is the shared state: selectPayment sets it,
 * the pay methods use it and onActivityResult forwards results to it. Payment outcomes arrive as
 * PayResult events on the main thread; on success the user info is refreshed and the balance text
 * is reread. Two nested list helpers drive the RecyclerViews: PaymentAdapter for channels and
 * ProductAdapter for products, the latter ending in a null entry that renders as a custom-amount
 * input.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ActivityTopUpBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemTopUpBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemTopUpFreePriceBinding;
import com.cylaria.abroad.abroadlive.databinding.TopUpPaymentItemBinding;
import com.cylaria.abroad.component.model.BannerListResponse;
import com.cylaria.abroad.component.model.PayChannel;
import com.cylaria.abroad.component.model.PayOrder;
import com.cylaria.abroad.component.model.ProductBean;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.event.PayResult;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.popup.BasePayment;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.component.utils.PayManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
@Route(
        path = "/mine/top_up"
)
public class TopUpActivity extends ToolbarActivity<ActivityTopUpBinding> {
    private ProductAdapter productAdapter;
    private PaymentAdapter paymentAdapter;

    /**
     * Handler of the selected channel. In onNewIntent it also serves as a loop temporary before
     * selectPayment sets it for the first channel. While it is null, product and custom-amount
     * taps only show a toast.
     */
    private BasePayment currentPayment;

    /**
     * Maps each channel alias to its handler. Entries are stored before the null check, so
     * channels without a handler map to null, and a repeated alias overwrites the earlier entry.
     */
    private Map<String, BasePayment> paymentMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate funnels into onNewIntent with a null intent, so both entry points run the same
        // setup; the intent itself is never read.
        onNewIntent(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        showTitle(ResourceUtils.getString(R.string.chongzhi));

        binding.setActivity(this);

        productAdapter = new ProductAdapter(binding, this);
        paymentAdapter = new PaymentAdapter(binding, this);

        loadBanners();

        registerEventBus();

        // With no session, neither channels nor products are loaded.
        SessionBean sessionBean = SessionBean.getSessionBean();
        if (sessionBean != null) {
            // The channels are copied into a new list so the removals below leave the session's
            // own list untouched.
            ArrayList<PayChannel> payChannels = new ArrayList<>();
            if (sessionBean.getPayments() != null) {
                payChannels.addAll(sessionBean.getPayments());
            }

            for (int i = 0; i < payChannels.size(); i++) {
                PayChannel channel = payChannels.get(i);
                currentPayment = PayManager.getPayHandler(this, channel);
                paymentMap.put(channel.getAlias(), currentPayment);
                // 没有对应支付处理的渠道不展示
                if (currentPayment == null) {
                    // Removing shifts the next channel into index i, so i is decremented to
                    // revisit it; with [a, b, c] and no handler for b, b is removed at i=1, i
                    // becomes 0, and the loop resumes at 1 on c.
                    payChannels.remove(channel);
                    i--;
                }
            }
            // setMethods also removes platform-2 channels from payChannels itself, so the get(0)
            // below picks the same first channel that PaymentAdapter marks as selected.
            paymentAdapter.setMethods(payChannels);
            if (!payChannels.isEmpty()) {
                selectPayment(payChannels.get(0));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reread from UserManager on every resume; refreshBalance calls this method
        // to redraw it after a payment.
        binding.balanceText.setText(String.valueOf(UserManager.getCurrentUser().getBalance()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_up;
    }

    public void selectPayment(PayChannel channel) {
        // Updates the selected-channel label, picks the channel's handler and loads that handler's
        // goods into the grid. Aliases other than the three listed send no analytics event.
        binding.selectItem.setText(ResourceUtils.getString(R.string.yixuanze_, channel.getName()));
        currentPayment = paymentMap.get(channel.getAlias());
        if (currentPayment != null) {
            ArrayList<ProductBean> products = currentPayment.getGoods();
            productAdapter.setProducts(products, channel);
        }

        if ("google".equals(channel.getAlias())) {
            Analytics.onEvent(getAppContext(), "charge_inapp");
        } else if ("payPal".equals(channel.getAlias())) {
            Analytics.onEvent(getAppContext(), "charge_paypal");
        } else if ("mycard".equals(channel.getAlias())) {
            Analytics.onEvent(getAppContext(), "charge_mycard");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setRightMenuText(R.string.chongzhijilu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the handler selected at that moment receives the activity result.
        if (currentPayment != null) {
            currentPayment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRightMenuClick(TextView menu) {
        if (menu != null) {
            // The menu is identified by its displayed text, so the record screen opens only when
            // the text matches the chongzhijilu string.
            if (menu.getText().equals(ResourceUtils.getString(R.string.chongzhijilu))) {
                Analytics.onEvent(getAppContext(), "charge_record");
                RoomNavigator.buildRoute("/mine/top_up/history").navigation(this);
            }
        }
        return super.onRightMenuClick(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePayedResult(PayResult payResult) {
        // Status 1 is success and triggers a balance refresh, status -1 shows its text through
        // showToastLater, and every other status goes through showToastNow.
        if (payResult.getStatus() == 1) {
            // 充值成功逻辑
            refreshBalance();
            ToastUtils.showToastAgain(payResult.getStatusText());
        } else if (payResult.getStatus() == -1) {
            ToastUtils.showToastLater(payResult.getStatusText());
        } else {
            ToastUtils.showToastNow(payResult.getStatusText());
        }
    }

    private void refreshBalance() {
        ProfileApi.refreshUserInfo(getAppContext(), new ProfileApi.ResultCallback<Void>() {
            @Override
            public void onResult(boolean success, Void result, IOException e) {
                if (success) {
                    // onResume is reused only to reread the balance after the user info refresh
                    // succeeds.
                    onResume();
                }
            }
        });
    }

    private void payProduct(ProductBean product) {
        // A null product is the custom-amount slot of the grid, so a tap on it sends no order
        // here; that row pays through its own button.
        if (product != null) {
            if (currentPayment == null) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.qingxuanzezhifufangshi));
            } else {
                payProduct(currentPayment, product);
            }
        }
    }

    private void payCustomAmount(String amount) {
        if (currentPayment == null) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.qingxuanzezhifufangshi));
        } else {
            payCustomAmount(currentPayment, amount);

        }
    }

    /**
     * Posts to the endpoint returned by payment.init() with the real price as total_fee and the
     * product id as both goods_id and productId. The response is parsed into the handler's order
     * type. A successful order gets the product attached and goes to handlePaymentOrder, and a
     * failed result state shows its description. A network failure or an unparsable response
     * produces no message.
     */
    private <T extends PayOrder> void payProduct(final BasePayment<T> payment, final ProductBean product) {
        RequestParams params = RequestParams.newAsyncParams().withDialog();
        params.addParam("total_fee", String.valueOf(product.getRealPrice()));
        params.addParam("goods_id", product.getId());
        params.addParam("productId", product.getId());
        params.addParam("consume_type", "1");
        RequestManager.sendRequest(getAppContext(), payment.init(), params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String result, IOException e) {
                if (success) {
                    T order = JsonUtils.fromJson(result, payment.getOrderType());
                    if (order != null) {
                        if (order.getResultState()) {
                            order.setGoods(product);
                            payment.handlePaymentOrder(order);
                        } else {
                            ToastUtils.showToastNow(order.getDescription());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as payProduct, except that total_fee is the trimmed text the user typed, no goods
     * id is sent and no product is attached to the order.
     */
    private <T extends PayOrder> void payCustomAmount(final BasePayment<T> payment, String amount) {
        RequestParams params = RequestParams.newAsyncParams().withDialog();
        params.addParam("total_fee", amount);
        params.addParam("consume_type", "1");
        RequestManager.sendRequest(getAppContext(), payment.init(), params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String result, IOException e) {
                if (success) {
                    T order = JsonUtils.fromJson(result, payment.getOrderType());
                    if (order != null) {
                        if (order.getResultState()) {
                            payment.handlePaymentOrder(order);
                        } else {
                            ToastUtils.showToastNow(order.getDescription());
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests banners with sync params and no verification. The banner is shown only when the
     * response lists at least one banner, and it is hidden when the list is null or empty.
     */
    private void loadBanners() {
        RequestManager.sendRequest(getAppContext(), "/active/play_active.php",
                RequestParams.newSyncParams().removeVerification(), new HttpCallback() {
                    @Override
                    public void onResponse(boolean success, String result, IOException e) {
                        if (success) {
                            BannerListResponse bannerResponse = JsonUtils.fromJson(result, BannerListResponse.class);
                            if (bannerResponse.getResultState()) {
                                if (bannerResponse.getBannerBeans() != null && !bannerResponse.getBannerBeans().isEmpty()) {
                                    binding.banner.setData(bannerResponse.getBannerBeans(), false);
                                    binding.banner.setVisibility(View.VISIBLE);
                                } else {
                                    binding.banner.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showToastNow(bannerResponse.getDescription());
                            }
                        }
                    }
                });
    }

    /**
     * List helper bound to paymentListView with a vertical LinearLayoutManager; selectedMethod
     * decides which row shows its check as selected.
     */
    private static class PaymentAdapter extends BaseRefreshListFragment<ActivityTopUpBinding, PayChannel, TopUpPaymentItemBinding> {
        private final TopUpActivity activity;
        private List<PayChannel> methods = new ArrayList<>();
        private PayChannel selectedMethod;
        private ActivityTopUpBinding binding;

        public PaymentAdapter(ActivityTopUpBinding b, TopUpActivity activity) {
            this.binding = b;
            this.activity = activity;
            setBinding(binding);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext2(), LinearLayoutManager.VERTICAL, false));
        }

        /**
         * Drops channels with platform 2 from both the internal list and the caller's list, using
         * the same i-- step as onNewIntent. The channel at index 0 after removals becomes
         * selected: if the first is dropped, i returns to 0 and the next one is taken. If the list
         * is null or every channel is dropped, selectedMethod keeps its previous value.
         */
        public void setMethods(List<PayChannel> methods) {
            this.methods.clear();
            if (methods != null) {
                for (int i = 0; i < methods.size(); i++) {
                    PayChannel channel = methods.get(i);
                    if (channel.getPlatform() == 2) {
                        methods.remove(channel);
                        i--;
                    } else {
                        if (i == 0) {
                            selectedMethod = channel;
                        }
                        this.methods.add(channel);
                    }
                }
            }
            finishRequest();
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.paymentListView;
        }

        @Override
        public List<PayChannel> getDataSource() {
            return methods;
        }

        @Override
        public void bindItem(ItemViewHolder<TopUpPaymentItemBinding> holder, int position) {
            // Selects the channel at position and tells the activity, then calls finishRequest as
            // setMethods does after the data changes, so onBindItem can move the check to the new
            // selection.
            selectedMethod = methods.get(position);
            activity.selectPayment(selectedMethod);
            finishRequest();
        }

        @Override
        public void refreshItem(int position) {

        }

        @Override
        public ItemViewHolder<TopUpPaymentItemBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext2(), R.layout.item_top_up_payment, parent);
        }

        @Override
        public void onBindItem(ItemViewHolder<TopUpPaymentItemBinding> holder, PayChannel item, int position) {
            ImageLoader.load(activity, item.getUrl(), holder.binding.icon, 0);
            holder.binding.name.setText(item.getName());
            // Exactly one row, the one equal to selectedMethod, gets its check selected; every
            // other row is explicitly deselected because holders are reused.
            if (item.equals(selectedMethod)) {
                holder.binding.check.setSelected(true);
            } else {
                holder.binding.check.setSelected(false);
            }
        }
    }

    /**
     * Product grid with three columns and 8.0f item spacing, bound to listView. A null entry in
     * products stands for the custom-amount input.
     */
    private static class ProductAdapter extends BaseRefreshListFragment<ActivityTopUpBinding, ProductBean, ItemTopUpBinding> {

        private final TopUpActivity activity;
        private List<ProductBean> products = new ArrayList<>();
        private ActivityTopUpBinding binding;
        /**
         * Holds the channel whose goods are shown; its isSupportFreePrice decides whether the
         * input slot is added.
         */
        private PayChannel selectedProduct;

        public ProductAdapter(ActivityTopUpBinding b, TopUpActivity a) {
            binding = b;
            activity = a;
            setBinding(this.binding);
            getRecyclerView().setLayoutManager(new GridLayoutManager(getContext2(), 3));
            getRecyclerView().addItemDecoration(new SpaceItemDecoration(8.0f));
        }

        /**
         * A null list yields no products, but the custom slot may still be added; channel must be
         * non-null because isSupportFreePrice is called on it.
         */
        public void setProducts(List<ProductBean> list, PayChannel channel) {
            products.clear();
            if (list != null) {
                products.addAll(list);
            }
            this.selectedProduct = channel;
            // 支持自定义金额时在末尾追加一个输入项
            if (selectedProduct.isSupportFreePrice()) {
                // The null sentinel is mapped to view type -12 by getDataItemViewType, which makes
                // onCreateItemViewHolder build a FreePriceHolder.
                products.add(null);
            }
            finishRequest();
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.listView;
        }

        @Override
        public List<ProductBean> getDataSource() {
            return products;
        }

        @Override
        public void bindItem(ItemViewHolder<ItemTopUpBinding> holder, int position) {
            // The analytics event is chosen by grid position alone, not by the product's price.
            // Positions 0 to 5 each send their own event, and later positions send none. The
            // custom slot passes null, which payProduct ignores.
            activity.payProduct(getDataSource().get(position));
            if (position == 0) {
                Analytics.onEvent(getContext2(), "charge_099");
            } else if (position == 1) {
                Analytics.onEvent(getContext2(), "charge_499");
            } else if (position == 2) {
                Analytics.onEvent(getContext2(), "charge_999");
            } else if (position == 3) {
                Analytics.onEvent(getContext2(), "charge_1999");
            } else if (position == 4) {
                Analytics.onEvent(getContext2(), "charge_4999");
            } else if (position == 5) {
                Analytics.onEvent(getContext2(), "charge_9999");
            }
        }

        @Override
        public void refreshItem(int position) {

        }

        @Override
        public ItemViewHolder<ItemTopUpBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == -12) {
                return FreePriceHolder.create(activity, parent);
            } else {
                return ItemViewHolder.create(getContext2(), R.layout.item_top_up, parent);
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            if (products.get(position) == null) {
                return -12;
            } else {
                return super.getDataItemViewType(position);
            }
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemTopUpBinding> holder, ProductBean item, int position) {
            // The custom slot has a null item and is skipped; its FreePriceHolder wires its own
            // views when created, and its ItemTopUpBinding is null.
            if (item != null) {
                holder.binding.goodsNames.setText(item.getTitle());
                holder.binding.goodsPrice.setText(item.getPrice());
                if (item.getDiscount() == null || item.getDiscount().isEmpty()) {
                    holder.binding.discount.setText("");
                    holder.binding.discount.setVisibility(View.GONE);
                } else {
                    holder.binding.discount.setText(item.getDiscount());
                    holder.binding.discount.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Row for the custom amount. It uses its own ItemTopUpFreePriceBinding kept in
         * freePriceBinding and passes null as the base binding.
         */
        public static class FreePriceHolder extends ItemViewHolder<ItemTopUpBinding> {
            ItemTopUpFreePriceBinding freePriceBinding;

            public FreePriceHolder(View itemView, ItemTopUpBinding b) {
                super(itemView, b);
            }

            public static FreePriceHolder create(TopUpActivity activity, ViewGroup parent) {
                ItemTopUpFreePriceBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_top_up_free_price, parent, false);
                FreePriceHolder holder = new FreePriceHolder(b.getRoot(), null);
                holder.bind(b, activity);
                return holder;
            }

            /**
             * Runs once when the holder is created, so the watcher and click listeners are
             * attached only once for this row.
             */
            void bind(final ItemTopUpFreePriceBinding binding, final TopUpActivity activity) {
                this.freePriceBinding = binding;
                binding.price.addTextChangedListener(amountWatcher);
                binding.topUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field sends nothing; otherwise the trimmed text is passed
                        // unchanged as the amount.
                        if (binding.price.length() != 0) {
                            activity.payCustomAmount(binding.price.getText().toString().trim());
                        }
                    }
                });
                binding.inputParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.showKeyboard(binding.price);
                    }
                });
            }

            /**
             * The watcher is created before bind assigns freePriceBinding, but it fires only after
             * bind has added it to the field, so freePriceBinding is set by then.
             */
            final SimpleTextWatcher amountWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    freePriceBinding.tips.setVisibility(s.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
                    String str = s.toString().trim();
                    if (str.isEmpty()) {
                        freePriceBinding.inputTips.setText("");
                        freePriceBinding.tips.setText("");
                    } else {
                        // The preview shows the typed number times 1000; typing "5" sets tips to
                        // the formatted string with "(5000)", and clearing the field hides tips
                        // and empties both texts.
                        long coins = Long.valueOf(str);
                        freePriceBinding.inputTips.setText(" ");
                        freePriceBinding.tips.setText(ResourceUtils.getString(R.string._zifuchuan_xingbi, "(" + (coins * 1000L) + ")"));
                    }
                }
            };
        }
    }
}
