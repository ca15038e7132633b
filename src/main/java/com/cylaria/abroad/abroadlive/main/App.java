/*
 * Sets up the application at startup: the Bugly and Beta upgrade settings, the ARouter route
 * tables, the base-class components, then the gift and config managers and the share platform, in
 * that order inside initComponents. onCreate adds push setup and the X5 web core after
 * super.onCreate. A RoomIdEvent2 handled on the main thread either restarts the app carrying the
 * room id or opens the room directly. UserManager.INSTANCE is handed out as the shared
 * LoginProvider.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Process;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.cylaria.abroad.component.event.RoomIdEvent2;
import com.cylaria.abroad.component.manager.ConfigManager;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.ShareUtils;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.LoginProvider;
import com.cylaria.abroad.dongbysdk.core.framework.config.AppConfig;
import com.cylaria.abroad.shareLogin.ShareInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends BaseApplication implements Thread.UncaughtExceptionHandler {

    @Override
    public void onCreate() {
        super.onCreate();
        ShareInitializer.initPush(this);
        initStatistics();
    }

    @Override
    public void initComponents() throws IOException {
        // The Beta settings go in before Bugly.init below, so they are in place when the SDK
        // starts.
        Beta.autoCheckUpgrade = false;
        Beta.enableHotfix = false;                  //启动时是否自动更新热更新

        // The period is in milliseconds: 1440000 / 60000 = 24 minutes between upgrade checks.
        Beta.upgradeCheckPeriod = 1440000L;
        Beta.showInterruptedStrategy = true;
        // The channel comes from AppConfig.getAppKey() and is set before init; ShareUtils gets its
        // own fixed channel string further down.
        Bugly.setAppChannel(this, AppConfig.getAppKey());
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        registerRoutes();
        super.initComponents();
        GiftManager.init();
        // ConfigManager receives getAppComponent() only after super.initComponents has run, so the
        // base-class setup is finished by then.
        ConfigManager.init(getAppComponent());
        MobclickAgent.setDebugMode(false);
        ShareUtils.setChannel("ai00006");
        ShareInitializer.configPlatform("wechat", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    /**
     * ARouter finds the route tables that arouter-compiler generates (this build's module "app" and
     * arouter-api's own) by scanning dex files, and a JVM run has none, so they are loaded here.
     * This runs before ARouter.init (in super.initComponents), which looks up its interceptor
     * service by route at once; a group added after it would leave that service unset.
     */
    private void registerRoutes() {
        // Both generated roots fill this one map keyed by group name, so a name present in both
        // keeps the class loaded second, from arouterapi.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        new ARouter$$Root$$arouterapi().loadInto(groups);
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                // Each group class is built through its no-arg constructor and registered with
                // LogisticsCenter under its group name.
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            // A group that can't be instantiated stops startup here instead of quietly leaving its
            // routes out.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the X5 web core only in the main process, with no callback; any exception is printed
     * and swallowed so startup goes on.
     */
    private void initStatistics() {
        try {
            if (isMainProcess()) {
                QbSdk.initX5Environment(getAppComponent(), null);      //x5内核初始化接口
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no live activity, the app is restarted with the id under the "roomId" extra, the same
     * key MainActivity.onNewIntent reads. Otherwise the room opens at once and a null id is
     * ignored. The null check guards only this second branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(RoomIdEvent2 event) {
        if (getActivities().size() == 0) {
            restartApp("roomId", event.getRoomId());
        } else {
            if (event.getRoomId() != null) {
                RoomNavigator.enterRoomById(App.this, event.getRoomId(), true, null);
            }
        }
    }

    /**
     * Any uncaught exception on a thread using this handler ends the process at once, with nothing
     * logged or passed on.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Process.killProcess(Process.myPid());
    }

    @Override
    public LoginProvider getSharedComponent() {
        return UserManager.INSTANCE;
    }

}
