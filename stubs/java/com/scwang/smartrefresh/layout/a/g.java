// Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh.layout.api), which no
// registry serves: what a header is initialized with; callers call nothing on it.
package com.scwang.smartrefresh.layout.a;

public interface g {
}
