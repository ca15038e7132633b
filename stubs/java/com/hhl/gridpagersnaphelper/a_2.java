// Stand-in for GridPagerSnapHelper (com.hhl.gridpagersnaphelper), which no registry serves, under
// the names its callers use: a(rows) and b(columns) set how many items a page holds, and
// a(recyclerView) makes a horizontal list move a whole page (the list's width) at a time: a fling
// goes to the next or previous page, and a drag settles on the nearest one.
package com.hhl.gridpagersnaphelper;

import android.support.v7.widget.RecyclerView;

public class a_2 {
    private int rows = 1;
    private int columns = 1;

    public a_2 a(int rows) {
        this.rows = rows;
        return this;
    }

    public a_2 b(int columns) {
        this.columns = columns;
        return this;
    }

    public void a(final RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int width = recyclerView.getWidth();
                if (width == 0) return false;
                int offset = recyclerView.computeHorizontalScrollOffset();
                int page = offset / width + (velocityX > 0 ? 1 : 0);
                scrollToPage(recyclerView, page);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                int width = view.getWidth();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && width > 0) {
                    scrollToPage(view, Math.round(view.computeHorizontalScrollOffset() / (float) width));
                }
            }
        });
    }

    private void scrollToPage(RecyclerView recyclerView, int page) {
        int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        int lastPage = Math.max(0, (itemCount - 1) / (rows * columns));
        int target = Math.max(0, Math.min(page, lastPage)) * recyclerView.getWidth();
        int distance = target - recyclerView.computeHorizontalScrollOffset();
        if (distance != 0) recyclerView.smoothScrollBy(distance, 0);
    }
}
