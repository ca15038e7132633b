/*
 * Both files have fixed names in cacheDir, so each new pick or photo reuses the same paths.
 */
package com.cylaria.abroad.component.manager

import android.net.Uri
import android.support.v4.content.FileProvider
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import java.io.File
import java.io.IOException

/**
 * The two image files a picked or photographed image goes through, both in the app's cache: the
 * camera's output, and the cropped or compressed result.
 */
object ImageFileHelper {
    /**
     * Returns the path only; this call never creates the file.
     */
    @JvmStatic
    fun getCacheImageFile(): File = File(BaseApplication.appComponent.cacheDir, "image.jpg")

    /**
     * The same file on every call, so the camera's result is found where it was asked to write;
     * null when it cannot be created.
     */
    @JvmStatic
    fun createImageFile(): File? {
        val file = File(BaseApplication.appComponent.cacheDir, "camera.jpg")
        return try {
            // createNewFile returns false for a file that already exists, and that file is still
            // returned as is.
            file.createNewFile()
            file
        } catch (e: IOException) {
            null
        }
    }

    /**
     * A content Uri that another app (the camera) may write to.
     */
    @JvmStatic
    fun getUriForFile(file: File): Uri {
        val app = BaseApplication.appComponent
        // The authority must match a FileProvider declared for this package, with the cache
        // directory among its paths, or FileProvider throws.
        return FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
    }
}
