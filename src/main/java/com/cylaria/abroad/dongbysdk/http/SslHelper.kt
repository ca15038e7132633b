/*
 * Builds the default X509 trust manager once, lazily, and hands out TLS socket factories that use
 * it, so the factory and the trust manager HttpClient gets from here agree.
 */
package com.cylaria.abroad.dongbysdk.http

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for HttpClient with the platform's default trust: the system's certificates, or the trust
 * store that javax.net.ssl.trustStore names.
 */
object SslHelper {
    private val defaultTrust: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trust anchors.
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if no X509 trust manager is among them.
        factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    @JvmStatic
    fun getTrustManager(): X509TrustManager = defaultTrust

    @JvmStatic
    fun getSslSocketFactory(): SSLSocketFactory {
        // Each call builds a new SSLContext; null key managers and a null SecureRandom leave those
        // to the provider's defaults.
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(defaultTrust), null)
        return context.socketFactory
    }
}
