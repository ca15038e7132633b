/*
 * Receives the decoded answer of a room request or push, already converted to the concrete T.
 */
package com.cylaria.abroad.dongbysdk.socket;

/**
 * Answer of a room socket request or push, decoded into T. RoomChatManager and SocketClient read
 * T from the implementer's first generic interface, so implement this directly with a concrete
 * class argument.
 */
public interface ApiCallback<T> {
    void onResponse(T data);
}
