// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api), which no
// registry serves, under the names its callers use: a header's calls plus c and d, the pull-up
// and release-up progress.
package com.scwang.smartrefresh.layout.a;

public interface d_2 extends e_2 {
    void c(float percent, int offset, int height, int extendHeight);

    void d(float percent, int offset, int height, int extendHeight);
}
