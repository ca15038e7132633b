/*
 * Routed service at "/game/creator" that hands each game room event, with its context, to the game
 * plugin loader singleton to launch the game; init does nothing.
 */
package com.cylaria.abroad.live.game;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.GameRoomEvent;
import com.cylaria.abroad.component.provider.ChatService;

@Route(path = "/game/creator")
public class GameCreatorService implements ChatService {

    @Override
    public void postGameRoomEvent(Context context, GameRoomEvent event) {
        GamePluginLoader.INSTANCE.launchGame(context, event);
    }

    @Override
    public void init(Context context) {}

}
