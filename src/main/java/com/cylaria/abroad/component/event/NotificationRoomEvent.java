package com.cylaria.abroad.component.event;

/**
 * @title   Room Event.
 */
public class NotificationRoomEvent {

    private String roomId;

    /**
     * Posted by MessengerService.IncomingHandler; the id is null when the bundle lacks it.
     */
    public NotificationRoomEvent(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
