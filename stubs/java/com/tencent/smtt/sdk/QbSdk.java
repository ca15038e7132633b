// Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk), which no registry serves. There is no X5
// core to load: the stand-in WebView is the platform's, so a callback hears that at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    /**
     * Lacks onCoreInitFinished, which X5's PreInitCallback also declares.
     */
    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) callback.onViewInitFinished(false);
    }
}
