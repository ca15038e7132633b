/*
 * Builds the update prompt from the update's version name and content, and wires its buttons to
 * the base class's download and cancel requests.
 */
package com.cylaria.abroad.component.manager

import android.app.Dialog
import android.support.v7.app.AlertDialog
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication

/**
 * Offers the new version over the screen on top. A forced update has no cancel button and cannot be
 * dismissed.
 */
class UpdateNotifier : org.lzh.framework.updatepluginlib.DialogCreator() {
  override fun create(update: org.lzh.framework.updatepluginlib.d.c_2): Dialog? {
    // Uses the last entry of activities; when there is none, no dialog is built and null is
    // returned.
    val activity = BaseApplication.activities.peekLast() ?: return null
    val builder = AlertDialog.Builder(activity)
        .setTitle(update.versionName)
        .setMessage(update.updateContent)
        .setCancelable(!update.isForced)
        .setPositiveButton(R.string.queding) { _, _ -> sendDownloadRequest() }
    if (!update.isForced) {
      builder.setNegativeButton(R.string.quxiao) { _, _ -> sendUserCancel() }
    }
    return builder.create()
  }
}
