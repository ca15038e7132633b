// Stand-in for Umeng push (com.umeng.message), which no registry serves. Push is a service that is
// not rebuilt: there is no push server, so register() fails and no device token is given, until a
// test's own call gives one as the push server would (deliverDeviceToken). The settings and the
// message handler are kept, so a test can deliver a message through the handler the app
// registered (getMessageHandler().getNotification(context, message)).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private String messageChannel;
    private boolean debugMode;
    private int notificationPlaySound;
    private boolean notificationOnForeground;
    private UmengMessageHandler messageHandler;
    private IUmengRegisterCallback registerCallback;

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageChannel(String channel) {
        messageChannel = channel;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        registerCallback = callback;
        callback.onFailure("-1", "no push server");
    }

    /** For tests: the registration succeeds late, with this device token. */
    public void deliverDeviceToken(String token) {
        registerCallback.onSuccess(token);
    }
}
