/*
 * A FrameLayout that stacks two centered images, a static ic_loading picture and a push_loading
 * frame animation, and switches between them from the smartrefresh callbacks. The a overload
 * taking refreshLayout, height and maxDragHeight hides the static image, shows the animated one
 * and starts it. The overload taking success stops the animation, and a state change to None shows
 * the static image again and hides the animated one. Each constructor creates idleImage before
 * init, which adds it as a child.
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

public class FrameHeader extends FrameLayout implements com.scwang.smartrefresh.layout.a.e_2 {
    private ImageView loadingImage;
    private ImageView idleImage;
    private AnimationDrawable loadingAnimation;
    private com.scwang.smartrefresh.layout.b.c_2 spinnerStyle = com.scwang.smartrefresh.layout.b.c_2.Translate;

    public FrameHeader(Context context) {
        super(context);
        // idleImage must exist before init runs, because init adds it to the frame and sets its
        // picture.
        idleImage = new ImageView(getContext());
        init(context,null,0);
    }

    public FrameHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleImage = new ImageView(getContext());
        init(context,attrs,0);
    }

    public FrameHeader(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleImage = new ImageView(getContext());
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);
        // The BallPulseFooter value is an ordinal into c_2, defaulting to Translate's ordinal, and
        // must be in range or the array index throws.
        spinnerStyle = com.scwang.smartrefresh.layout.b.c_2.values()[ta.getInt(R.styleable.BallPulseFooter_srlClassicsSpinnerStyle, spinnerStyle.ordinal())];
        ta.recycle();

        loadingImage = new ImageView(getContext());
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(70.0F));
        loadingParams.gravity = Gravity.CENTER;
        // loadingImage is added first, so idleImage, added later at the same centered spot, draws
        // over it until one of them is hidden.
        addView(loadingImage, loadingParams);
        loadingImage.setImageResource(R.drawable.push_loading);
        // push_loading must be an AnimationDrawable for this cast.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        LayoutParams idleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(70.0F));
        idleParams.gravity = Gravity.CENTER;
        addView(idleImage, idleParams);
        idleImage.setImageResource(R.drawable.ic_loading);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.g layout, int headHeight, int extendHeight) {}

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(float percent, int offset, int headerHeight) { }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.h refreshLayout, int height, int maxDragHeight) {
        // Swapping visibility here leaves only the animated image on screen while the animation
        // runs.
        idleImage.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.h refreshLayout,
            @NonNull com.scwang.smartrefresh.layout.b.b_2 oldState,
            @NonNull com.scwang.smartrefresh.layout.b.b_2 newState) {
        // Only the None state restores the static image; any other transition keeps whichever
        // image is showing.
        if(newState == com.scwang.smartrefresh.layout.b.b_2.None) {
            idleImage.setVisibility(VISIBLE);
            loadingImage.setVisibility(GONE);
        }
    }

    @Override
    public int a(@NonNull com.scwang.smartrefresh.layout.a.h layout, boolean success) {
        // Only stops the animation; loadingImage stays visible until the state reaches None.
        loadingAnimation.stop();
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) { }

    @Override
    public void a(float percent, int offset, int height, int maxDragHeight) { }

    @Override
    public void b(float percent, int offset, int height, int maxDragHeight) { }

    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.b.c_2 getSpinnerStyle() {
        return spinnerStyle;
    }
}
