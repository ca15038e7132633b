/*
 * Draws bubbles that rise from the bottom centre of a fixed 100 by 280 dp area along random cubic
 * Bezier paths while fading out, and counts locally added bubbles so they can be reported to the
 * room in batches. One repeating ValueAnimator is started on attach and cancelled on detach. On
 * each tick it redraws the view and checks whether enough milliseconds have passed to send the
 * pending count. Local taps go through addBubble, and other users' thumb-ups arrive through
 * subscribeThumbUps and spawnBubbles. onDraw moves finished items to an idle queue so they can be
 * relaunched.
 */
package com.cylaria.abroad.live.room

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.UidBean
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.socket.RoomRequests
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.live.R
import com.welraro.sdk.util.DimenUtils
import java.util.Queue
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.abs

class BubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Loaded the first time the companion is used, so BaseApplication.appComponent must be
         * able to provide resources by then; the array size bounds drawableIndex in
         * BubbleItem.launch.
         */
        private val bubbleDrawables = loadDrawables(
                R.mipmap.ic_bubble_1,
                R.mipmap.ic_bubble_2,
                R.mipmap.ic_bubble_3,
                R.mipmap.ic_bubble_4,
                R.mipmap.ic_bubble_5,
                R.mipmap.ic_bubble_6,
                R.mipmap.ic_bubble_7
        )
        private val areaWidth = DimenUtils.dp2px(100f).toFloat()
        private val areaHeight = DimenUtils.dp2px(280f).toFloat()
        private val bubbleSize = DimenUtils.dp2px(27f)
        /**
         * The same duration drives the outer redraw cycle, the bubble fade and the bubble path, so
         * a bubble finishes fading just as it reaches the end of its path.
         */
        private var animationDuration = 3000L

        fun loadDrawables(vararg res: Int): Array<Drawable> {
            return Array(res.size) {
                BaseApplication.appComponent.resources.getDrawable(res[it])
            }
        }

        private val random = Random()

        /**
         * Maps a drawable index to a copy given back by a finished bubble; launch takes the copy
         * and sets the slot to null, so each index holds at most one spare copy.
         */
        private val drawableCache = HashMap<Int, Drawable?>()
    }

    private var animator: ValueAnimator? = null
    private var roomId: String? = null
    /**
     * Minimum gap in milliseconds between two count reports, read once at construction.
     */
    private val updateInterval: Int

    init {
        // Falls back to the SessionBean cached under "Session" and stores it in the static field
        // so later views skip the lookup; with no session the default bubbleUpdateTime is used.
        var session = SessionBean.sessionBeanCache
        if (session == null) {
            session = CacheManager.getInstance().get("Session") as? SessionBean
            SessionBean.sessionBeanCache = session
        }
        updateInterval = (SessionBean.sessionBeanCache ?: SessionBean()).bubbleUpdateTime
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startFloatAnimation()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun startFloatAnimation() {
        // On reattach the existing animator is cancelled and restarted rather than rebuilt, so its
        // update listener is added once.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration).apply {
                repeatCount = ValueAnimator.INFINITE
                // Reporting is polled from the frame callback, so counts are sent only while the
                // view is attached and animating.
                addUpdateListener {
                    invalidate()
                    reportThumbUps()
                }
            }
        } else {
            animator?.cancel()
        }
        animator?.start()
    }

    /**
     * Launches are staggered 300 ms apart, so count 3 fires at 0, 300 and 600 ms. handler is null
     * when the view is not attached, and then nothing is scheduled. These bubbles do not add to
     * count, so remote thumb-ups are not reported back.
     */
    fun spawnBubbles(count: Int) {
        for (i in 0 until count) {
            handler?.postDelayed({
                // Reuses an idle item before allocating a new one.
                val item = idleBubbles.poll() ?: BubbleItem()
                bubbles += item
                item.launch()
            }, 300 * i.toLong())
        }
    }

    private val bubbles = ArrayList<BubbleItem>()
    private val idleBubbles: Queue<BubbleItem> = LinkedBlockingQueue()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) return
        // Move finished bubbles back to the idle queue; the last entry is left in place
        var i = 0
        // Removing an item shifts the later items left, so i is stepped back to recheck the same
        // index. With [A finished, B, C], A is removed and index 0 is checked again, now holding
        // B.
        while (bubbles.size > 0 && i < bubbles.size - 1) {
            val item = bubbles[i]
            if (item.isFinished) {
                idleBubbles.offer(item)
                bubbles.remove(item)
                i--
            }
            i++
        }
        // Finished items still in the list are skipped inside BubbleItem.draw.
        bubbles.forEach { it.draw(canvas) }
    }

    fun subscribeThumbUps(roomId: String) {
        this.roomId = roomId
        // Listens for room messages of kind 61 and uses resultCode as the number of bubbles to
        // show. The user's own uid is skipped because addBubble already showed those bubbles
        // locally.
        RoomChatManager.addExtraCallback(roomId, object : ApiCallback<UidBean> {
            override fun onResponse(t: UidBean?) {
                if (t != null) {
                    if(t.uid != UserManager.getUserId()){
                        spawnBubbles(t.resultCode)
                    }
                }
            }
        }, 61)
    }

    private var lastThumbUpTime = 0L
    /**
     * Shows one bubble at once and adds one to the count waiting for the next report.
     */
    fun addBubble() {
        val item = idleBubbles.poll() ?: BubbleItem()
        count++
        bubbles += item
        item.launch()
    }

    private var count = 0

    /**
     * Returns the pending count and resets it to zero, so the same taps are not reported twice.
     */
    private fun getCount(): Int {
        val c = count
        count = 0
        return c
    }

    private fun reportThumbUps() {
        // With updateInterval 2000, a frame 2500 ms after the last check starts a new window. The
        // timestamp moves forward even when roomId is null or there is nothing to send.
        if (System.currentTimeMillis() - lastThumbUpTime > updateInterval) {
            lastThumbUpTime = System.currentTimeMillis()
            roomId?.let { id ->
                val count = getCount()
                if (count != 0) {
                    // The whole accumulated count goes out as a single message rather than one
                    // message per tap.
                    RoomRequests.sendWithParams(id, ".thumbupMessage", RequestParams.newSessionParams().addIntParam("type", 5).addIntParam("count", count))
                }
            }
        }
    }

    /**
     * One bubble whose position, alpha and size come from three animators that are created on
     * first launch and restarted on each later launch.
     */
    class BubbleItem {
        private var x = 0f
        private var y = 0f
        private var drawableIndex = 0
        private var drawable: Drawable? = null
        private var moveAnimator: ValueAnimator? = null
        private var alphaAnimator: ValueAnimator? = null
        private var scaleAnimator: ValueAnimator? = null


        fun launch() {
            x = areaWidth / 2
            y = areaHeight
            // Taking abs of the remainder keeps the index in 0 to 6 even when nextInt is negative;
            // for example -9 % 7 = -2, which becomes 2.
            drawableIndex = abs(random.nextInt() % bubbleDrawables.size)
            drawable = drawableCache[drawableIndex]
            // With no spare copy, a BitmapDrawable is wrapped around the shared bitmap, so this
            // bubble's alpha and bounds leave the shared array entry untouched. Other drawable
            // types are used directly.
            if (drawable == null) {
                drawable = bubbleDrawables[drawableIndex]
                (drawable as? BitmapDrawable)?.let {
                    drawable = BitmapDrawable(BaseApplication.appComponent.resources, it.bitmap)
                }
            } else {
                drawableCache[drawableIndex] = null
            }
            // Starts invisible at zero size until the fade and scale animators set real values.
            drawable?.alpha = 0
            drawable?.setBounds(0, 0, bubbleSize, bubbleSize)
            isFinished = false
            if (moveAnimator == null) {
                isFinished = false
                // The path is fixed on the first launch, so a reused item follows the same random
                // curve each time.
                moveAnimator = createBezierAnimator(bubbleSize, bubbleSize) { x_, y_ ->
                    x = x_
                    y = y_
                }
            }
            if (alphaAnimator == null) {
                alphaAnimator = ValueAnimator.ofInt(255, 0).setDuration(animationDuration).apply {
                    addUpdateListener {
                        val alpha = it.animatedValue as Int
                        drawable?.alpha = alpha
                        // Reaching alpha 0 at the end of the fade marks the item finished and
                        // returns its drawable to the cache for the next launch.
                        if (alpha == 0) {
                            recycle()
                        }
                    }
                }
            }
            if (scaleAnimator == null) {
                // Grows from 0 to bubbleSize over 500 ms; the overshoot briefly draws the bubble
                // larger than its final size.
                scaleAnimator = ValueAnimator.ofInt(0, bubbleSize).apply {
                    setDuration(500)
                    interpolator = OvershootInterpolator()
                    addUpdateListener {
                        val s = it.animatedValue as Int
                        drawable?.setBounds(0, 0, s, s)
                    }
                }
            }
            scaleAnimator?.start()
            alphaAnimator?.start()
            moveAnimator?.start()
        }

        var isFinished = false
            private set

        fun draw(canvas: Canvas?) {
            // An item that was never launched has no animators, so it is marked finished and not
            // drawn.
            if (alphaAnimator == null || moveAnimator == null) {
                recycle()
            }
            drawable?.let { d ->
                canvas?.let { c ->
                    if (isFinished) return
                    d.bounds.let {
                        c.save()
                        // Centres the drawable on (x, y), using its current scaled width for both
                        // axes.
                        c.translate(x - it.width() / 2, y - it.width() / 2)
                        d.draw(c)
                        c.restore()
                    }
                }
            }
        }

        private fun recycle() {
            isFinished = true
            drawableCache[drawableIndex] = drawable
        }

        private fun createBezierAnimator(bubbleWidth: Int, bubbleHeight: Int, function: (x: Float, y: Float) -> Unit): ValueAnimator {
            // The path starts at the bottom, one bubble width right of centre, and ends at a
            // random x one bubble height below the top. The first control point is at least four
            // bubble heights above the start, with x in the middle 80 percent. The second has a
            // random x, and its y is bubbleHeight plus a random part of the vertical gap between
            // the start and the first control point.
            val startPoint = floatArrayOf(areaWidth / 2 + bubbleWidth, areaHeight - bubbleHeight / 2)
            val fControlPoint = floatArrayOf(areaWidth * 0.1f + (Math.random() * areaWidth * 0.8).toFloat(), (startPoint[1] - bubbleHeight * 4 - Math.random() * (startPoint[1]) * 0.3f).toFloat())
            val sControlPoint = floatArrayOf((Math.random() * areaWidth).toFloat(), (Math.random() * (startPoint[1] - fControlPoint[1])).toFloat() + bubbleHeight)
            val endPoint = floatArrayOf((Math.random() * areaWidth).toFloat(), bubbleHeight.toFloat())
            val animator = ValueAnimator.ofObject(BezierEvaluator(fControlPoint, sControlPoint), startPoint, endPoint)
            animator.duration = animationDuration
            animator.addUpdateListener(PointUpdateListener(function))
            return animator
        }

        private class PointUpdateListener(private val function: (x: Float, y: Float) -> Unit) : ValueAnimator.AnimatorUpdateListener {

            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The evaluator returns a fresh two-element array holding x and y for each frame.
                val point = animation.animatedValue as FloatArray
                function(point[0], point[1])
            }

        }

        // Cubic Bezier curve through two fixed control points
        class BezierEvaluator : TypeEvaluator<FloatArray> {
            private var mControlPoint1 = FloatArray(2)
            private var mControlPoint2 = FloatArray(2)

            constructor(controlPoint1: FloatArray, controlPoint2: FloatArray) {
                mControlPoint1 = controlPoint1
                mControlPoint2 = controlPoint2
            }

            /**
             * The animator's fraction is passed straight through as t.
             */
            override fun evaluate(time: Float, startValue: FloatArray, endValue: FloatArray): FloatArray {
                return interpolate(time, startValue, endValue)
            }

            /**
             * Applies B(t) = (1-t)^3 P0 + 3t(1-t)^2 P1 + 3t^2(1-t) P2 + t^3 P3 to each axis. At t
             * = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
             */
            fun interpolate(t: Float, p0: FloatArray, p3: FloatArray): FloatArray {
                val ftn2 = FloatArray(2)
                ftn2[0] = p0[0] * (1 - t) * (1 - t) * (1 - t) + mControlPoint1[0] * 3 * t * (1 - t) * (1 - t) + mControlPoint2[0] * 3 * (1 - t) * t * t + p3[0] * t * t * t
                ftn2[1] = p0[1] * (1 - t) * (1 - t) * (1 - t) + mControlPoint1[1] * 3 * t * (1 - t) * (1 - t) + mControlPoint2[1] * 3 * (1 - t) * t * t + p3[1] * t * t * t
                return ftn2
            }
        }
    }


}
