/*
 * Hands the storage root to a callback that runs at once, on the caller's thread, before
 * getStorageDir returns.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import java.io.File

object FileDirManager {
    /**
     * The app's storage root: its external files folder, or its internal one when no external
     * storage is mounted.
     */
    @JvmStatic
    fun getStorageDir(block: (File) -> Unit) {
        val app = BaseApplication.appComponent
        block(app.getExternalFilesDir(null) ?: app.filesDir)
    }
}
