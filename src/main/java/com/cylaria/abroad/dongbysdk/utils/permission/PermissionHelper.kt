/*
 * Central entry point for runtime permission requests. init stores the Application, and each
 * request method passes a fixed permission array and the caller's listener to
 * ShadowPermissionActivity.start with that context. init must run before any request, because
 * context is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 */
package com.cylaria.abroad.dongbysdk.utils.permission

import android.Manifest
import android.app.Application
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.PermissionListener

object PermissionHelper{
    private lateinit var context: Application

    @JvmStatic
    fun init(context: Application) {
        this.context = context
    }

    @JvmStatic
    fun requestImei(listener: PermissionListener) {
        requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), listener)
    }

    @JvmStatic
    fun requestCamera(listener: PermissionListener) {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), listener)
    }

    @JvmStatic
    fun requestCameraAndRecord(listener: PermissionListener) {
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), listener)
    }


    @JvmStatic
    fun requestWriteExternalStorage(listener: PermissionListener) {
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), listener)
    }

    /**
     * Every public request goes through here, so the stored Application is the only context passed
     * on.
     */
    private fun requestPermissions(permissions: Array<String>,listener: PermissionListener) {
        ShadowPermissionActivity.start(context, permissions, listener)
    }
}
