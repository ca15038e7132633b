/*
 * Holds process-wide device and app identifiers in a singleton, read from
 * BaseApplication.appComponent and Android system services. initialize caches the version code,
 * device id and imsi in that order, which matters because getImsi on API 23+ returns the cached
 * deviceId. The device id is ANDROID_ID cut to 15 characters; when that lookup fails or yields
 * fewer than 15 characters, an MD5 of build properties is used instead. Phone number and carrier
 * code need READ_PHONE_STATE and otherwise fall back to "0" or 0. digest produces the hex strings
 * behind both fallback ids.
 */
package com.cylaria.abroad.dongbysdk.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.config.AppConfig

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceInfo {
    @JvmStatic
    fun initialize(context: Application) {
        // Goes through the versionCode getter, which fills the field from the package manager when
        // it is empty, "0000" or "0".
        versionCode = this.versionCode
        deviceId = getDeviceId()
        imsi = getImsi()
        packageName = context.packageName
    }

    /**
     * Read from AppConfig once, when the object is first initialized.
     */
    @JvmStatic
    var appKey: String? = AppConfig.getAppKey()

    @JvmStatic
    var appChannel = ""

    private var deviceId = ""
    private var imsi = ""
    var versionCode = ""
        get() {
            // The lookup repeats on every read while the value is still empty or a placeholder,
            // e.g. after an earlier lookup threw.
            if (TextUtils.isEmpty(field) || "0000" == field || "0" == field) {
                try {
                    field = BaseApplication.appComponent.packageManager
                        .getPackageInfo(BaseApplication.appComponent.packageName, 0).versionCode.toString() + ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return field
        }
        private set

    private fun isInvalidImei(imei: String?): Boolean {
        // Any id shorter than 15 characters counts as invalid, so a 16-character ANDROID_ID passes
        // and a null one leads to the fallback.
        return imei == null || imei.length < 15 || imei.startsWith("000000000000000") || imei == ""
    }

    private var defaultValue = "UNKNOWN"

    @JvmStatic
    var sdkType: Int = 0
        private set

    var packageName=""
        get() =
            BaseApplication.appComponent.packageName?:"context is null"
        private set

    fun getPhoneNumber(): String {
        val permission = BaseApplication.appComponent.checkPermission(
            Manifest.permission.READ_PHONE_STATE,
            Process.myPid(),
            Process.myUid()
        )
        // The number is read only with READ_PHONE_STATE granted.
        return if (permission == PackageManager.PERMISSION_GRANTED) {
            readPhoneNumber()
        } else {
            // 没有获取 READ_PHONE_STATE 权限
            return "0"
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun readPhoneNumber(): String {

        val tm =
            BaseApplication.appComponent.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // A missing telephony service or a null number also gives "0".
        return tm?.line1Number ?: "0"
    }

    private const val UNKNOWN_OPERATOR = 0
    private const val OPERATOR_CMCC = 1
    private const val OPERATOR_UNICOM = 3
    private const val OPERATOR_TELECOM = 2

    fun getCarrierType(): Int {
        // Maps the internal constants to a second numbering: CMCC 1 to 2, UNICOM 3 to 3, TELECOM 2
        // to 5, anything else to 0.
        return when (getSimOperatorCode()) {
            OPERATOR_CMCC -> 2
            OPERATOR_UNICOM -> 3
            OPERATOR_TELECOM -> 5
            else -> 0
        }
    }

    /**
     * 获取sim卡运营商
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSimOperatorCode(): Int {
        val permission = BaseApplication.appComponent.checkPermission(
            Manifest.permission.READ_PHONE_STATE,
            Process.myPid(),
            Process.myUid()
        )
        if (permission == PackageManager.PERMISSION_DENIED) {
            // 没有获取 READ_PHONE_STATE 权限
            return UNKNOWN_OPERATOR
        }

        val tm =
            BaseApplication.appComponent.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // A null TelephonyManager or null simOperator returns UNKNOWN_OPERATOR at once; an empty
        // string or an unlisted code reaches the same result below.
        var operator: String? = tm?.simOperator ?: return UNKNOWN_OPERATOR
        if (operator != null && operator.isNotEmpty()) {
            //46000 46002 46007中国移动
            //46001 46006 46009中国联通
            //46003 46005中国电信
            if (operator == "46000" || operator == "46002" || operator == "46007") {
                return OPERATOR_CMCC
            }
            if (operator == "46001" || operator == "46006" || operator == "46009") {
                return OPERATOR_UNICOM
            }
            if (operator == "46003" || operator == "46005") {
                return OPERATOR_TELECOM
            }
        }
        return UNKNOWN_OPERATOR
    }

    //========================== 设备信息 =================================//
    fun getAppSignature(): String {
        try {
            val packageInfo = BaseApplication.appComponent.packageManager
                .getPackageInfo(
                    BaseApplication.appComponent.packageName, PackageManager.GET_SIGNATURES
                )
            if (packageInfo != null) {
                val signatures = packageInfo.signatures
                if (signatures != null) {
                    val signature = StringBuilder()
                    for (i in signatures.indices) {
                        // Joins the character form of each signing certificate in array order,
                        // with no separator.
                        signature.append(signatures[i].toCharsString())
                    }
                    return signature.toString()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Also returned when the package info or its signatures are null.
        return ""
    }

    /**
     * 设备ID：取 ANDROID_ID 的前15位，无效时由设备参数摘要生成
     */
    @JvmStatic
    fun getDeviceId(): String {
        // Computed only while the cache is empty; later calls return the stored value.
        if (deviceId.isEmpty()) {
            try {
                deviceId = Settings.Secure.getString(
                    BaseApplication.appComponent?.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                if (isInvalidImei(deviceId)) {
                    // Thrown only to reach the fallback in the catch, which also handles any
                    // exception from the lookup itself.
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                deviceId = getDeviceIdNew()
            }
            if (!TextUtils.isEmpty(deviceId) && deviceId.length > 15) {
                // A 16-character ANDROID_ID keeps its first 15 characters; the 15-character
                // fallback passes unchanged.
                deviceId = deviceId.substring(0, 15)
            }
        }
        return deviceId
    }

    fun getImsi(): String {
        // SDK 23 及以上直接使用设备ID
        val imsi: String? = deviceId
        if (Build.VERSION.SDK_INT >= 23) {
            if (imsi != null) {
                return imsi
            }
        } else {
            val telephonyManager =
                BaseApplication.appComponent.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below API 23 the subscriber id is read directly; a null result falls through to
            // getMagicImsi.
            val imsi2 = telephonyManager.subscriberId
            if (imsi2 != null) {
                return imsi2
            }
        }
        return getMagicImsi()
    }

    private fun getDeviceIdNew(): String {
        val sb = StringBuilder(Build.BOARD)
        sb.append(Build.CPU_ABI)
        sb.append(Build.DEVICE)
        sb.append(Build.DISPLAY)
        sb.append(Build.HOST)
        sb.append(Build.ID)
        sb.append(Build.MANUFACTURER)
        sb.append(Build.MODEL)
        sb.append(Build.PRODUCT)
        sb.append(Build.TAGS)
        sb.append(Build.TYPE)
        sb.append(Build.USER)
        sb.append(Build.HARDWARE)
        sb.append(Build.SERIAL)
        val sb2 = digest(
            "MD5",
            sb.toString()
        )
        // Takes hex characters 8 through 22 of the 32-character MD5 string, giving 15 characters,
        // the same length as a trimmed ANDROID_ID.
        return sb2.substring(8, 23)
    }

    private fun getMagicImsi(): String {
        // Hashes deviceId followed by the operator code, e.g. the id plus "1" for CMCC, and keeps
        // characters 9 through 23, again 15 characters.
        return digest(
            "MD5",
            deviceId + getSimOperatorCode()
        ).substring(9, 24)
    }

    // 返回 info 的十六进制摘要，失败时返回空串
    @JvmStatic
    fun digest(encryptionType: String, info: String): String {
        var hexString = ""
        try {
            val messageDigest = MessageDigest.getInstance(encryptionType)
            val text = info.toByteArray(charset("UTF-8"))
            messageDigest.update(text)
            val digest = messageDigest.digest()
            val sb = StringBuffer()
            for (i in digest.indices) {
                // Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0A becomes
                // "0a" rather than "a", so a 16-byte MD5 always yields 32 characters.
                if (Integer.toHexString(0xFF and digest[i].toInt()).length == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF and digest[i].toInt()))
                } else {
                    sb.append(Integer.toHexString(0xFF and digest[i].toInt()))
                }
            }
            hexString = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // A failure returns the empty string instead of throwing.
            hexString = ""
        } catch (e: UnsupportedEncodingException) {
            hexString = ""
        }
        return hexString
    }

    @JvmStatic
    var customA: String = ""
    @JvmStatic
    var customB: String = ""


}
