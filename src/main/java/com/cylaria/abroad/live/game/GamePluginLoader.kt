/*
 * Opens a game panel for a room event whose game is enabled. It looks up a GamePanelProvider
 * through ARouter at a path built from the plugin name, and has that provider create a panel with
 * the application component and the event. The panel is stored in BubbleViewAttacher's view cache
 * under the event's room id. If no provider or no panel is found, the cache is left unchanged.
 */
package com.cylaria.abroad.live.game

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.component.event.GameRoomEvent
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver
import com.cylaria.abroad.live.room.BubbleViewAttacher

object GamePluginLoader {

    private val loader = MessageReceiver()
    private val gameInstances = mutableMapOf<String,Any>()
    private val gameContexts = mutableMapOf<String,Context>()

    fun launchGame(context: Context,event: GameRoomEvent?) {
        if (event != null && event.gameBean.enabled) {
            event.gameBean?.apply {
                var panel: GamePanel? = null
                // With pluginName "dice" the path is "/game_dice/dice". A navigation result that
                // is not a GamePanelProvider becomes null through as?.
                val gameProvider = (ARouter.getInstance().build("/game_$pluginName/$pluginName").navigation() as? GamePanelProvider)
                gameProvider?.apply {
                    panel = createPanel(BaseApplication.appComponent,event)
                }
                panel?.let {
                    BubbleViewAttacher.viewCache[event.roomId] = it
                }
            }

        }
    }
}
