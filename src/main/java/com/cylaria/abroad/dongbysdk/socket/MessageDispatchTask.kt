package com.cylaria.abroad.dongbysdk.socket

internal class MessageDispatchTask(private val roomId: String, private val msgType: Int, private val data: Any): Runnable {
    override fun run() {
        // One-shot listeners are removed first and then run. Extra listeners run after them and
        // stay registered.
        RoomChatManager.listeners.remove("$roomId:$msgType")?.forEach { dispatchFunction ->
            dispatchFunction.invoke(data)
        }
        RoomChatManager.extraListeners["$roomId:$msgType"]?.forEach { dispatchFunction ->
            dispatchFunction.invoke(data)
        }
    }
}
