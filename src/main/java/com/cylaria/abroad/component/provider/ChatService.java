/*
 * ARouter provider interface with one operation: posting a GameRoomEvent using a given Context.
 */
package com.cylaria.abroad.component.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.event.GameRoomEvent;

public interface ChatService extends IProvider {
    void postGameRoomEvent(Context context, GameRoomEvent event);
}
