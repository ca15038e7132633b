package com.cylaria.abroad.dongbysdk.socket

internal class MessageDispatchTask(private val roomId: String, private val msgType: Int, private val data: Any): Runnable {
    override fun run() {
        // One-shot listeners run first and are then removed. Extra listeners run after them and
        // stay registered.
        RoomChatManager.listeners["$roomId:$msgType"]?.forEach { dispatchFunction ->
            dispatchFunction.invoke(data)
        }
        if (RoomChatManager.listeners["$roomId:$msgType"] != null) {
            RoomChatManager.listeners.remove("$roomId:$msgType")
        }
        RoomChatManager.extraListeners["$roomId:$msgType"]?.forEach { dispatchFunction ->
            dispatchFunction.invoke(data)
        }
    }
}
