/*
 * Service that waits a given delay, then starts the launch activity of the package named in its
 * start intent and stops itself. The delay and package name both come from intent extras, and the
 * delay falls back to 2000 ms when Delayed is absent.
 */
package com.cylaria.abroad.dongbysdk.core.framework;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {
    private static long delayMillis = 2000;
    private String packageName;
    private Handler handler;

    public killSelfService() {
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        delayMillis = intent.getLongExtra("Delayed", 2000);
        packageName = intent.getStringExtra("PackageName");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);//根据包名获取到当前包名的Activity
                startActivity(launchIntent);//开启启动
                stopSelf();//杀死killSelfService
            }
        }, delayMillis);

        // START_REDELIVER_INTENT makes the system deliver the last intent again if the process
        // dies before stopSelf.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
