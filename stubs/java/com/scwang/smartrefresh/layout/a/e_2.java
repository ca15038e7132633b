// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api), which no
// registry serves, under the names its callers use. SmartRefreshLayout calls a(layout, height,
// max) when it starts refreshing, a(layout, success) when it finishes, and a(layout, old, new) on
// each state change.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface e_2 {
    View getView();

    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void a(g kernel, int height, int extendHeight);

    boolean a();

    void a(float percentX, int offsetX, int offsetMax);

    void a(h layout, int height, int extendHeight);

    void a(h layout, b_2 oldState, b_2 newState);

    int a(h layout, boolean success);

    void a(float percent, int offset, int height, int extendHeight);

    void b(float percent, int offset, int height, int extendHeight);
}
