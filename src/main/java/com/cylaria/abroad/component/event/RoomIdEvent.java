/*
 * Carries one immutable String roomId fixed at construction, possibly null.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   Room Event.
 */
public class RoomIdEvent {


    public final String roomId;

    public RoomIdEvent(String roomId) {

        this.roomId = roomId;
    }
}
