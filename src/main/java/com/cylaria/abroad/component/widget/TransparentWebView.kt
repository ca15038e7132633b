/*
 * Extends the com.tencent.smtt.sdk WebView with two additions: a switch that swallows all touches
 * and runs a callback instead, and a gradient band over the top 20dp of the screen width. The band
 * is drawn after the children with DST_OUT, so it erases the page content under it instead of
 * painting over it.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent

import com.welraro.sdk.util.DimenUtils
import com.tencent.smtt.sdk.WebView

class TransparentWebView(context: Context?) : WebView(context) {

    var needPaintEffect = true

    private var effectRect = RectF()
    private var effectPaint = Paint()

    init {
        effectRect.set(0f, 0f, DimenUtils.screenWidth.toFloat(), DimenUtils.dp2px(20f).toFloat())
        effectPaint.apply {
            style = Paint.Style.FILL
            // Vertical gradient from -0x1000000 at the top to 0x5000 at 20dp, clamped beyond that;
            // under DST_OUT, the more opaque the source, the more content is removed.
            shader = LinearGradient(
                effectRect.left, effectRect.top, effectRect.left, effectRect.height(),
                -0x1000000, 0x5000, Shader.TileMode.CLAMP
            )

            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }
    private var touchEnabled=true
    private var blockCallback:(()->Unit)?=null

    /**
     * Stores the callback even when enabling touch; it only runs while touchEnabled is false.
     */
    fun setTouchEnabled(value:Boolean,block:()->Unit){
        this.touchEnabled = value
        blockCallback =block
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every event is consumed by returning true, so the page never sees it, and the callback
        // runs once per event, e.g. for the down, each move and the up of one tap.
        if (!touchEnabled) {
            blockCallback?.invoke()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas?.run {
            // When the flag is off, only the page is drawn.
            if (!needPaintEffect) return@run

            drawRect(effectRect, effectPaint)
        }
    }

}
