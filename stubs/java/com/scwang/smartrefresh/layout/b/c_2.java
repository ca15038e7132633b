// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant), which
// no registry serves, under the name its callers use; the ordinals match the srlClassicsSpinnerStyle
// attribute.
package com.scwang.smartrefresh.layout.b;

/**
 * Lacks FixedFront and MatchLayout, which SmartRefreshLayout's SpinnerStyle also has.
 */
public enum c_2 {
    Translate, Scale, FixedBehind
}
