// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant), which
// no registry serves, under the name its callers use.
package com.scwang.smartrefresh.layout.b;

/**
 * Has no release or finish states, unlike SmartRefreshLayout's RefreshState, which also has
 * ReleaseToRefresh and RefreshFinish.
 */
public enum b_2 {
    None, PullDownToRefresh, Refreshing, PullUpToLoad, Loading
}
