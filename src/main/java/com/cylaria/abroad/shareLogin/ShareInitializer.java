/*
 * Static setup for Umeng push and social sharing. initPush configures the push agent, sends each
 * incoming push to NotificationHelper, and registers the device: on success the token is cached
 * under "pushToken" and in ShareProvider.cachedPushToken, on failure an empty string is cached.
 * configPlatform registers wechat credentials and then gets the share API instance; any other
 * platform name does nothing.
 */
package com.cylaria.abroad.shareLogin;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.cylaria.abroad.component.manager.NotificationHelper;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.device.DeviceInfo;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class ShareInitializer {

    public static void initPush(Application application) {
        // The context comes from BaseApplication.getAppComponent().
        PushAgent pushAgent = PushAgent.getInstance(BaseApplication.getAppComponent());
        if (pushAgent != null) {
            pushAgent.setMessageChannel(DeviceInfo.getAppKey());
            pushAgent.setDebugMode(false);
            pushAgent.setNotificationPlaySound(1);
            pushAgent.setNotificaitonOnForeground(true);
            pushAgent.setMessageHandler(new UmengMessageHandler() {
                @Override
                public Notification getNotification(Context context, UMessage msg) {
                    if (msg != null) {
                        // msg.extra must be non-null; its "data" entry is passed on as is.
                        NotificationHelper.showNotification(msg.title, msg.ticker, msg.extra.get("data"));
                    }
                    // The handler builds no Notification of its own; what the user sees comes from
                    // NotificationHelper.
                    return null;
                }
            });
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    CacheManager.getInstance().put("pushToken", deviceToken);
                    // Also kept in memory, so getAuthToken can skip the cache read.
                    ShareProvider.cachedPushToken = deviceToken;
                }

                @Override
                public void onFailure(String s, String s1) {
                    // A failed registration leaves an empty string in the cache, so a later
                    // getAuthToken in a fresh process reads an empty token rather than null.
                    CacheManager.getInstance().put("pushToken", "");
                }
            });
        }
    }

    public static void configPlatform(String platform, Object... args) {
        if (platform.equals("wechat")) {
            // args must hold at least two Strings, used as the two wechat credentials in this
            // order.
            PlatformConfig.setWeixin((String) args[0], (String) args[1]);
            UMShareAPI.get(BaseApplication.getAppComponent());
        }
    }
}
