/*
 * Static helpers that report Umeng events through MobclickAgent, using
 * BaseApplication.getAppComponent() as the context.
 */
package com.cylaria.abroad.dongbysdk.stats;

import android.content.Context;

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.umeng.analytics.MobclickAgent;

public class Analytics {

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(BaseApplication.getAppComponent(), event);
    }

    public static void recordLiveStayTime(Context context, int stayTime) {
        // Sends live_staytime with no attribute map and stayTime as the event's numeric value.
        MobclickAgent.onEventValue(BaseApplication.getAppComponent(), "live_staytime", null, stayTime);
    }

}
