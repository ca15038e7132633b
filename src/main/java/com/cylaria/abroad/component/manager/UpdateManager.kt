/*
 * Checks for app upgrades by one of two routes, chosen on each call. The init block runs on first
 * access of the object. It builds an entity given the update path and a parameter map of package
 * name, version name and version code. It then hands that entity, a WifiOnlyPolicy, this object, a
 * JSON parser to UpgradeInfo and a download-file factory to the plugin's builder chain.
 * checkUpdate either passes the check to Beta or starts the plugin check with the requester and
 * notifier. The shared debugMode flag then decides whether the callbacks below show toasts.
 */
package com.cylaria.abroad.component.manager

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.ViewDataBinding
import android.net.ConnectivityManager
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.UpgradeInfo
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.device.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.tencent.bugly.beta.Beta
import java.io.File

object UpdateManager : BaseLifecycleComponent<ViewDataBinding>(), org.lzh.framework.updatepluginlib.b.d_2 {
  private var debugMode = false

  init {
    val entity = org.lzh.framework.updatepluginlib.d.a_2()
    entity.a("/api/update.php")
    val params = entity.c()
    params.put("packageName", BaseApplication.appComponent.packageName)
    val pm = BaseApplication.appComponent.packageManager
    val versionName: String? = if (pm != null) {
      pm.getPackageInfo(BaseApplication.appComponent.packageName, 0)?.versionName
    } else {
      null
    }

    params.put("versionName", versionName)
    params.put("versionCode", DeviceInfo.versionCode)
    org.lzh.framework.updatepluginlib.b_2.a()
        .a(entity)
        .a(WifiOnlyPolicy())
        .a(org.lzh.framework.updatepluginlib.d.d_2 {
          it.d().isNotEmpty()
        })
        .a(this)
        .a(org.lzh.framework.updatepluginlib.d.e_2 { s ->
          val updateInfo = JsonUtils.fromJson(s, UpgradeInfo::class.java)
          val info = org.lzh.framework.updatepluginlib.d.c_2()
          // updateInfo!! throws when the reply does not parse into UpgradeInfo.
          info.b(updateInfo!!.url)
          info.b(!updateInfo.cancelable)
          info.a(false)
          info.a(updateInfo.upgradeContent)
          info.c(updateInfo.name)
          info.a(updateInfo.version.toInt())
          info
        })
        .a(org.lzh.framework.updatepluginlib.c.a_2 {
          val getUpdateDirectory = getUpdateDirectory@ {
            // The external cache is preferred; Android returns null for it when external storage
            // is unavailable, so the internal cache is used instead.
            var file = BaseApplication.appComponent.externalCacheDir
            if (file == null) {
              file = BaseApplication.appComponent.cacheDir
            }
            File(file, "update")
          }
          val parent = getUpdateDirectory()
          // Creates the directory if missing; the returned file sits inside it, for example
          // externalCache/update/update.
          parent.mkdirs()
          File(parent, "update")
        })
  }

  /**
   * Each time it is asked about an update, it records whether the active network is Wi-Fi into
   * wifiConnected and then returns true whatever the result. The two no-argument overrides return
   * false and true.
   */
  class WifiOnlyPolicy : org.lzh.framework.updatepluginlib.e.d_2 {

    private var wifiConnected: Boolean = false
    @SuppressLint("MissingPermission")
    private fun isWifiConnected(): Boolean {
      val activeNetwork = (org.lzh.framework.updatepluginlib.util.a_2.a().c().getSystemService(
          Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
      return activeNetwork != null && activeNetwork.isConnected && activeNetwork.type == ConnectivityManager.TYPE_WIFI
    }

    override fun a(): Boolean {
      return false
    }

    override fun a(update: org.lzh.framework.updatepluginlib.d.c_2): Boolean {
      wifiConnected = isWifiConnected()
      return true
    }

    override fun b(): Boolean {
      return true
    }
  }

  @JvmStatic
  fun start(context: Context) {
    checkUpdate(context, false)
  }

  @JvmStatic
  fun checkUpdate(context: Context, showTips: Boolean) {
    // Kept for the callbacks below, so only checks made with showTips true show toasts; start
    // passes false.
    debugMode = showTips
    // The session is read from the cache only while the in-memory copy is still null.
    if (SessionBean.sessionBeanCache == null) {
      SessionBean.sessionBeanCache = CacheManager.getInstance()["Session"] as? SessionBean
    }
    // With no cached session a default SessionBean decides. When isUserOtherUpdater is set, Beta
    // runs the check and the plugin is not used.
    if ((SessionBean.sessionBeanCache ?: SessionBean()).isUserOtherUpdater) {
      Beta.checkUpgrade(showTips, false)
      return
    }
    // Exceptions from starting the plugin check are printed and dropped, so a failed start shows
    // no toast.
    try {
      org.lzh.framework.updatepluginlib.a_2.a()
          .a(UpdateStartListener())
          .a(UpdateNotifier())
          .a(UpdateRequester())
          .b()
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  override fun b() {
    if (debugMode) {
      ToastUtils.showToast("正在检查，请稍后...")
    }
  }

  override fun a(e: Throwable) {
    if (debugMode) {
      ToastUtils.showToastNow("更新失败，请联系客服")
    }
  }

  override fun a(update: org.lzh.framework.updatepluginlib.d.c_2) {
    // don't do anything
  }

  override fun c() {
    // don't do anything
  }

  override fun b(update: org.lzh.framework.updatepluginlib.d.c_2) {
    // don't do anything
  }

  override fun e() {
    if (debugMode) {
      ToastUtils.showToast("已经是最新版本了")
    }
  }
}
