/*
 * Registered under an ARouter path so the live module can look it up as a GamePanelProvider.
 * createPanel returns a GameView for game types 1 and 2 and null otherwise; init does nothing.
 */
package com.cylaria.abroad.game;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.GameRoomEvent;
import com.cylaria.abroad.live.game.GamePanel;
import com.cylaria.abroad.live.game.GamePanelProvider;

@Route(path = "/game_niuniuGamePlugin/niuniuGamePlugin")
public class NiuniuGameProvider implements GamePanelProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public GamePanel createPanel(Context context, GameRoomEvent event) {
        if(event.getGameBean().getType() == 1 || event.getGameBean().getType() == 2) {
            return new GameView(event);
        }

        return null;
    }
}
