/*
 * Shows a fixed toast when the download begins; the text is written inline rather than taken from
 * a string resource.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.dongbysdk.utils.ToastUtils

/**
 * Tells the user that the new version is on its way once they accept it.
 */
class UpdateStartListener : org.lzh.framework.updatepluginlib.DownloadCallback {
  override fun onUpdateStart() {
    ToastUtils.showToast("正在下载新版本...")
  }
}
