/*
 * Shows a room-wide broadcast banner for incoming messages of types 1 to 4, one at a time.
 * onActivityReady binds the banner's child views and registers a room callback; showBroadcast
 * either queues the message while a banner is on screen or fills the views for its type and starts
 * a sliding animation. The animation's end action hides the banner, clears isBroadcasting and
 * shows the next queued message, calling dispatchEnd only when no usable message is left. A
 * blinking star runs while isBroadcasting stays true, and type 4 banners carry a clickable span
 * that can leave for the receiver's room.
 */
package com.cylaria.abroad.live.animation

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.view.ViewCompat
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.component.model.BroadcastMessage
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.RoomStateHolder
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.stats.Analytics
import com.cylaria.abroad.dongbysdk.utils.ColorUtils
import com.cylaria.abroad.dongbysdk.utils.ImageLoader
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R
import com.welraro.sdk.util.DimenUtils
import java.util.LinkedList

class BroadcastBannerView(
        val roomId: String,
        private val broadcastLayout: ViewGroup) :
        AnimationItem() {
    /**
     * True from the moment a banner starts until its end action runs; it decides whether
     * showBroadcast queues or displays, and whether the star keeps blinking.
     */
    private var isBroadcasting = false
    private var avatarView: ImageView? = null
    private var giftIconView: ImageView? = null
    private var nameView: TextView? = null
    private var eventView: TextView? = null
    private var starView: View? = null

    // Messages that arrive while a banner is still showing wait here
    private val pendingQueue: Lazy<LinkedList<BroadcastMessage>> = lazy { LinkedList<BroadcastMessage>() }


    override fun onActivityReady() {
        avatarView = broadcastLayout.findViewById(R.id.avatar)
        giftIconView = broadcastLayout.findViewById(R.id.gift_icon)
        starView = broadcastLayout.findViewById(R.id.star)
        nameView = broadcastLayout.findViewById(R.id.name)
        eventView = broadcastLayout.findViewById(R.id.event)

        RoomChatManager.addExtraCallback(roomId, object :ApiCallback<BroadcastMessage>{

            override fun onResponse(data: BroadcastMessage?) {
                data?.run {
                    // Messages with any other type are dropped here and never reach the queue.
                    if (type in 1..4) {
                        showBroadcast(this)
                    }
                }
            }
        }, 11)
    }

    fun showBroadcast(bean: BroadcastMessage) {
        // The queued message is shown later by the end action of the banner now on screen.
        if (isBroadcasting) {
            pendingQueue.value.offer(bean)
            return
        }
        // A message with no sender is discarded without starting anything, so no dispatchStart is
        // made for it.
        val user = bean.sender ?: return
        giftIconView?.visibility = View.GONE
        // avatarView is only set in onActivityReady, so calling showBroadcast before that throws
        // on the !! here.
        ImageLoader.load(BaseApplication.appComponent, user.avatar, avatarView!!)
        val nameBuilder = SpanUtils()
        // The same views are reused for every banner, so settings a type 4 banner leaves behind
        // (scroll position, link movement, right arrow drawable, width limit) are reset before
        // each new one.
        eventView?.scrollTo(0, 0)
        eventView?.maxEms = 9
        eventView?.movementMethod = null
        eventView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        when (bean.type) {
            1 -> {
                eventView?.maxEms = 13
                broadcastLayout.setBackgroundResource(R.mipmap.ic_broadcast_style_luck)
                nameBuilder.append(ResourceUtils.getString(R.string.gongxi) + " ")
                        .setForegroundColor(ColorUtils.getColor2(R.color.color_feed2d))
                nameBuilder.append(user.nickName)
                val builder = SpanUtils()
                builder.append(bean.prizeName)
                builder.appendImage(R.mipmap.ic_xb_small, 2)
                builder.append(bean.prizeAmount.toString())
                eventView?.text = builder.create()
            }
            2 -> {
                eventView?.maxEms = 12
                nameBuilder.append(user.nickName)
                broadcastLayout.setBackgroundResource(R.mipmap.ic_broadcast_style_guard)
                eventView?.text = ResourceUtils.getString(R.string.kaitongle_zifuchuang_deshouhu, bean.receiver?.nickName
                        ?: "")
            }
            3 -> {
                broadcastLayout.setBackgroundResource(R.mipmap.ic_broadcast_style_level)
                nameBuilder.append(ResourceUtils.getString(R.string.gongxi) + " ")
                        .setForegroundColor(ColorUtils.getColor2(R.color.color_feed2d))
                nameBuilder.append(user.nickName)
                eventView?.text = ResourceUtils.getString(R.string.shengjidaolelv_shuliang_dengji, user.wealthLevel)
            }
            4 -> {

                // Both names are cut to five characters, for example a nickname of nine letters
                // becomes its first five letters followed by "...".
                nameBuilder.append(user.nickName.truncateWithEllipsis(5))
                nameBuilder.append(ResourceUtils.getString(R.string.songgei))
                nameBuilder.append((bean.receiver?.nickName ?: "").truncateWithEllipsis(5))
                broadcastLayout.setBackgroundResource(R.mipmap.ic_broadcast_style_wealth)

                // The gift icon becomes visible only when the gift id is found in GiftManager's
                // list; otherwise it stays hidden from the reset above.
                val gift = GiftManager.getGiftList().find { it.id == bean.giftId }
                if (gift != null) {
                    giftIconView?.visibility = View.VISIBLE
                    ImageLoader.load(context2, gift.iconUrl, giftIconView!!, R.mipmap.ic_gift_default)
                }
                bean.receiver?.let { anchor ->
                    eventView?.text = SpanUtils()
                            .append(ResourceUtils.getString(R.string.songle_zifuchuan__x_shuzi, bean.giftText, bean.giftNum))
                            .setClickSpan(RoomJumpSpan(anchor,this,bean))
                            .create()
                    // LinkMovementMethod is what lets the RoomJumpSpan receive taps; it is cleared
                    // again at the start of the next banner.
                    eventView?.movementMethod = LinkMovementMethod.getInstance()
                    eventView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.c_right_arrow_4_selector, 0)
                }
            }
        }
        nameView?.text = nameBuilder.create()

        broadcastLayout.let {
            forEachChild {
                addAnimation {
                    // First step: fade in and overshoot to 37dp left of the resting position in
                    // 400 ms.
                    ViewCompat.animate(it).alpha(1F)
                            .translationX(-DimenUtils.dp2px(37F).toFloat())
                            .setDuration(400)
                            .setInterpolator(OvershootInterpolator())
                }
                // Animates to the translationX the view has when this step is built, so the banner
                // holds still for 3000 ms.
                appendAnimation {
                    ViewCompat.animate(it)
                            .translationX(it.translationX)
                            .setDuration(3000)
                            .setInterpolator(LinearInterpolator())
                }
                // A short 5dp nudge to the right over 160 ms before the exit.
                queueAnimation {  ViewCompat.animate(it)
                        .translationX(it.translationX + DimenUtils.dp2px(5F)).setDuration(160).setInterpolator(LinearInterpolator()) }
                // Exit: fade out while sliding left by a full screen width, speeding up, in 240
                // ms.
                enqueueAnimation {  ViewCompat.animate(it)
                        .alpha(0F)
                        .translationX(-DimenUtils.screenWidth.toFloat())
                        .setDuration(240)
                        .setInterpolator(AccelerateInterpolator(1.5F)) }
                // Puts the banner back one width to the right, invisible and gone, ready for the
                // next entry.
                setEndAction {

                    it.apply {
                        translationX = width.toFloat()
                        alpha = 0F
                        visibility = View.GONE
                    }
                    isBroadcasting = false

                    // Polls until a message with a sender turns up; sender-less ones are thrown
                    // away, since showBroadcast would return on them without ever reaching an end
                    // action.
                    val next = generateSequence { pendingQueue.value.poll() }.firstOrNull { it.sender != null }
                    next?.run {
                        showBroadcast(this)
                    }
                    // dispatchEnd runs only once the queue yields nothing, so a run of
                    // back-to-back banners ends with a single dispatchEnd.
                    if (next == null) {

                        dispatchEnd()
                    }

                }
            }.start()
            dispatchStart()

            it.visibility = View.VISIBLE
            // Set after start so the star loop below sees true and keeps restarting itself.
            isBroadcasting = true
            restartStarAnimation()
        }
    }


    /**
     * Example: "Alexander" with maxLength 5 gives "Alexa..."; a string of five or fewer characters
     * comes back unchanged.
     */
    private fun String.truncateWithEllipsis(maxLength: Int): String {
        return if (length > maxLength) {
            "" + substring(0, maxLength) + "..."
        } else {
            this
        }
    }

    private fun restartStarAnimation() {
        starView?.let {
            forEachChild {
                addAnimation{
                    // Each step flips alpha between 0 and 1 over 320 ms, so one pass blinks the
                    // star twice.
                    ViewCompat.animate(it).alpha(if (it.alpha == 0F) 1F else 0F).setDuration(320)
                }
                appendAnimation{
                    ViewCompat.animate(it).alpha(if (it.alpha == 0F) 1F else 0F).setDuration(320)
                }
                // Loops only while a banner is up; once the end action clears isBroadcasting, the
                // next pass stops.
                setEndAction{
                    if (isBroadcasting) {
                        restartStarAnimation()
                    }
                }
            }.start()
        }
    }

    /**
     * Click target inside the type 4 event text; it uses the banner's room id and context2 to
     * decide where the tap leads.
     */
    class RoomJumpSpan(private val anchor:AnchorBean,private val banner: BroadcastBannerView, private val message: BroadcastMessage):ClickableSpan(){
        override fun onClick(widget: View) {
            // Taps are ignored when RoomStateHolder.currentGameId equals the current user's id.
            if (RoomStateHolder.currentGameId == UserManager.getUserId()) return
            Analytics.onEvent(banner.context2, "live_boardcast")
            // Tapping a banner about the room already open only shows a toast; otherwise context2
            // must be an Activity, which is finished before the enter-room event for the anchor is
            // posted.
            if (banner.roomId == anchor.roomId) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.niyizaidangqianzhibojian))
            }else{

                (banner.context2 as Activity).finish()
                RoomNavigator.postEnterRoomEvent(anchor)
            }
        }
    }
}
