/*
 * Empty event type that LiveActivity posts after the live room closes.
 */
package com.cylaria.abroad.live.room;

public class LiveRoomStub {
}
