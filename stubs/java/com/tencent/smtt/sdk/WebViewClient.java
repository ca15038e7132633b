// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk), which no registry serves: the page
// events of a stand-in WebView. By default a link loads in the same view.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
