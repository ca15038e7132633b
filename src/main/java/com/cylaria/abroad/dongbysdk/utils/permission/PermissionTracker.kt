/*
 * Counts down a set of permissions that are still waiting for a grant. addPermissions fills the
 * set, and onPermissionResult removes each granted one and reports a denial at once. Example:
 * after adding CAMERA and RECORD_AUDIO, granting CAMERA returns false, and granting RECORD_AUDIO
 * calls onAllGranted and returns true.
 */
package com.cylaria.abroad.dongbysdk.utils.permission

import android.content.pm.PackageManager

abstract class PermissionTracker {

    private val grantedPermissions = HashSet<String>(1)

    @Synchronized
    fun onPermissionResult(permission: String, result: Int) = when (result) {
        PackageManager.PERMISSION_GRANTED -> {
            grantedPermissions.remove(permission)
            if (grantedPermissions.isEmpty()) {
                onAllGranted()
                true
            } else {
                false
            }
        }
        else -> {
            onPermissionDenied(permission)
            true
        }
    }

    @Synchronized
    fun addPermissions(permissions: Array<String>) {
        grantedPermissions.addAll(permissions)
    }

    abstract fun onAllGranted()

    abstract fun onPermissionDenied(nopermission: String)

}
