/*
 * Carries one room id, fixed when constructed; there is no setter, so every receiver of the same
 * event reads the same id.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   Room Event.
 */
public class RoomIdEvent2 {

    private String roomId;

    /**
     * Posted by MessengerService.IncomingHandler; the id is null when the bundle lacks it.
     */
    public RoomIdEvent2(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
