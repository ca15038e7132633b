// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api), which no
// registry serves: the layout as its listeners and headers see it; callers call nothing on it.
package com.scwang.smartrefresh.layout.a;

public interface h {
}
