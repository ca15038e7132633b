/*
 * Builds OkHttp calls from a URL and a RequestParams, putting the params either in a POST body or
 * in a query string added to the URL. One shared client is built once, using SslHelper's socket
 * factory and trust manager, a hostname check that defers to the platform default, and fixed
 * connect, read and write timeouts. newCall picks body or query mode, and buildRequest adds fixed
 * headers and then the caller's headers. The returned Call has not run yet; the caller must
 * execute or enqueue it.
 */
package com.cylaria.abroad.dongbysdk.http

import android.os.Build
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object HttpClient {

    private val client: OkHttpClient = OkHttpClient().newBuilder().apply {
        sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
        hostnameVerifier(DefaultHostnameVerifier)
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
    }.build()

    fun newCall(url: String, requestParams: RequestParams): Call {
        var actualUrl = url
        var requestBody: RequestBody? = null

        // mode 0 sends the params as the request body, any other mode appends them to the url
        if (requestParams.requestMode == 0) {
            requestBody = requestParams.toRequestBody()
        } else {
            // If urlParams is empty, buildQueryString returns an empty string and the URL is used
            // unchanged.
            actualUrl += buildQueryString(requestParams)
        }

        val request = buildRequest(actualUrl, requestBody, requestParams.headerParams)
        return client.newCall(request)
    }

    private fun buildRequest(url: String, requestBody: RequestBody?, headers: HashMap<String, String>): Request {
        val builder = Request.Builder().apply {
            addHeader("Connection", "keep-alive")
            addHeader("platform", "1")
            addHeader("systemVersion", Build.VERSION.RELEASE)
            url(url)
            // Without a body the builder keeps its default GET; a body turns the request into a
            // POST.
            if (requestBody != null) {
                post(requestBody)
            }
            // Caller headers are added after the fixed ones with addHeader, so a name that repeats
            // a fixed header becomes a second entry rather than replacing it.
            headers.forEach { (key, value) ->
                addHeader(key, value)
            }
        }
        return builder.build()
    }

    private fun buildQueryString(requestParams: RequestParams): String {
        val params = requestParams.urlParams
        if (params.isEmpty()) return ""
        return try {
            val sb = StringBuilder("?")
            var index = 0
            for (key in params.keys) {
                sb.append("&")
                // Only the value is URL-encoded as UTF-8; the key is written as given.
                val value = URLEncoder.encode(params[key], "utf-8")
                sb.append(String.format("%s=%s", key, value))
                index++
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads HttpsURLConnection's process-wide default verifier on every check, so a later change
     * to that default also applies here.
     */
    private object DefaultHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean =
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
