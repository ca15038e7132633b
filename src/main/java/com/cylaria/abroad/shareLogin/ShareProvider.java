/*
 * Routed FollowService at /share/main, which other modules obtain through
 * RoomNavigator.getService. Share items and sharing are delegated to ShareLoginManager and login
 * to RoomNavigator. The bind-phone dialog and the views returned by attach are created on first
 * use and kept for reuse. getAuthToken pairs the push token from ShareInitializer with the
 * constant 2.
 */
package com.cylaria.abroad.shareLogin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.AuthToken;
import com.cylaria.abroad.component.model.PlatformInfo;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.cylaria.abroad.shareLogin.login.BindPhoneCard;
import com.cylaria.abroad.shareLogin.login.BindPhoneDialog;

import java.util.List;

@Route(path = "/share/main")
public class ShareProvider implements FollowService {

    private BindPhoneCard loginView;
    private BindPhoneDialog loginPresenter;
    private AccountSecureView accountSecureView;
    private FloatingButtonHelper yecheView;
    /**
     * Written by ShareInitializer when push registration succeeds, otherwise filled from the cache
     * on demand.
     */
    static String cachedPushToken;

    @Override
    public void init(Context context) {
    }

    @Override
    public List<PlatformInfo<?>> getShareItems() {
        return ShareLoginManager.getShareItems();
    }

    @Override
    public void share(FragmentActivity activity, AnchorBean anchorBean) {
        ShareLoginManager.onAnchorSelected(anchorBean);
    }

    @Override
    public void start(FragmentActivity activity) {
        RoomNavigator.login(activity);
    }

    @Override
    public void showBindPhone(FragmentActivity activity, Object data) {
        // One dialog instance serves every call.
        if (loginPresenter == null) {
            loginPresenter = new BindPhoneDialog();
        }
        // String data is shown as a hint; anything else, null included, shows the dialog plainly.
        if (data instanceof String) {
            loginPresenter.showWithHint((String) data);
        } else {
            loginPresenter.showInCurrentActivity();
        }
    }

    @Override
    public AuthToken getAuthToken() {
        // While both memory and cache hold null, the cache is read again on each call.
        if (cachedPushToken == null) {
            cachedPushToken = (String) CacheManager.getInstance().get("pushToken");
        }
        // A new token object is built on every call.
        return new AuthToken(2, cachedPushToken);
    }

    @Override
    public View attach(ViewGroup parent, Object arg) {
        View result = null;
        // A null parent always yields null.
        if (parent != null) {
            // Null arg attaches the bind-phone card, "account_secure" the account view, and any
            // other String except "yeche" the floating button. For example "x" gives the button,
            // while "yeche" or a non-String gives null.
            if (arg == null) {
                if (loginView == null) {
                    loginView = new BindPhoneCard();
                }
                result = loginView.attachTo(parent);
            } else if ("account_secure".equals(arg)) {
                if (accountSecureView == null) {
                    accountSecureView = new AccountSecureView();
                }
                result = accountSecureView.attachTo(parent);
            } else if (arg instanceof String && !arg.equals("yeche")) {
                if (yecheView == null) {
                    yecheView = new FloatingButtonHelper();
                }
                result = yecheView.attachButton(parent);
            }
        }
        return result;
    }
}
