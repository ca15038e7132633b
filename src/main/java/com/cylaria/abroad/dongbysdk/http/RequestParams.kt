/*
 * Holds the string form fields, headers and in-memory file parts of one request, set through
 * chained calls that return the same instance. Control flags live in urlParams as ordinary fields:
 * verificationLogin is set at construction and needDialog by withDialog, so they are tested by
 * presence and also end up in the body. applyDefaults fills device, app and session fields only
 * where missing and always rewrites locale. toRequestBody turns the url, file and stream maps into
 * a multipart form.
 */
package com.cylaria.abroad.dongbysdk.http

import android.text.TextUtils
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.device.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import kotlin.jvm.JvmStatic

class RequestParams {

    /**
     * SYNC and ASYNC are requestMode values, CACHE and NO_CACHE cacheMode values; new instances
     * default to ASYNC and CACHE.
     */
    companion object {
        const val SYNC = 1
        const val ASYNC = 0

        const val CACHE = 1
        const val NO_CACHE = 0

        @JvmStatic
        fun newSyncParams(): RequestParams {
            return RequestParams().disableCache().enableRequestMode()
        }

        @JvmStatic
        fun newAsyncParams(): RequestParams {
            return RequestParams().disableCache().disableRequestMode()
        }

        /**
         * Drops verificationLogin so sendRequest skips the login check, and sets session_id now,
         * so applyDefaults keeps this token.
         */
        @JvmStatic
        fun newSessionParams(): RequestParams {
            return RequestParams().removeVerification()
                .addParam("session_id", BaseApplication.instance.getToken())
                .addParam("handler", "chat.mobileHandler")
        }

        @JvmStatic
        fun newCachedParams(): RequestParams {
            return RequestParams().enableCache().disableRequestMode()
        }

        /**
         * Edits params in place and returns it; a key already present wins, and addParam drops
         * null values, so a null device value leaves that field out.
         */
        @JvmStatic
        fun applyDefaults(params: RequestParams): RequestParams {
            if (params.urlParams["imei"] == null) {
                params.addParam("imei", DeviceInfo.getDeviceId())
            }
            if (params.urlParams["channel"] == null) {
                params.addParam("channel", DeviceInfo.appKey)
            }
            if (params.urlParams["version_code"] == null) {
                params.addParam("version_code", DeviceInfo.versionCode)
            }
            if (params.urlParams["client_side"] == null) {
                params.addParam("client_side", "2")
            }
            if (params.urlParams["version"] == null) {
                params.addIntParam("version",1)
            }
            if(params.urlParams["uid"] == null){
                params.addParam("uid", BaseApplication.instance.getUserId())
            }
            if(params.urlParams["session_id"] == null){
                params.addParam("session_id", BaseApplication.instance.getToken())
            }
            if(params.urlParams["packname"]==null){
                params.addParam("packname",DeviceInfo.packageName)
            }
            // Unlike the others, locale is always overwritten.
            params.addParam("locale", LocaleUtils.getLocaleIndex().toString())

            return params
        }
    }

    var requestMode = ASYNC
        private set

    var cacheMode = CACHE
        private set

    /**
     * Also carries control flags, so they are sent as form fields.
     */
    val urlParams: HashMap<String, String> = HashMap()

    val headerParams: HashMap<String, String> = HashMap()

    private val fileParams: HashMap<String, File>? = HashMap()

    /**
     * Filled by addFileParam; entries with null bytes are skipped in the body.
     */
    private val streamParams: HashMap<String, FileParam>? = HashMap()

    /**
     * Every instance starts with verificationLogin set, so sendRequest checks login unless
     * removeVerification is called.
     */
    init {
        enableVerification()
    }

    class FileParam(
        val bytes:ByteArray?,val fileName:String, val mediaType:String
    )

    fun setHandler(handler: String?): RequestParams {
        if(handler!=null){
            urlParams["handler"]=handler
        }
        return this
    }

    /**
     * A null key or value is ignored silently, keeping any earlier value for that key.
     */
    fun addParam(key: String?, value: String?): RequestParams {
        if (key != null && value != null) {
            urlParams[key] = value
        }
        return this
    }

    /**
     * An empty key is ignored.
     */
    fun addIntParam(key:String,value:Int):RequestParams{
        if(!TextUtils.isEmpty(key)){
            urlParams[key] = value.toString()
        }
        return this
    }

    fun addBoolParam(key:String,value:Boolean):RequestParams{
        if(!TextUtils.isEmpty(key)){
            urlParams[key] = if(value)"1" else "0"
        }
        return this
    }

    /**
     * A later call with the same key replaces the earlier part.
     */
    fun addFileParam(key: String, value: FileParam?): RequestParams {
        if (!TextUtils.isEmpty(key) && value != null) {
            streamParams?.put(key, value)
        }
        return this
    }

    fun enableRequestMode(): RequestParams {
        requestMode = SYNC
        return this
    }

    fun disableRequestMode(): RequestParams {
        requestMode = ASYNC
        return this
    }

    fun disableCache(): RequestParams {
        cacheMode = NO_CACHE
        return this
    }

    fun enableCache(): RequestParams {
        cacheMode = CACHE
        return this
    }

    fun withDialog(): RequestParams {
        addBoolParam("needDialog",true)
        return this
    }

    /**
     * Tests presence only, so addBoolParam("needDialog", false) would also turn the dialog on.
     */
    fun isNeedDialog():Boolean{
        return urlParams["needDialog"] != null
    }

    fun removeVerification(): RequestParams {
        urlParams.remove("verificationLogin")
        return this
    }

    /**
     * Stores an empty session_id rather than removing it, so applyDefaults sees a value and does
     * not insert the token.
     */
    fun clearSession(): RequestParams {
        urlParams.put("session_id", "")
        return this
    }

    private fun enableVerification(): RequestParams {
        addBoolParam("verificationLogin",true)
        return this
    }

    fun isVerificationLogin(): Boolean {
        return urlParams["verificationLogin"] != null
    }

    /**
     * Leaves out headers and stream parameters.
     */
    override fun toString(): String {
        return "urlParams:" + urlParams + ", fileParams: " + (fileParams ?: "")
    }

    /**
     * headerParams are not part of the body.
     */
    fun toRequestBody(): RequestBody {
        val params = urlParams
        val files = fileParams
        val streams=streamParams

        val builder = StringBuilder()
        builder.append("{")

        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)
        // Every url param becomes a text part, including flags such as verificationLogin,
        // needDialog and setHost.
        for (key in params.keys) {
            val p = params[key]
            bodyBuilder.addFormDataPart(key, p)
            builder.append(key).append("=").append(p).append(", ")
        }
        if (files != null) {
            for (key in files.keys) {
                val file = files.get(key)
                bodyBuilder.addFormDataPart(key, file?.name, RequestBody.create(null, file))
                builder.append(key).append("=").append(file?.name).append(", ")
            }
        }
        if(streams!=null){
            for(key in streams.keys){
                val fp=streams[key]?:continue
                val bytes=fp.bytes?:continue
                // MediaType.parse returns null for an unparseable type, and the part then goes
                // without a content type.
                val file=MediaType.parse(fp.mediaType)
                bodyBuilder.addFormDataPart(key,fp.fileName, RequestBody.create(file,bytes)
                )
                builder.append(key).append("=").append(fp.fileName).append(", ")
            }
        }
        builder.append("}")

        return bodyBuilder.build() as RequestBody
    }


}
