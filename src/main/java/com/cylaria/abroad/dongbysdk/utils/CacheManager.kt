/*
 * Each key maps to an entry in the in-memory HashMap and to a file named by the URL-encoded key.
 * put writes both, get fills the map from the file on first use, and remove drops both. All three
 * synchronize on the single instance, which getInstance creates lazily under a lock, with a
 * "cache" folder under BaseApplication.appComponent's filesDir.
 */
package com.cylaria.abroad.dongbysdk.utils

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.URLEncoder

/**
 * Serializable values by key, kept in memory and in a file per key under the app's files, so they
 * outlive the process.
 */
class CacheManager private constructor(private val dir: File) {
    private val values = HashMap<String, Any?>()

    @Synchronized
    fun put(key: String, value: Serializable?) {
        values[key] = value
        try {
            // A failed write is only printed; the value stays in memory for this process.
            ObjectOutputStream(FileOutputStream(file(key))).use { it.writeObject(value) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Synchronized
    operator fun get(key: String): Any? {
        if (!values.containsKey(key)) {
            // A missing or unreadable file is stored as null, so later gets return null without
            // reading the file again until put.
            values[key] = try {
                ObjectInputStream(FileInputStream(file(key))).use { it.readObject() }
            } catch (e: Exception) {
                null
            }
        }
        return values[key]
    }

    @Synchronized
    fun remove(key: String) {
        values.remove(key)
        file(key).delete()
    }

    /**
     * URL encoding turns any key into a single file name; for example, "a/b" becomes "a%2Fb".
     */
    private fun file(key: String) = File(dir, URLEncoder.encode(key, "UTF-8"))

    companion object {
        private var cache: CacheManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CacheManager {
            return cache ?: CacheManager(File(BaseApplication.appComponent.filesDir, "cache").apply { mkdirs() })
                .also { cache = it }
        }
    }
}
