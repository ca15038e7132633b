// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a
// FrameLayout that shows its navigator and hands it the pager's scroll and selection events.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.a.a_2;

public class MagicIndicator extends FrameLayout {
    private a_2 navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2 getNavigator() {
        return navigator;
    }

    public void setNavigator(a_2 navigator) {
        // Unlike MagicIndicator, which returns early when handed its current navigator, this stub
        // detaches that navigator and attaches it again.
        if (this.navigator != null) this.navigator.b();
        this.navigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.a();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.a(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.b(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) navigator.a(state);
    }
}
