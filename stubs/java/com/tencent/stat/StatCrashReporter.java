// Stand-in for Tencent MTA crash reporting (com.tencent.stat), which no registry serves: the
// switches are kept and no crash is reported anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {
    private static final StatCrashReporter REPORTER = new StatCrashReporter();

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return REPORTER;
    }

    public void setJavaCrashHandlerStatus(boolean enabled) {
    }

    public void setJniNativeCrashStatus(boolean enabled) {
    }
}
