/*
 * Parses JSON through one shared Gson whose Boolean adapter also accepts numbers and strings. The
 * Class-based fromJson never yields null: null input, a null parse or an exception gives
 * c.newInstance(). A parsed BaseResponse with needLogin set, or whose description asks to log in
 * again, triggers onLoginExpired. The Type-based fromJson returns null for null input or a failed
 * parse.
 */
package com.cylaria.abroad.dongbysdk.utils

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

object JsonUtils {
    private val helper = JsonHelper()

    @JvmStatic
    fun <T> fromJson(s: String?, c: Class<T>) = helper.fromJson(s, c)

    @JvmStatic
    fun <T> fromJson(s: String?, t: Type) = helper.fromJson<T>(s, t)

    // Parse failures are not reported
    fun logError(s: String?) {
    }

    private class JsonHelper {
        fun <T> fromJson(s: String?, c: Class<T>): T {
            return try {
                s?.let {
                    // c needs a no-argument constructor; without one, newInstance throws, and the
                    // call in the catch block is not guarded.
                    val result = gson.fromJson(it, c) ?: c.newInstance()
                    if (result is BaseResponse) {
                        if (result.needLogin) {
                            BaseApplication.instance.onLoginExpired()
                        } else {
                            result.description?.let {
                                if (it.contains("请重新登录")) {
                                    BaseApplication.instance.onLoginExpired()
                                }
                            }
                        }
                    }
                    result
                } ?: c.newInstance()
            } catch (e: Exception) {
                logError(s)
                c.newInstance()
            }
        }

        fun <T> fromJson(s: String?, t: Type): T? {
            return s?.run {
                try {
                    gson.fromJson<T>(this, t)
                } catch (e: Exception) {
                    logError(this)
                    null
                }
            }
        }
    }

    val booleanAdapter: TypeAdapter<Boolean> = object : TypeAdapter<Boolean>() {
        override fun write(out: JsonWriter, value: Boolean?) {
            out.value(value)
        }

        override fun read(reader: JsonReader): Boolean? {
            return when {
                reader.peek() == JsonToken.NULL -> {
                    // Ignore
                    reader.nextNull()
                    null
                }
                // The field path decides the rule: for a path ending in is_play only "1" is true;
                // elsewhere toBoolean, so "TRUE" is true and "yes" false.
                reader.peek() == JsonToken.STRING -> when {
                    reader.path.endsWith("is_play") -> reader.nextString() == "1"
                    else -> reader.nextString().toBoolean()
                }
                // For a path ending in is_liang only 1 is true; elsewhere any positive number is,
                // so 2 is true there but false for is_liang.
                reader.peek() == JsonToken.NUMBER -> when {
                    reader.path.endsWith("is_liang") -> reader.nextInt() == 1
                    else -> reader.nextInt() > 0
                }
                else -> return reader.nextBoolean()
            }
        }

    }

    /**
     * booleanAdapter is declared above, so it is already initialized when this builder registers
     * it.
     */
    val gson: Gson = GsonBuilder().registerTypeAdapter(Boolean::class.java, booleanAdapter).create()

}
