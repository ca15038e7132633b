/*
 * Bound service that turns Messenger messages into EventBus events. onBind returns the binder of
 * one Messenger, so every client reaches the same IncomingHandler. A message whose what is 10086
 * has its roomId string posted as a RoomIdEvent2, and other messages are ignored.
 */
package com.cylaria.abroad.component.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.cylaria.abroad.component.event.RoomIdEvent2;

import org.greenrobot.eventbus.EventBus;

public class MessengerService extends Service {

    public Messenger messenger;

    public MessengerService() {
        // The no-arg Handler binds to the Looper of the constructing thread, the main thread for a
        // service, so handleMessage and the EventBus post run there.
        messenger = new Messenger(new IncomingHandler());
    }

    public static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    String roomId = msg.getData().getString("roomId");
                    EventBus.getDefault().post(new RoomIdEvent2(roomId));
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
