// Stand-in for Tencent MTA visual tracking (com.tencent.mta.track), which no registry serves: the
// debug modes callers name.
package com.tencent.mta.track;

public enum DebugMode {
    DEBUG_OFF
}
