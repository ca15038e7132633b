// Stand-in for Umeng push (com.umeng.message), which no registry serves: the app's handler for
// pushed messages; it builds the notification for a message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
