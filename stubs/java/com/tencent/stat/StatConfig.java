// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves: settings are
// accepted and nothing is reported anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setCustomUserId(Context context, String userId) {
    }
}
