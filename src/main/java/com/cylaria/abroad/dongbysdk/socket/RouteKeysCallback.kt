/*
 * On the -900 success state, sends every non-null listenerName in RouteTable.routes through the
 * room socket, which joinRoom sets after registering this callback.
 */
package com.cylaria.abroad.dongbysdk.socket

import kotlin.jvm.internal.Ref

internal class RouteKeysCallback(private val roomRef: Ref.ObjectRef<RoomSocket>): ApiCallback<Int> {
    override fun onResponse(value: Int?) {
        val list = ArrayList<String>()
        for (route in RouteTable.routes) {
            route.value.listenerName?.run {
                list.add(this)
            }
        }
        // 将该房间注册的路由key发送给服务器，来获取对应的通知
        roomRef.element?.sendAll(list.toTypedArray())
    }
}
