/*
 * Router provider contract that builds a game panel for a context, using a game room event as the
 * panel's initial data.
 */
package com.cylaria.abroad.live.game;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.event.GameRoomEvent;

public interface GamePanelProvider extends IProvider {


    GamePanel createPanel(Context context, GameRoomEvent initInfo);

}
