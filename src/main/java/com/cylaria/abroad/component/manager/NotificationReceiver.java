/*
 * Routes the roomId extra of a broadcast into the app. When a process named exactly like the
 * package is running, onReceive binds to MessengerService and passes a Message to the shared
 * MessengerConnection. The connection queues the message until the bind completes, then sends it
 * to the service's handler. Otherwise the receiver starts the package's launch activity in a new
 * task, with roomId as an extra.
 */
package com.cylaria.abroad.component.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;

import java.util.LinkedList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * One connection per receiver instance; its queue and Messenger persist across onReceive calls
     * on that instance.
     */
    private MessengerConnection connection = new MessengerConnection();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(isAppRunning(context,context.getPackageName())){
            Intent serviceIntent = new Intent(BaseApplication.getAppComponent(), MessengerService.class);
            // Binds through the application context. BIND_AUTO_CREATE creates MessengerService if
            // it is not already running.
            BaseApplication.getAppComponent().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            // The what value must match the case in MessengerService.IncomingHandler. getData
            // creates the Message's Bundle on first call, so the put below lands in the message
            // itself.
            Message msg = Message.obtain(null, 10086);
            Bundle bundle = msg.getData();
            bundle.putString("roomId", intent.getStringExtra("roomId"));
            // bindService returns before onServiceConnected runs, so this message may be queued
            // and sent later.
            connection.sendOrQueue(msg);
        }else {
            Log.i("NotificationReceiver","the app process is dead");
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // Activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtra("roomId", intent.getStringExtra("roomId"));
            context.startActivity(launchIntent);
        }
    }

    /**
     * Returns true only for an exact processName match. A process named with a colon suffix after
     * the package name does not count.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (int i = 0; i < runningApps.size(); i++) {
            if (runningApps.get(i).processName.equals(packageName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static class MessengerConnection implements ServiceConnection {
        /**
         * Messenger used to send messages to the service's IncomingHandler.
         */
        public Messenger messenger;
        private LinkedList<Message> pendingMessages = new LinkedList<>();

        public MessengerConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            messenger = new Messenger(iBinder);
            // Drains the queue now that messenger is set, so each sendOrQueue call here sends
            // directly.
            Message msg = pendingMessages.poll();
            while (msg != null) {
                sendOrQueue(msg);
                msg = pendingMessages.poll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        /**
         * Queues while messenger is null. When sending fails, the stack trace is printed and the
         * message is dropped.
         */
        void sendOrQueue(Message msg) {
            if (messenger == null) {
                pendingMessages.push(msg);
            } else {
                try {
                    messenger.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
