/*
 * Sets up the application process. onCreate stores the instance for static access, and only in the
 * main process does it start statistics and crash reporting, initialize the dimension, device and
 * permission helpers, register lifecycle callbacks and subscribe to the default EventBus. It then
 * posts an AppCreatedEvent, which this class's own receiverEvent handles on the posting thread.
 * That handler runs initComponents once and posts a sticky ComponentsInitializedEvent, so
 * subscribers that register later still receive it. The companion's lookups depend on onCreate
 * having stored the instance, and subclasses supply the shared LoginProvider.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.support.annotation.CallSuper
import android.support.multidex.MultiDexApplication
import android.support.v4.content.ContextCompat
import android.app.ActivityManager
import android.util.Log
import com.aitangba.swipeback.a_2
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.LoginProvider
import com.cylaria.abroad.dongbysdk.device.DeviceInfo
import com.cylaria.abroad.dongbysdk.event.AppCreatedEvent
import com.cylaria.abroad.dongbysdk.event.ComponentsInitializedEvent
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionHelper
import com.welraro.sdk.util.DimenUtils
import com.tencent.mta.track.DebugMode
import com.tencent.mta.track.StatisticsDataAPI
import com.tencent.stat.MtaSDkException
import com.tencent.stat.StatConfig
import com.tencent.stat.StatCrashReporter
import com.tencent.stat.StatReportStrategy
import com.tencent.stat.StatService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.util.LinkedList

abstract class BaseApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Assigned at the start of onCreate; before that, appComponent throws.
         */
        private var app: BaseApplication? = null
        @JvmStatic
        val activities = LinkedList<Activity>()

        /**
         * 判断当前进程是不是主进程，主进程的名字是包名
         *
         * @return true代表是主进程，否则不是
         */
        @JvmStatic
        fun isMainProcess(): Boolean {
            // Checking app first makes a call before onCreate return false instead of throwing
            // through appComponent. A null process name also compares unequal, which gives false.
            return if (app == null) {
                false
            } else {
                getProcessName(appComponent, Process.myPid()) == appComponent.packageName
            }
        }

        @JvmStatic
        val appComponent: BaseApplication
            get() = app!!

        //返回app全局共享的组件
        @JvmStatic
        val instance: LoginProvider
            get() = appComponent.getSharedComponent()

        @JvmStatic
        fun getStringByName(name: String): String {
            // If app is null, the safe call skips the whole lookup, including the appComponent
            // argument, and the let yields "". An unknown name gives identifier 0, for which
            // getString throws instead of returning "".
            app?.resources?.getString(
                appComponent.resources.getIdentifier(
                    name,
                    "string",
                    appComponent.packageName
                )
            ).let {
                return it ?: ""
            }
        }

        @JvmStatic
        fun getDrawableByName(name: String): Drawable? {
            // Looks only in the mipmap resource type. It needs onCreate to have run, and an
            // unknown name resolves to identifier 0, which makes the drawable lookup throw.
            return ContextCompat.getDrawable(
                appComponent,
                appComponent.resources.getIdentifier(
                    name,
                    "mipmap",
                    appComponent.packageName
                )
            )
        }

        /**
         * 根据Pid获取当前进程的名字，一般就是当前app的包名
         *
         * @param pid 进程的id
         * @return 返回进程的名字
         */
        @JvmStatic
        fun getProcessName(cxt: Context, pid: Int): String? {
            val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The list of running processes may be null, and then the name is reported as null
            // rather than looked up.
            val runningApps = am.runningAppProcesses ?: return null
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    Log.e("appProcess", procInfo.processName + "," + cxt.packageName)
                    return procInfo.processName
                }
            }
            return null
        }
    }

    abstract fun getSharedComponent(): LoginProvider

    /**
     * Reached only from receiverEvent behind the hasInitialized guard. Overrides must call super
     * so that AppInitializer still runs.
     */
    @CallSuper
    @Throws(IOException::class)
    open fun initComponents(){
        AppInitializer.init(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun receiverEvent(event: AppCreatedEvent) {
        // A repeated AppCreatedEvent skips initialization but still posts another sticky
        // ComponentsInitializedEvent, replacing the stored one.
        if (!hasInitialized) {
            hasInitialized = true
            initComponents()
        }
        EventBus.getDefault().postSticky(ComponentsInitializedEvent())
    }

    override fun onCreate() {
        // Must come before isMainProcess, which returns false while app is null; otherwise no
        // main-process setup would run.
        app = this
        super.onCreate()
        if (isMainProcess()) {
            initStatistics()
            DimenUtils.initialize(this)
            DeviceInfo.initialize(this)
            PermissionHelper.init(this)
            registerActivityLifecycleCallbacks(this)
            registerActivityLifecycleCallbacks(a_2.a())
            // Registration must precede the post, because AppCreatedEvent is not sticky and would
            // be missed by a subscriber added afterwards.
            EventBus.getDefault().register(this)
            EventBus.getDefault().post(AppCreatedEvent())
        }

    }
    private fun initStatistics(){
        // Only MtaSDkException is caught and logged, so startup continues. Any other exception
        // propagates out of onCreate.
        try {
            StatConfig.setDebugEnable(false)
            StatService.startStatService(app, "YOUR_MTA_APP_KEY", "3.2.0")
            // 开启crash上报
            StatCrashReporter.getStatCrashReporter(app).setJavaCrashHandlerStatus(true)
            StatCrashReporter.getStatCrashReporter(app).setJniNativeCrashStatus(true)
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD)
            StatisticsDataAPI.instance(app, DebugMode.DEBUG_OFF)
            Log.d("MTA", "MTA初始化成功")
        } catch (e: MtaSDkException) {
            Log.d("MTA", "MTA初始化失败$e")
        }
    }

    fun restartApp(key: String?, value: String?) {
        val packageManager = packageManager
        // If the package has no launch intent, the !! throws before anything is scheduled.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        val restartIntent = intent!!.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // The extra is added only when key is non-null; value may still be null.
        if (key != null) {
            restartIntent.putExtra(key, value)
        }
        val restartIntent2 = PendingIntent.getActivity(this, 0, restartIntent,
                PendingIntent.FLAG_ONE_SHOT)
        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The indexed assignment calls AlarmManager.set with RTC and the current time. The
        // one-shot PendingIntent therefore fires almost at once, after System.exit(0) has ended
        // this process, and relaunches the app.
        mgr[AlarmManager.RTC, System.currentTimeMillis()] = restartIntent2
        System.exit(0)
    }

    override fun onTerminate() {
        super.onTerminate()
        RequestManager.enableForceOffline()
    }


    /**
     * Only destruction is acted on; the other lifecycle callbacks are empty.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Tells listeners which context key is gone. Any exception is swallowed so the lifecycle
        // callback never throws.
        try {
            EventBus.getDefault()
                .post(RequestManager.ActivityDestroyEvent(RequestManager.getContextKey(activity)))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Set by the first AppCreatedEvent and never reset.
     */
    private var hasInitialized = false
}
