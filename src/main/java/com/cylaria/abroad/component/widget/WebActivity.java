/*
 * Shows a web page in the com.tencent.smtt WebView and lets the page call back into the app.
 * onCreate enables JavaScript, registers an optional provider object and the activity itself as
 * script bridges, adds the current user's id and session to the URL, and loads it. Links whose
 * scheme is not http or ftp are turned into intents and started. The @JavascriptInterface methods
 * let the page navigate by route, ask for phone binding or start login. launch and
 * launchWithProvider build the intent extras that onCreate reads.
 */
package com.cylaria.abroad.component.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.ActivityWebBinding;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.net.URISyntaxException;

public class WebActivity extends ToolbarActivity<ActivityWebBinding> {

    /**
     * When set, this static provider is used instead of the one passed in the intent.
     */
    public static WebJsProvider jsProvider;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTitle(ResourceUtils.getString(R.string.huodongxiangqing));

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        Intent intent = getIntent();
        if(intent != null){
            WebJsProvider provider = jsProvider;
            if(provider == null) {
                // The provider arrives serialized under the "allocor" key, which is where
                // launchWithProvider puts it.
                provider = (WebJsProvider) intent.getSerializableExtra("allocor");
            }
            if(provider != null) {
                binding.webView.addJavascriptInterface(provider.getJsCallDispatcher(this),
                        provider.getName());
            }
            // The page reaches go, bindPhone and login through the name "router".
            binding.webView.addJavascriptInterface(WebActivity.this, "router");
            String url = intent.getStringExtra("web_url");
            String title = intent.getStringExtra("web_title");
            String subTitle = intent.getStringExtra("left_sub");
            if(!TextUtils.isEmpty(title)){
                showTitle(title);
            }
            if(!TextUtils.isEmpty(subTitle)){
                // When both extras are present, the sub-title is shown, because it is applied
                // last.
                showTitle(subTitle);
            }
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                    boolean result = true;

                    // The "http" prefix test already covers https; every other scheme is treated
                    // as an intent URI.
                    if (!url1.startsWith("http") && !url1.startsWith("https") && !url1.startsWith("ftp")) {
                        Intent intent1;
                        try {
                            intent1 = Intent.parseUri(url1, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            // An unparsable URI is left for the web view to handle.
                            return false;
                        }
                        // a page may not pick the component that handles its intent
                        intent1.setComponent(null);
                        intent1.setSelector(null);
                        try {
                            WebActivity.this.startActivity(intent1);
                        } catch (Exception e) {
                            // If starting the intent throws, returning false lets the web view try
                            // to load the URL itself.
                            result = false;
                        }

                    } else {
                        // Web links load in this same view and return true, so no other browser
                        // opens.
                        view.loadUrl(url1);
                    }
                    return result;
                }

                @Override
                public void onPageFinished(WebView view, String url1) {
                    super.onPageFinished(view, url1);
                    // Hides the progress bar that was shown before loading began.
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
            String value = url + (url.contains("?")?"&":"?")
                    + "uid=" + UserManager.getCurrentUser().getId()
                    + "&session_id=" + UserManager.getCurrentUser().getSession();
            url = value + "&client_side=2&new_version=1";

            if (!TextUtils.isEmpty(url)) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.webView.loadUrl(url);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // history left.
        if (binding.webView.canGoBack()) binding.webView.goBack();
        else super.onBackPressed();
    }

    @JavascriptInterface
    public void go(String path) {
        // Navigating from the page closes this activity unless the caller asks otherwise.
        go(path, true);
    }

    @JavascriptInterface
    public void go(String path, boolean finish) {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above the target if the target is already
        // on the stack.
        ARouter.getInstance().build(path).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        if(finish)finish();
    }

    @JavascriptInterface
    public void bindPhone() {
        final FollowService followService = (FollowService) RoomNavigator.getService("/share/main");
        // Nothing happens when no service is registered at "/share/main".
        if (followService != null) {
            // The page calls this on the web view's bridge thread; the dialog is made and shown on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    followService.showBindPhone((FragmentActivity) null, (Object) null);
                }
            });
        }
    }

    @JavascriptInterface
    public void login() {
        RoomNavigator.login(this);
    }

    public static void launch(final Context packageContext, String url, String title) {
        final Intent intent = new Intent(packageContext, WebActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        intent.putExtras(bundle);
        packageContext.startActivity(intent);
    }

    public static void launchWithProvider(final Activity packageContext, String url,
                                          String title, WebJsProvider provider) {
        final Intent intent = new Intent(packageContext, WebActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        // The provider travels in the bundle, which is why WebJsProvider extends Serializable.
        bundle.putSerializable("allocor", provider);
        intent.putExtras(bundle);
        packageContext.startActivity(intent);
    }

    public interface WebJsProvider extends Serializable{
        /**
         * onCreate registers the returned object as a script bridge under the name from getName().
         */
        Object getJsCallDispatcher(Activity from);
        String getName();
    }
}
