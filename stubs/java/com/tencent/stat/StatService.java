// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves: page and
// start calls are accepted and nothing is reported anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        return true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
