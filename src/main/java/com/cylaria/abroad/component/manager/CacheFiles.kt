/*
 * Java-callable aliases for ImageFileHelper's two cache files; getSecondaryFile also creates
 * camera.jpg when it is missing and returns null if that fails.
 */
package com.cylaria.abroad.component.manager

import java.io.File

/**
 * The image files that picking an avatar or a show image leaves in the cache, which clearing the
 * cache deletes.
 */
object CacheFiles {
    @JvmStatic
    fun getPrimaryFile(): File? = ImageFileHelper.getCacheImageFile()

    @JvmStatic
    fun getSecondaryFile(): File? = ImageFileHelper.createImageFile()
}
