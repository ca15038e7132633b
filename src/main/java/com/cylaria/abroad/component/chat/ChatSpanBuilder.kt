/*
 * Builds the styled pieces of room chat text: a row of badge icons for a user, a clickable colored
 * nickname, a message body styled by message type, and fixed broadcast, warning and login-prompt
 * lines. Colors come from the constants below, and text goes through SpanUtils, where each style
 * call follows the append it styles. ChatMessageHandler joins the badge, nickname and message
 * pieces into one line, while the remaining builders each return a finished line from their own
 * text.
 */
package com.cylaria.abroad.component.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.event.AnchorEvent
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.Gift
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.GreetingItem
import com.cylaria.abroad.component.model.BroadcastMessage
import com.cylaria.abroad.component.model.KickTalkStatus
import com.cylaria.abroad.component.model.StatusResponse
import com.cylaria.abroad.component.model.UserBean
import com.cylaria.abroad.component.model.WalletStatusBean
import com.cylaria.abroad.component.provider.FollowService
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.stats.Analytics
import com.cylaria.abroad.dongbysdk.utils.ImageLoader
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.welraro.sdk.util.DimenUtils
import org.greenrobot.eventbus.EventBus

object ChatSpanBuilder {
    private val LINK_COLOR = Color.parseColor("#ff827c")
    private val WARNING_COLOR = Color.parseColor("#dbdbdb")
    private val BROADCAST_COLOR = Color.parseColor("#b0f727")
    private val BADGE_COLOR = Color.parseColor("#ffe199")
    private val NICKNAME_COLOR = Color.parseColor("#ffba00")
    private val DEFAULT_COLOR = 0xFFFFFFFF.toInt()
    private val ANCHOR_COLOR = Color.parseColor("#ff0179")
    private val GUARDIAN_COLOR = Color.parseColor("#ff8200")
    private val GUARDIAN_NAME_COLOR = Color.parseColor("#04affe")
    private val GIFT_LABEL_COLOR = Color.parseColor("#dbdbdb")
    private val GIFT_VALUE_COLOR = Color.parseColor("#00ffde")

    /**
     * Icons are ordered badge, proxy, guardian, gag. The badge is the anchor icon when the user is
     * this room's anchor, otherwise the wealth level icon, and stays a transparent ColorDrawable
     * for a null user. Each layer gets its own horizontal slot through insets. Example with a 40px
     * badge, a 30px guardian icon and a 10px gap: width is 90, layer 0 gets insets left 0 and
     * right 50, layer 1 gets left 50 and right 10, and the final bounds are 90 wide, including the
     * trailing gap.
     */
    @JvmStatic
    fun buildBadgeDrawable(u: UserBean?,roomId: String): Drawable {
        val list = ArrayList<Drawable>()

        var badge: Drawable = ColorDrawable(Color.TRANSPARENT)
        if (null != u) {
            if (u.isProxy) {
                list.add(ContextCompat.getDrawable(BaseApplication.appComponent, R.mipmap.ic_proxy)!!)
            }
            badge = if (u.isAnchor && u.id==roomId) {
                ContextCompat.getDrawable(BaseApplication.appComponent, R.mipmap.ic_anchor_chat)!!
            } else {
                UserManager.getWealthLevelIcon(u.wealthLevel)!!
            }
            if (u.isGuardian) {
                list.add(ContextCompat.getDrawable(BaseApplication.appComponent, R.mipmap.ic_guardian_chat)!!)
            }
            if (u.isGag) {
                list.add(ContextCompat.getDrawable(BaseApplication.appComponent, R.mipmap.ic_gag_chat)!!)
            }
        }
        // Inserted at index 0 after the optional icons were added, so the badge comes first.
        list.add(0, badge)

        var width = 0
        for (drawable in list) {
            if (drawable !is ColorDrawable) {
                // Only drawables without bounds get their intrinsic size, so bounds a drawable
                // already has are kept.
                if (drawable.bounds.isEmpty) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
                width += drawable.bounds.width() + DimenUtils.dp2px(5f)
            }
        }
        val drawables = list.toTypedArray()
        val layer = LayerDrawable(drawables)
        var left = 0
        var index = 0
        for (drawable in list) {
            // The transparent placeholder used for a null user stops the loop at once and is left
            // out of the width, so left stays 0 and the result is zero wide.
            if (drawable is ColorDrawable) {
                break
            }
            layer.setLayerInset(index, left, 0, width - left - drawable.bounds.width(), 0)
            left += drawable.bounds.width() + DimenUtils.dp2px(5f)
            index++
        }
        // The height is fixed at the dp2px(14f) value, whatever the icon heights.
        layer.setBounds(0, 0, left, DimenUtils.dp2px(14f))
        return layer
    }

    /**
     * Appends the nickname with a "：" suffix for code 4 and a space otherwise. The color is the
     * anchor color for this room's anchor, else the guardian color, else the default nickname
     * color. A null user gives an empty span. Tapping logs "live_nickname" and posts an
     * AnchorEvent for the user.
     */
    @JvmStatic
    fun buildNicknameSpan(a: UserBean?, roomId: String, code: Int): Spannable {
        val builder = SpanUtils()
        if (null != a) {
            builder.append(a.nickName + (if (code in arrayOf(4)) "：" else " "))
            if (a.isAnchor && a.id == roomId) {
                builder.setForegroundColor(ANCHOR_COLOR)
            } else if (a.isGuardian) {
                builder.setForegroundColor(GUARDIAN_NAME_COLOR)
            } else {
                builder.setForegroundColor(NICKNAME_COLOR)
            }
            builder.setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Analytics.onEvent(BaseApplication.appComponent, "live_nickname")
                    EventBus.getDefault().post(AnchorEvent(a))
                }

                // Skips the ClickableSpan default styling, so the name keeps its foreground color
                // and gets no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            })
        }
        return builder.create()
    }

    /**
     * a is used only for the guardian color of StatusResponse text; a message of any type not
     * listed below yields an empty span.
     */
    fun buildMessageSpan(a: UserBean?, event: ChatMessage): Spannable {
        val builder = SpanUtils()

        if (event is StatusResponse) {
            builder.append(event.getContent())
            if (a != null && a.isGuardian) {
                builder.setForegroundColor(GUARDIAN_COLOR).setBold()
            } else
                builder.setForegroundColor(DEFAULT_COLOR).setBold()
        } else if (event is WalletStatusBean) {
            builder.append(event.getContent()).setForegroundColor(GUARDIAN_NAME_COLOR)
        } else if (event is BroadcastMessage || event is KickTalkStatus) {
            builder.append(event.getContent()).setForegroundColor(BROADCAST_COLOR)
            if (event is BroadcastMessage && event.type == 5) {
                builder.append(" ")
                val drawable = BaseApplication.appComponent.resources.getDrawable(R.mipmap.ic_praise)
                drawable.setBounds(0, 0, DimenUtils.dp2px(14f), DimenUtils.dp2px(14f))
                builder.appendImage(drawable, 2)
            }
        } else if (event is GreetingItem) {
            builder.append(event.getContent()).setForegroundColor(BADGE_COLOR)
        } else if (event is GiftMessage) {
            builder.append(ResourceUtils.getString(R.string._song_)).setForegroundColor(GIFT_LABEL_COLOR)
            builder.append(" " + event.giftName + " ").setForegroundColor(GIFT_VALUE_COLOR)
            var gift: Gift? = null
            val giftId = event.giftId
            // The gift icon is found by id in GiftManager's list; when no gift matches, the line
            // has no icon but keeps the name and count. Example: name Rose and count 3 give the
            // label, " Rose ", the icon, then " x3".
            gift = GiftManager.getGiftList().find { it -> it.id == giftId }
            if (gift != null) {
                var giftImage = ImageLoader.loadDrawable(BaseApplication.appComponent, gift.imageUrl, DimenUtils.dp2px(18f),
                        R.mipmap.ic_gift_default)
                if (giftImage != null) {
                    giftImage.setBounds(0, 0, DimenUtils.dp2px(18f), DimenUtils.dp2px(18f))
                    builder.appendImage(giftImage, 2)
                }
            }
            builder.append(" x" + event.count).setForegroundColor(GIFT_VALUE_COLOR)
        }

        return builder.create()
    }

    @JvmStatic
    fun buildBroadcastSpan(message: String): SpannableStringBuilder {
        return SpanUtils()
                .append(message)
                .setForegroundColor(BROADCAST_COLOR)
                .create()
    }

    @JvmStatic
    fun buildWarningSpan(message: String): SpannableStringBuilder {
        return SpanUtils()
                .append(message)
                .setForegroundColor(WARNING_COLOR)
                .create()
    }

    /**
     * Three pieces: a prompt in the broadcast color, an underlined login link in LINK_COLOR, and
     * closing text. Tapping the link looks up a FollowService at "/share/main" through
     * RoomNavigator and starts it with the most recent activity in BaseApplication.activities;
     * nothing happens when no service is found.
     */
    @JvmStatic
    fun buildLoginPrompt(): SpannableStringBuilder {
        return SpanUtils()
                .append(ResourceUtils.getString(R.string.wenxintishi_))
                .setForegroundColor(BROADCAST_COLOR)
                .append(ResourceUtils.getString(R.string.denglu))
                .setUnderline()
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (widget != null) {
                            val helper = RoomNavigator.getService<FollowService>("/share/main")
                            if (helper != null) {
                                val activity = BaseApplication.activities.peekLast()
                                helper.start(activity as FragmentActivity)
                            }
                        }
                    }

                    // Empty, so the link's look comes only from setUnderline and LINK_COLOR.
                    override fun updateDrawState(ds: TextPaint) {
                    }
                })
                .setForegroundColor(LINK_COLOR)
                .append(ResourceUtils.getString(R.string.hounixiangzenmedoukeyiyo_))
                .setForegroundColor(BROADCAST_COLOR)
                .create()
    }
}
