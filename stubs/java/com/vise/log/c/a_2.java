// Stand-in for ViseLog's logcat tree (com.vise.log.inner.LogcatTree), which no registry serves:
// writes each message to android.util.Log.
package com.vise.log.c;

import android.util.Log;

public class a_2 {
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
