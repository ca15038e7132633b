/*
 * Tracks connectivity broadcasts and tells a listener when the connection state or network type
 * differs from the last broadcast. The latest active network info is kept in a static field, so
 * getNetworkType reports on it without needing a receiver instance.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ConnectionListener
import kotlin.jvm.JvmStatic

class NetworkReceiver : BroadcastReceiver() {
    var listener: ConnectionListener? = null

    // -10086 marks "no network type seen yet"
    private var lastType = -10086
    private var lastConnected: Boolean? = false

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            var netInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE)as ConnectivityManager).activeNetworkInfo

            currentNetworkInfo = netInfo
            val isConnected = netInfo?.isConnected
            // No active network always counts as a change, so each broadcast without one notifies
            // with (false, −1); on the first broadcast lastType is still −10086, so a real network
            // also notifies.
            val good = isConnected == lastConnected
                    && netInfo != null
                    && lastType == netInfo.type
            if (!good) {
                listener?.onNetworkChanged(netInfo?.isConnected ?: false, netInfo?.type ?:-1)
            }
            lastType = netInfo?.type ?: -10086
            lastConnected = isConnected
        }

    }

    companion object {

        /**
         * Shared by all instances and updated on every connectivity broadcast; getNetworkType
         * returns −1 while it is null.
         */
        var currentNetworkInfo: NetworkInfo? = null

        @JvmStatic
        fun getNetworkType(): Int {
            return currentNetworkInfo?.type ?: -1
        }
    }
}
