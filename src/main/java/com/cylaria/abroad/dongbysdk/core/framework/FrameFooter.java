/*
 * A FrameLayout that shows one centered frame animation through the smartrefresh library's
 * callbacks. The a overload taking refreshLayout, height and maxDragHeight starts the animation,
 * and the a overload taking layout and success stops it and returns 0. Each constructor runs init,
 * which reads the spinner style from the BallPulseFooter attributes and adds the single ImageView
 * whose drawable becomes loadingAnimation. The remaining overrides have empty bodies or return
 * fixed values.
 */
package com.cylaria.abroad.dongbysdk.core.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.dongbysdk.R;
import com.welraro.sdk.util.DimenUtils;

public class FrameFooter extends FrameLayout implements com.scwang.smartrefresh.layout.a.d_2,
        com.scwang.smartrefresh.layout.a.e_2 {

    private AnimationDrawable loadingAnimation;
    private com.scwang.smartrefresh.layout.b.c_2 spinnerStyle = com.scwang.smartrefresh.layout.b.c_2.Translate;

    public FrameFooter(Context context) {
        super(context);
        init(context,null,0);
    }

    public FrameFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public FrameFooter(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);
        // Looks the style up by ordinal, defaulting to Translate's own ordinal when the attribute
        // is missing, so a value of 0 selects the first constant of c_2; the value must be a valid
        // ordinal or the array index throws.
        spinnerStyle = com.scwang.smartrefresh.layout.b.c_2.values()[ta.getInt(R.styleable.BallPulseFooter_srlClassicsSpinnerStyle, spinnerStyle.ordinal())];
        ta.recycle();

        ImageView loadingImage = new ImageView(getContext());
        // The image is WRAP_CONTENT wide and 70 dp tall, centered in the frame.
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(70.0F));
        loadingParams.gravity = Gravity.CENTER;
        addView(loadingImage, loadingParams);
        loadingImage.setImageResource(R.drawable.push_loading);
        // push_loading must be an AnimationDrawable for this cast, and the animation stays idle
        // until the start callback runs.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
    }

    @NonNull
    @Override
    public View getView() {
        // 真实的视图就是自己，不能返回null
        return this;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.g layout, int headHeight, int extendHeight) {

    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(float percent, int offset, int headerHeight) {

    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.h refreshLayout, int height, int maxDragHeight) {
        // Starts the frame animation, which only the overload receiving success stops.
        loadingAnimation.start();
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.h refreshLayout,
            @NonNull com.scwang.smartrefresh.layout.b.b_2 oldState,
            @NonNull com.scwang.smartrefresh.layout.b.b_2 newState) {

    }

    @Override
    public int a(@NonNull com.scwang.smartrefresh.layout.a.h layout, boolean success) {
        loadingAnimation.stop();
        // Stops the animation whatever success is and returns 0.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void b(float percent, int offset, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.b.c_2 getSpinnerStyle() {
        // Returns the style chosen in init, Translate unless the attribute selects another.
        return spinnerStyle;
    }

    @Override
    public void c(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void d(float percent, int offset, int height, int maxDragHeight) {
    }
}
