/*
 * Reads pressed-state attributes from a view's XML attribute set and wraps the view's existing
 * drawables, and for text views its text colour, in state lists that change appearance while the
 * view is pressed. Each public method reads its own styleable values and recycles the TypedArray.
 * It then passes the current drawable to createPressedDrawable, which builds a pressed variant
 * from either a supplied drawable or a mutated copy of the original. A null attribute set changes
 * nothing, so views created in code keep their plain look.
 */
package com.cylaria.abroad.component.utils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class PressedStateHelper {

    /**
     * Handles the text colour and the left and right compound drawables; the top and bottom
     * drawables are passed back unchanged.
     */
    public static void applyTextPressedState(TextView v, @Nullable AttributeSet as) {
        if (as != null) {
            TypedArray ta = v.getContext().obtainStyledAttributes(as, R.styleable.PressedStateTextView);
            // Alpha defaults to 1, which is fully opaque; values above 1 are cut to 1 so that 255
            // * alpha later stays within 255.
            float left_pressed_alpha = ta.getFloat(R.styleable.PressedStateTextView_drawableLeftPressedAlpha, 1);
            if (left_pressed_alpha > 1) {
                left_pressed_alpha = 1;
            }
            float right_pressed_alpha = ta.getFloat(R.styleable.PressedStateTextView_drawableRightPressedAlpha, 1);
            if (right_pressed_alpha > 1) {
                right_pressed_alpha = 1;
            }
            // A colour of 0 means no tint; createPressedDrawable checks for 0 before tinting.
            int left_pressed_color = ta.getColor(R.styleable.PressedStateTextView_drawableLeftPressedColor, 0);
            int right_pressed_color = ta.getColor(R.styleable.PressedStateTextView_drawableRightPressedColor, 0);
            int text_pressed_color = ta.getColor(R.styleable.PressedStateTextView_textPressedColor, v.getCurrentTextColor());
            int text_normal_color = ta.getColor(R.styleable.PressedStateTextView_textColor, v.getCurrentTextColor());
            // -1 marks an unset resource, which leaves the pressed drawable null so that a copy of
            // the original is used instead.
            int left_pressed_id = ta.getResourceId(R.styleable.PressedStateTextView_drawableLeftPressed, -1);
            Drawable left_pressed_drawable = null;
            if (left_pressed_id != -1) {
                left_pressed_drawable = v.getResources().getDrawable(left_pressed_id);
            }
            Drawable right_pressed_drawable = null;
            int right_pressed_id = ta.getResourceId(R.styleable.PressedStateTextView_drawableRightPressed, -1);
            if (right_pressed_id != -1) {
                right_pressed_drawable = v.getResources().getDrawable(right_pressed_id);
            }
            // Recycled only after every attribute has been read, because the TypedArray must not
            // be read after recycling.
            ta.recycle();
            // The first matching entry wins, so the pressed entry must come before the empty
            // catch-all. An unset textColor or textPressedColor keeps the view's own text colour.
            ColorStateList sl = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{}
                    },
                    new int[]{text_pressed_color, text_normal_color}
            );
            v.setTextColor(sl);

            // Compound drawables come back as left, top, right, bottom, so indexes 0 and 2 are the
            // ones wrapped; a slot with no drawable stays null.
            Drawable[] drawables = v.getCompoundDrawables();
            Drawable left = drawables[0];
            left = createPressedDrawable(left, left_pressed_drawable, left_pressed_color, left_pressed_alpha);
            Drawable right = drawables[2];
            right = createPressedDrawable(right, right_pressed_drawable, right_pressed_color, right_pressed_alpha);
            // The intrinsic-bounds setter sizes each new state list from its own drawables, so no
            // bounds need to be set by hand.
            v.setCompoundDrawablesWithIntrinsicBounds(left, drawables[1], right, drawables[3]);
        }
    }

    public static void applyImagePressedState(ImageView v, @Nullable AttributeSet as) {
        if (as != null) {
            TypedArray ta = v.getContext().obtainStyledAttributes(as, R.styleable.PressedStateImageView);
            float press_alpha = ta.getFloat(R.styleable.PressedStateImageView_drawablePressAlpha, 1);
            if (press_alpha > 1) {
                press_alpha = 1;
            }
            int press_color = ta.getColor(R.styleable.PressedStateImageView_drawablePressColor, 0);
            int left_pressed_id = ta.getResourceId(R.styleable.PressedStateImageView_drawablePressed, -1);
            Drawable press_drawable = null;
            if (left_pressed_id != -1) {
                press_drawable = v.getResources().getDrawable(left_pressed_id);
            }
            ta.recycle();

            Drawable drawable = v.getDrawable();
            drawable = createPressedDrawable(drawable, press_drawable, press_color, press_alpha);
            v.setImageDrawable(drawable);
        }
    }

    /**
     * Works on the background, so it can run after the text or image variant on the same view.
     */
    public static void applyViewPressedState(View v, @Nullable AttributeSet as) {
        if (as != null) {
            TypedArray ta = v.getContext().obtainStyledAttributes(as, R.styleable.ClickStateView);
            float press_alpha = ta.getFloat(R.styleable.ClickStateView_backgroundPressAlpha, 1);
            if (press_alpha > 1) {
                press_alpha = 1;
            }
            int press_color = ta.getColor(R.styleable.ClickStateView_backgroundPressColor, 0);
            int left_pressed_id = ta.getResourceId(R.styleable.ClickStateView_backgroundPressed, -1);
            Drawable press_drawable = null;
            if (left_pressed_id != -1) {
                press_drawable = v.getResources().getDrawable(left_pressed_id);
            }
            ta.recycle();
            // A view with no background ends up with a null one, because createPressedDrawable
            // returns null for a null original.
            Drawable drawable = v.getBackground();
            drawable = createPressedDrawable(drawable, press_drawable, press_color, press_alpha);
            ViewCompat.setBackground(v, drawable);
        }
    }

    /**
     * @param originDrawable  原始的Drawable，作为非点击时的drawable
     * @param pressedDrawable 不用则为空
     * @param pressedColor    不用则为0
     * */
    private static StateListDrawable createPressedDrawable(Drawable originDrawable, @Nullable Drawable pressedDrawable, int pressedColor, float alpha) {
        if (originDrawable == null) return null;
        StateListDrawable sl = new StateListDrawable();
        if (pressedDrawable == null){
            // With no pressed drawable, a fresh copy of the original is made from its constant
            // state. mutate gives the copy its own state, so the alpha and tint below do not spill
            // onto the original, which stays as the normal-state entry.
            pressedDrawable = originDrawable.getConstantState().newDrawable().mutate();
        } else {
            // Mutated for the same reason, so the alpha and tint do not reach other users of that
            // resource.
            pressedDrawable = pressedDrawable.mutate();
        }
        // For example, alpha 0.5 gives (int) 127.5 = 127, and the default of 1 gives 255, which
        // leaves the drawable opaque.
        pressedDrawable.setAlpha((int) (255 * alpha));//设置透明度
        if (pressedColor != 0) {
            DrawableCompat.setTint(pressedDrawable, pressedColor);//设置颜色
        }
        // The pressed entry goes first because a StateListDrawable picks the first matching entry,
        // and the empty state set matches every state.
        sl.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sl.addState(new int[]{}, originDrawable);
        return sl;
    }

}
