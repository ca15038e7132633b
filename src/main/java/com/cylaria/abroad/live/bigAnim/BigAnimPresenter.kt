/*
 * Plays gift animations on an SVGA image view, one at a time, for gift messages that arrive from
 * the room chat connection. Once the activity is ready it builds a parser and registers a
 * gift-message callback. Each visible gift that has an animation URL is either parsed at once or
 * queued behind the one now playing. After parsing, the gift's image and a formatted text line are
 * attached before the animation starts. A finished or failed animation hands the next queued item
 * back to setActivity, so the playing flag and queue are shared by the chat callback and the SVGA
 * callbacks.
 */
package com.cylaria.abroad.live.bigAnim

import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.component.model.Gift
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.utils.ImageLoader
import com.welraro.sdk.util.DimenUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import com.vise.log.a_2
import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList

class BigAnimPresenter(val imageView: SVGAImageView,private var anchor: AnchorBean) : BaseLifecycleComponent<ViewDataBinding>(), SVGACallback {

    private var parser: SVGAParser? = null
    private val queue = LinkedList<GiftQueueItem>()
    /**
     * Set true before a parse starts and cleared only in onFinished, so while an animation is
     * parsing or running, new gifts wait in the queue instead of starting a second one.
     */
    private var playing = false

    class GiftQueueItem(val gift: Gift, val nickname: String?)

    init {
        imageView.setCallback(this)
    }

    /**
     * Runs when the view ends an animation and is also called directly for a bad URL or a parse
     * error. The next queued item reaches setActivity with playing already false, so it starts at
     * once. With an empty queue, playing stays false and the next message plays directly.
     */
    override fun onFinished() {
        playing = false
        val item = queue.poll()
        item?.apply {
            setActivity(item)
        }
    }

    override fun onRepeat() {
        playing = true
    }

    override fun onStep(frame: Int, percentage: Double) {
        playing = true
    }

    /**
     * The parser is built from context2. The chat callback is registered for the anchor's room
     * with the argument 3.
     */
    override fun onActivityReady() {
        context2?.apply {
            parser = SVGAParser(this)
        }
        RoomChatManager.addExtraCallback(anchor.roomId,object: ApiCallback<GiftMessage> {
            override fun onResponse(message: GiftMessage?) {
                // Null or hidden messages are dropped. The gift is matched by id in the
                // GiftManager list, and only a gift with a non-empty animUrl is animated.
                if (message == null || message.isHidden) {
                    return
                }
                val gift = GiftManager.getGiftList().find { it.id == message.giftId }
                if (gift != null && gift.animUrl.isNotEmpty()) {
                    setActivity(GiftQueueItem(gift, message.sender?.nickName))
                }
            }
        },3)
    }

    fun setActivity(bean: GiftQueueItem) {
        if (playing) {
            queue.add(bean)
        } else {
            playing = true
            try {
                parser?.parse(URL(bean.gift.animUrl),VideoLoadCallback(bean))
            } catch (e: MalformedURLException) {
                a_2.a(e)
                // A bad URL never reaches the parser, so it ends here as a played gift does.
                onFinished()
            }
        }
    }

    /**
     * Runs as a Task2 through addRunnable and writes the bitmap as PNG to
     * externalCacheDir/images/<name>.png, deleting any existing file first. It does nothing when
     * context2 or the cache dir is null.
     */
    private fun saveBitmap(bitmap: Bitmap, name: String) {
        addRunnable(object : Task2 {
            override fun run() {
                context2?.apply {
                    externalCacheDir?.apply {
                        val dire = File(this, "images")
                        if (!dire.exists()) {
                            dire.mkdir()
                        }
                        val f = File(dire, "${name}.png")
                        if (f.exists()) {
                            f.delete()
                        }
                        val fos = FileOutputStream(f)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                    }
                }
            }
        })
    }

    /**
     * Returns the given entity unchanged when the gift has no textFormat or the text is null.
     * Otherwise it adds a dynamic text to that entity, or to a new one. For example, format
     * "title&FF0000&12&%s sent %s" with text "abcdefg" gives the message "abcde... sent <gift
     * name>" in #FF0000 at 12dp under key "title".
     */
    private fun buildText(drawable: SVGADynamicEntity?,gift: Gift, text: String?): SVGADynamicEntity? {
        var imageDrawable = drawable
        val formula = gift.textFormat
        if (formula != null && text != null) {
            val drawer = imageDrawable ?: SVGADynamicEntity()
            // formula: key&color&textSize&format
            val arr = formula.split("&")
            val key = arr[0]
            val color = "#${arr[1]}"
            val textSize = arr[2].toInt()
            var name = text
            if (name.length>5){
                name = "${name.substring(0,5)}..."
            }
            val pattern = arr[3]
            val message = String.format(pattern, name, gift.name)
            val textPaint = TextPaint().apply {
                this.textSize = DimenUtils.dp2px(textSize.toFloat()).toFloat()
                isFakeBoldText = true
                isAntiAlias = true
                setColor(Color.parseColor(color))
            }
            drawer.setDynamicText(message, textPaint, key)

            imageDrawable = drawer
        }
        return imageDrawable
    }

    /**
     * With no imageKey, the callback gets null at once. Otherwise gift.imageUrl is loaded, and a
     * bitmap that loads is set as the dynamic image under imageKey. A failed load passes null.
     */
    private fun loadGiftImage(gift: Gift, callback: (SVGADynamicEntity?) -> Unit) {
        val url = gift.imageKey
        if (url == null) {
            callback(null)
            return
        }
        ImageLoader.loadBitmap(BaseApplication.appComponent, gift.imageUrl, object : ImageLoader.ImageLoadListener {
            override fun onLoaded(ok: Boolean, bitmap: Bitmap?) {
                var drawer: SVGADynamicEntity? = null
                if (ok && bitmap != null) {
                    drawer = SVGADynamicEntity().apply {
                        setDynamicImage(bitmap, url)
                    }
                }
                callback(drawer)
            }
        })
    }

    /**
     * On parse success it waits for the gift image, saves each image in the video, then adds the
     * text. It builds the drawable with the dynamic entity only when one exists, and starts it
     * with the gift's loop count.
     */
    inner class VideoLoadCallback(private val bean: GiftQueueItem) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            loadGiftImage(bean.gift) {
                videoItem.images?.apply {
                    forEach { entry ->
                        saveBitmap(entry.value, entry.key)
                    }
                }
                val drawer = buildText(it, bean.gift, bean.nickname)
                val drawable = if (drawer == null) {
                    SVGADrawable(videoItem)
                } else {
                    SVGADrawable(videoItem, drawer)
                }
                imageView.loops = bean.gift.loops
                imageView.setImageDrawable(drawable)
                imageView.startAnimation()
            }
        }

        /**
         * A parse error ends this item the same way a finished animation does, so queued gifts
         * keep playing.
         */
        override fun onError() {
            onFinished()
        }
    }
}
