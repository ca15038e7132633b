// Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves: events, pages,
// profiles and errors are accepted and nothing is reported anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEventValue(Context context, String event, Map<String, String> attributes, int value) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
