/*
 * Pairs a room id with a GameConfigBean, set once and read through getters. Java serialization of
 * it also needs a non-null GameConfigBean to be serializable.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.GameConfigBean;

import java.io.Serializable;

/**
 * @title   Room Event.
 */
public class GameRoomEvent implements Serializable {
    String roomId;
    GameConfigBean gameBean;

    public GameRoomEvent(String roomId,GameConfigBean gameBean) {
        this.roomId = roomId;
        this.gameBean=gameBean;
    }

    public GameConfigBean getGameBean() {
        return gameBean;
    }

    public String getRoomId() {
        return roomId;
    }
}
