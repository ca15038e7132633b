/*
 * Routes users into live or replay rooms. Entry points first pass a one-second click guard kept in
 * the file-level lastClickTime. findRoom then fetches the anchor for a room id over HTTP and hands
 * it to a block, which builds an ARouter route to "/live/index" with the anchor and a target page.
 * Before navigating, the session's game list is read, loaded from CacheManager if SessionBean has
 * none yet, and a GameRoomEvent is posted to the chat service when the anchor's game is listed.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import android.support.annotation.CheckResult
import android.support.v4.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.dialog.UserInfoDialog
import com.cylaria.abroad.component.event.GameRoomEvent
import com.cylaria.abroad.component.event.RoomIdEvent2
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.component.model.AnchorInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.provider.ChatService
import com.cylaria.abroad.component.provider.LoginService
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * Every caller of canClick shares this value, so a click in enterRoom also blocks enterRoomChecked
 * for the next second.
 */
private var lastClickTime: Long = 0L

/**
 * 统一房间导航入口。
 *
 * 使用示例：
 *   RoomNavigator.enterRoom(context, anchor)
 *   RoomNavigator.navigateToRoom(context, roomId, null)
 */
object RoomNavigator: MessageReceiver() {

    // 防抖：1秒内不允许连续点击
    private fun canClick(): Boolean {
        // A refused click leaves the timestamp alone: with the last accepted click at 10,000 ms, a
        // click at 10,800 is refused, and one at 11,001 is accepted and becomes the new mark.
        return if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis()
            true
        } else false
    }

    // ─── 服务获取 ─────────────────────────────────────────────────────────────

    /** 获取跨模块服务，失败返回 null */
    @JvmStatic
    fun <T> getService(url: String): T? =
        ARouter.getInstance().build(url).navigation() as? T

    // ─── 登录 ─────────────────────────────────────────────────────────────────

    /** 触发登录流程 */
    @JvmStatic
    fun login(context: Context?) {
        getService<LoginService>("/login/main")?.login(context)
    }

    // ──── ARouter 导航 ────

    @CheckResult
    @JvmStatic
    fun buildRoute(url: String): Postcard = ARouter.getInstance().build(url)

    // ─── 公开 API ─────────────────────────────────────────────────────────────
    /**
     * 由 AnchorBean 进入直播间（头像点击、列表点击）。
     * 已检查：防止进入自己的直播间。
     */
    @JvmStatic
    fun enterRoom(context: Context?, aq: AnchorBean?) {
        // A click inside the guard window or a null anchor is dropped without any message.
        if (!canClick() || aq == null) return
        // A room whose id equals the current user's id is refused with a toast.
        if (aq.roomId == UserManager.getUserId()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.wufajinruzijidezhibojian))
            return
        }

        // isFromMain is false here, so an anchor who is not live gets the profile dialog instead
        // of the live page.
        enterRoomById(context, aq.roomId, false, null)
    }

    @JvmStatic
    fun enterRoomChecked(context: Context?, aq: AnchorBean?) {
        // The guard window is used up even if context turns out to be null and nothing opens.
        if (!canClick() || aq == null) return
        if (aq.roomId == UserManager.getUserId()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.wufajinruzijidezhibojian))
            return
        }

        if (context != null) {
            // Passing isFromMain as true opens the live page even for an anchor who is not live,
            // when context is a FragmentActivity.
            enterRoomById(context, aq.roomId, true, null)
        }
    }

    @JvmStatic
    fun postEnterRoomEvent(aq: AnchorBean?) {
        // 延迟 50ms 发事件
        getWeakHandler().postDelayed({
            // A null anchor is checked only when the delayed task runs, and then nothing is
            // posted.
            aq?.let { EventBus.getDefault().post(RoomIdEvent2(it.roomId)) }
        }, 50)
    }

    @JvmStatic
    fun enterRoomById(context: Context?, roomId: String?, isFromMain: Boolean, callBack: ((Boolean) -> Unit)?) {
        // 异步查询主播信息，查询完成后进入直播间
        findRoom(context, roomId, block = { aq ->
            if (aq != null && context != null) {
                // callBack receives true only when the anchor is live; an offline anchor gives
                // false even if a page or dialog was opened.
                val result = enterLiveRoom(context, aq, isFromMain)
                callBack?.invoke(result)
            } else {
                callBack?.invoke(false)
            }
        })
    }

    /** 由 roomId 进入回放房间 */
    @JvmStatic
    fun navigateToRoom(context: Context?, roomId: String?, callBack: ((Boolean) -> Unit)?) {
        // 异步查询主播信息，查询完成后进入回放房间
        findRoom(context, roomId, block = { aq ->
            if (aq != null) {
                // Replay entry reports true for any anchor found, whatever its live state.
                buildRecordPostcard(aq).navigation(context)
                callBack?.invoke(true)
            } else {
                callBack?.invoke(false)
            }
        })
    }

    /** 通过 roomId 查询并获取 AnchorBean */
    @JvmStatic
    fun findRoom(context: Context?, roomId: String?, block: (AnchorBean?) -> Unit) {
        if (roomId != null) {
            // block gets the anchor only from a successful reply whose result is valid and carries
            // an anchor. It gets null in every other case, including a null context after a
            // successful request.
            RequestManager.sendRequest(
                context,
                "/user/find_room.php",
                RequestParams.newAsyncParams().addParam("uid", roomId).withDialog().removeVerification(),
                object : HttpCallback {
                    override fun onResponse(success: Boolean, body: String?, e: IOException?) {
                        if (success && context != null) {
                            val info = JsonUtils.fromJson(body, AnchorInfo::class.java)
                            if (!info.resultState || info.anchor == null) {
                                ToastUtils.showToastNow(info.description)
                            } else {
                                block(info.anchor)
                                return
                            }
                        }
                        block(null)
                    }
                }
            )
        } else {
            block(null)
        }
    }

    /** 由 anchor 进入直播间 */
    private fun enterLiveRoom(context: Context?, aq: AnchorBean?, isFromMain: Boolean): Boolean {
        if (aq != null) {
            // Each entry is recorded as a recent anchor, even when no page ends up opening.
            UserManager.addRecentAnchor(aq.id)
            // 会话未加载时从缓存读取
            if (SessionBean.sessionBeanCache == null) {
                SessionBean.sessionBeanCache = CacheManager.getInstance().get("Session") as? SessionBean
            }
            val sessionBean = SessionBean.sessionBeanCache

            // The event is posted only when the session lists a game whose id equals the anchor's
            // gameId.
            sessionBean?.games?.firstOrNull { it.id == aq.gameId }?.let {  game ->
                val event = GameRoomEvent(aq.id, game)
                getService<ChatService>("/game/creator")?.postGameRoomEvent(
                    BaseApplication.appComponent, event
                )
            }

            // 直播中直接进入直播间
            if (aq.isLiving) {
                // The target string selects the live operation page; the replay route uses
                // "/record/operation" instead.
                ARouter.getInstance().build("/live/index").withSerializable("anchor", aq)
                    .withString("target", "/live/operation").navigation(context)
                return true
            } else if (context is FragmentActivity) {
                // 未开播：来自主页时仍进入直播间，否则展示资料
                if (isFromMain) {
                    ARouter.getInstance().build("/live/index").withSerializable("anchor", aq)
                        .withString("target", "/live/operation").navigation(context)
                } else {
                    UserInfoDialog().showUser(aq)
                }
            }
        }
        // This is reached for every anchor that is not live and for a null anchor; when context is
        // not a FragmentActivity, nothing is opened.
        return false
    }

    /** 构建进入回放房间的路由 */
    private fun buildRecordPostcard(aq: AnchorBean?): Postcard {
        if (aq != null) {
            val gameId = RoomStateHolder.currentGame?.id
            // The anchor's own gameId is overwritten with the selected game's id, or "0" when none
            // is set, so the game lookup below uses that value.
            aq.gameId = gameId ?: "0"
            // currentGameId is set to the room id, not to a game id.
            RoomStateHolder.currentGameId = aq.roomId
            UserManager.addRecentAnchor(aq.id)
            // 会话未加载时从缓存读取
            if (SessionBean.sessionBeanCache == null) {
                SessionBean.sessionBeanCache = CacheManager.getInstance().get("Session") as? SessionBean
            }
            val sessionBean = SessionBean.sessionBeanCache
            sessionBean?.games?.firstOrNull { it.id == aq.gameId }?.let {  game ->
                val event = GameRoomEvent(aq.id, game)
                getService<ChatService>("/game/creator")?.postGameRoomEvent(
                    BaseApplication.appComponent, event
                )
            }
        }

        // A null anchor still yields a route, carrying a null "anchor" extra.
        return ARouter.getInstance().build("/live/index")
            .withSerializable("anchor", aq)
            .withString("target", "/record/operation")
    }

}
