/*
 * Adds a fixed gap after each item in a RecyclerView: to the right in horizontal linear layouts,
 * below in vertical ones. The gap is converted from dp once, in the constructor. Unless
 * includeLast is set, items of view type 1001 get no gap.
 */
package com.cylaria.abroad.component.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welraro.sdk.util.DimenUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacePx;
    private boolean includeLast;

    public SpaceItemDecoration(float spaceDp, boolean includeLast) {
        this.spacePx = DimenUtils.dp2px(spaceDp);
        this.includeLast = includeLast;
    }
    public SpaceItemDecoration(float spaceDp) {
        // includeLast keeps its default of false here.
        this.spacePx = DimenUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        super.getItemOffsets(outRect, position, parent);
        if (!includeLast) {
            // Only the view type decides this; the item's position plays no part.
            if (parent.getAdapter().getItemViewType(position) == 1001) return;
        }
        // Grid layouts also pass this check, because GridLayoutManager extends
        // LinearLayoutManager; other layout managers get no offset.
        if(parent.getLayoutManager() instanceof LinearLayoutManager){
            if(((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL){
                outRect.right = spacePx;
            }else{
                outRect.bottom = spacePx;
            }
        }
    }
}
