/*
 * Moves the cached GamePanel for one room into a given parent ViewGroup. viewCache is shared by
 * all instances and keyed by room id. Each lookup registers the panel as a lifecycle child, and
 * this room's entry is dropped on unregisterAll. After an attach while the panel is showing, a
 * SerializableEvent is posted. onEvent retries the attach with the remembered parent if an earlier
 * try did not complete.
 */
package com.cylaria.abroad.live.room

import android.databinding.ViewDataBinding
import android.view.ViewGroup
import com.cylaria.abroad.component.event.SerializableEvent
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.live.game.GamePanel
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class BubbleViewAttacher(private val roomId: String) : BaseLifecycleComponent<ViewDataBinding>() {

    companion object {
        val viewCache = HashMap<String, GamePanel>()
    }

    fun getRoomView(): GamePanel? {
        val view = viewCache[roomId]
        (view as? BaseLifecycleComponent<*>)?.let { addChild(it) }
        return view
    }

    fun isRoomVisible(): Boolean {
        return getRoomView()?.run {
            isShowing()
        } == true
    }

    private var attached = false
    private var parentView: ViewGroup? = null
    fun attachTo(parent: ViewGroup) {
        parentView = parent
        getRoomView()?.run {
            getView()?.let {
                // The view is removed from any previous parent first, because Android refuses to
                // add a View that already has a parent.
                val p = it.parent as? ViewGroup
                p?.removeView(it)
                parent.addView(it)
                getRoomView()?.attachTo(parent)
                attached = true
                if (isRoomVisible()) {
                    this@BubbleViewAttacher.messageQueue.post(PostEventRunnable)
                }
            }

        }
    }

    private object PostEventRunnable : Runnable {
        override fun run() {
            EventBus.getDefault().post(SerializableEvent())
        }

    }

    /**
     * parentView is stored by attachTo even when no panel or view was found, so a later event can
     * finish the attach.
     */
    fun onEvent(event: SerializableEvent) {
        if (!attached) {
            parentView?.run {
                attachTo(this)
            }
        }
    }

    override fun unregisterAll() {
        super.unregisterAll()
        viewCache.remove(roomId)
    }
}
