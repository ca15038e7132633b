/*
 * Draws a square countdown dial: a translucent track circle, a gradient arc that grows with angle,
 * a point bitmap riding the arc's tip, and the remaining seconds as text. startCountDown runs one
 * 10-second ObjectAnimator that calls setAngle from 0 to 357 and setCountDown from 9 to 0 by
 * property name. When it ends, fadeOutAndHide reports the end, fades the view and hides it. The
 * ended flag keeps the fade from running twice, and setEnded either forces the fade or stops the
 * animator without it.
 */
package com.cylaria.abroad.live.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cylaria.abroad.live.R;

public class RotateCircleView extends AppCompatTextView{
    private Paint trackPaint;
    private Paint progressPaint;
    private float angle;
    private ObjectAnimator animator;
    private CountDownListener listener;
    private RectF arcRect;
    private boolean ended;
    private Bitmap pointBitmap =
            BitmapFactory.decodeResource(getResources(), R.mipmap.light_point);
    int startColor;
    int endColor;

    public RotateCircleView(Context context) {
        super(context);
        // The product is divided as ints: a 22 px bitmap gives 44/11 = 4, and a 16 px one gives
        // 32/11, truncated to 2.
        float strokeWidth = pointBitmap.getHeight() * 2 / 11;
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#7F575149"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        // Size is still 0 during construction; onLayout sets the real bounds.
        arcRect = new RectF(0,0,getWidth(),getHeight());
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        setGravity(Gravity.CENTER);
        startColor = Color.parseColor("#fdc97d");
        endColor = Color.parseColor("#ffa827");
    }

    public RotateCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = pointBitmap.getHeight() * 2 / 11;
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#7F575149"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        arcRect = new RectF(0,0,getWidth(),getHeight());
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        setGravity(Gravity.CENTER);
        startColor = Color.parseColor("#fdc97d");
        endColor = Color.parseColor("#ffa827");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width spec so the view stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rect takes 80% of the size; in a 200 px view it is 160 px wide, and onDraw moves it
        // 20 px in on each side.
        arcRect.set(0, 0, getWidth()*0.8f, getHeight()*0.8F);
        // The sweep begins at three o'clock in rect space; the -90° canvas rotation in onDraw
        // turns it with the arc so the gradient starts at the top.
        SweepGradient sweepGradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(),
                new int[]{startColor,endColor},null);
        progressPaint.setShader(sweepGradient);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }
    public void setCountDown(int countDown){
        String countDownStr = String.valueOf(countDown);
        Spannable spannable = SpannableString.valueOf(countDownStr + " s");
        // For 7 the text is "7 s", and the span covers the " s" (indexes 1 to 3) at half size.
        spannable.setSpan(new RelativeSizeSpan(0.5F), countDownStr.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
        if (listener != null) {
            listener.onCountDown(countDown,false);
        }
    }

    public void startCountDown(CountDownListener listener) {
        ended = false;
        setVisibility(VISIBLE);
        setAlpha(1);
        // The property names drive setAngle and setCountDown through the animator.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("angle", 0, 357);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofInt("countDown", 9, 0);
        // While an animator exists, a repeat call does nothing and does not replace the listener;
        // fadeOutAndHide or setEnded(true) clear it so the countdown can start again.
        if (animator == null) {
            // Both values move together over 10000 ms, so the arc grows about 35.7° per second
            // while the count drops about one per second.
            animator = ObjectAnimator.ofPropertyValuesHolder(this, pvh, pvh2).setDuration(10000);
            animator.start();
            this.listener = listener;
            // The end hook is only attached when a listener was given.
            if (listener!=null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        fadeOutAndHide();
                    }
                });
            }
        }
    }

    private void fadeOutAndHide(){
        // The guard ensures the listener hears ended=true only once per countdown.
        if (!ended) {
            if (listener != null) {
                listener.onCountDown(0, true);
            }
            animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                }
            });
            if (animator != null) {
                // Listeners are removed first because cancel() also fires onAnimationEnd, which
                // would call back into this method.
                animator.removeAllListeners();
                animator.cancel();
            }
            animator = null;
            ended = true;
        }
    }

    public void setEnded(boolean ended){
        // false forces the fade, which then sets ended to true. true marks the countdown as ended
        // first, so the end() call below fires no fade and the view stays visible.
        this.ended = ended;
        if (!ended) {
            fadeOutAndHide();
        }else if (animator != null) {
            animator.end();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the smaller rect inside the view before drawing.
        canvas.translate((getWidth() - arcRect.width()) / 2, (getHeight() - arcRect.height()) / 2);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        canvas.save();
        // Rotating -90° puts 0° at twelve o'clock; the arc starts 3° past it, matching the angle+3
        // rotation of the point below.
        canvas.rotate(-90,arcRect.centerX(),arcRect.centerY());
        canvas.drawArc(arcRect, 3, angle, false, progressPaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(angle+3,arcRect.centerX(),arcRect.centerY());
        // Before rotation the bitmap is centred on the rect's top edge, and the rotation carries
        // it to the arc's leading end.
        canvas.drawBitmap(pointBitmap, arcRect.centerX() - pointBitmap.getWidth() / 2, -pointBitmap.getHeight() / 2, null);
        canvas.restore();
    }

    public interface CountDownListener {
        void onCountDown(int seconds, boolean ended);
    }
}
