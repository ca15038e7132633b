// Stand-in for Tencent MTA visual tracking (com.tencent.mta.track), which no registry serves:
// nothing is tracked or reported.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {
    private static final StatisticsDataAPI API = new StatisticsDataAPI();

    public static StatisticsDataAPI instance(Context context, DebugMode debugMode) {
        return API;
    }
}
