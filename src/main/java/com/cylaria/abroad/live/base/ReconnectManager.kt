/*
 * Keeps the client joined to a room's game socket for one anchor and offers a reconnect dialog
 * when retries run out. onActivityReady registers two room callbacks and starts a heartbeat that
 * repeats every minute. Code -900 attaches the room's game as a child component, while codes -1200
 * and -1000 drive the retry counter and the dialog. The callbacks, dialog buttons, network changes
 * and BoolEvents all share retryCount, shouldReconnect and welcomeDone. After dismissDialog sets
 * welcomeDone, the status callback ignores every code.
 */
package com.cylaria.abroad.live.base

import android.app.AlertDialog
import android.databinding.ViewDataBinding
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.component.model.LiveStatus
import com.cylaria.abroad.component.event.BoolEvent
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.BindingView
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.RequestHandler
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.socket.RoomRequests
import com.cylaria.abroad.dongbysdk.socket.SocketClient
import com.cylaria.abroad.live.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReconnectManager(private val anchor: AnchorBean) : BaseLifecycleComponent<ViewDataBinding>() {
    
    /**
     * Stays between 0 and maxRetries; a -1000 resets it to 0.
     */
    private var retryCount = 0
    private val maxRetries = 2
    private var welcomeDone = false
    /**
     * Scheduling the dialog clears this flag, so it is offered once per run of failures; the
     * dialog's confirm button or a -1000 sets it again.
     */
    private var shouldReconnect = true
    
    /**
     * Built only on first show; the isInitialized checks elsewhere avoid building the dialog just
     * to dismiss it.
     */
    private var dialog: Lazy<AlertDialog> = lazy {
        AlertDialog.Builder(context2, R.style.AlertDialogTheme)
                .setMessage(R.string.wangluoyiduankai_shifouchonglian)
                .setNeutralButton(R.string.quxiao) { _, _ ->
                    shouldReconnect = false
                }
                .setNegativeButton(R.string.queding) { _, _ ->
                    shouldReconnect = true
                    checkAndReconnect()
                }.run {
                    // Backing out of the dialog counts as declining, the same as the neutral
                    // button.
                    setOnCancelListener {
                        shouldReconnect = false
                    }
                    create()
                }
    }
    
    fun currentGame(): RequestHandler {
        // Falls back to a new SocketClient when the room has no handler, so callers never get
        // null.
        return RoomChatManager.getRoom(anchor.roomId) ?: SocketClient()
    }

    override fun onActivityReady() {
        super.onActivityReady()
        registerEvents()
        RoomChatManager.addExtraCallback(anchor.roomId, object : ApiCallback<Int> {
            override fun onResponse(integer: Int?) {
                val game = currentGame()
                // Only handlers that are lifecycle components can be attached as children.
                if (game is BaseLifecycleComponent<*>) {
                    addChild(game as BindingView<ViewDataBinding>)
                }
            }
        }, -900)
        
        // Code -1200 retries every 3s; after maxRetries the reconnect dialog is offered
        RoomChatManager.addExtraCallback(anchor.roomId, object : ApiCallback<Int> {
            override fun onResponse(integer: Int?) {
                if(welcomeDone) return
                // With maxRetries 2, the first -1200 sets retryCount to 1 and schedules a rejoin
                // in 3 s. The second sets it to 2 and, if shouldReconnect holds, schedules the
                // dialog. Later -1200s clamp it at 2 and do nothing while shouldReconnect is
                // false.
                if(integer == -1200){
                    retryCount ++
                    if(retryCount>=maxRetries){
                        if(retryCount > maxRetries) retryCount = maxRetries
                        if(shouldReconnect){
                            shouldReconnect = false
                            showDialogDelayed()
                        }
                    }else{
                        messageQueue.postDelayed({checkAndReconnect()},3000)
                    }
                }else{
                    // Any other registered code, here -1000, counts as connected: it hides the
                    // dialog, resets the counter and rearms the dialog.
                    if (dialog.isInitialized() && dialog.value.isShowing) {
                        dialog.value.dismiss()
                    }
                    retryCount = 0
                    shouldReconnect = true
                }
            }
        }, -1200, -1000)
        // heartbeat is already built at construction, since field initialisers run before
        // onActivityReady.
        messageQueue.post(heartbeat)
    }
    
    fun dismissDialog(){
        // Also called from unregisterAll, so no status code can raise the dialog after teardown.
        welcomeDone = true
        if (dialog.isInitialized() && dialog.value.isShowing) {
            dialog.value.dismiss()
        }
    }

    override fun onNetworkChanged(connected: Boolean, networkType: Int) {
        super.onNetworkChanged(connected, networkType)
        // A restored network triggers an immediate rejoin attempt, apart from the 3 s retry path.
        if (connected) {
            checkAndReconnect()
        }
    }

    private fun checkAndReconnect() {
        // No join is sent while the game is connected or its state equals 3.
        if (!currentGame().isConnected() && currentGame().state != 3){
            RoomChatManager.joinRoom(anchor.roomId, SocketClient::class.java, anchor.gameId)
        }
    }
    
    private fun showDialogDelayed(){
        // The lazy dialog is built on first show, so context2 must be usable when this runs 2 s
        // later.
        messageQueue.postDelayed({dialog.value.show()},2000)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: BoolEvent){
        if(event.isEnabled()){
            checkAndReconnect()
        }else{
            // A false event schedules the dialog without checking or clearing shouldReconnect.
            showDialogDelayed()
        }
    }

    override fun unregisterAll() {
        super.unregisterAll()
        dismissDialog()
    }

    /**
     * firstRun works as a reply flag: sending a heartbeat clears it, and a reply sets it again. If
     * the next run finds it still false, the previous request got no reply.
     */
    inner class HeartbeatTask : Runnable {
        private var firstRun: Boolean = true

        override fun run() {
            // No reply to the previous heartbeat: restart the connected game
            if (!firstRun) {
                if (currentGame().isConnected())
                    currentGame().onStart()
            }
            firstRun = false
            RoomRequests.requestWithParams(anchor.roomId, ".heartbeat", RequestParams.newSessionParams(), object : ApiCallback<LiveStatus> {
                override fun onResponse(result: LiveStatus) {
                    firstRun = true
                    // A reply reporting the room is not live also restarts the connected game.
                    if (!result.live && currentGame().isConnected()) {
                        currentGame().onStart()
                    }
                }
            })

            // Reschedules itself every 60000 ms whether or not a reply has arrived.
            messageQueue.postDelayed(this, 1000 * 60)
        }
    }

    private val heartbeat = HeartbeatTask()
}
