// Stand-in for BasePageIndicator (com.hhl.recyclerviewindicator), which no registry serves: it
// follows a paged grid list and tells its listener which page shows once the list comes to rest.
// A page holds pageColumn columns of the grid's rows.
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BasePageIndicator extends View {
    private int pageColumn = 1;
    private int currentPage;
    private a_2 listener;

    public BasePageIndicator(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (listener != null) listener.b(newState);
                GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || first == RecyclerView.NO_POSITION) return;
                int page = first / (layoutManager.getSpanCount() * pageColumn);
                if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) listener.a(page);
                }
            }
        });
    }

    public void setPageColumn(int pageColumn) {
        this.pageColumn = pageColumn;
    }

    public void setOnPageChangeListener(a_2 listener) {
        this.listener = listener;
    }
}
