// Stand-in for the shuzilm device-fingerprint SDK (cn.shuzilm.core), which no registry serves:
// nothing is sent anywhere, so no device id is ever stored for DeviceIdManager to read.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String key) {
    }

    public static void setData(String name, String value) {
    }

    public static void setConfig(String name, String value) {
    }

    public static void go(Context context, String key, String channel) {
    }
}
