// Stand-in for UpdatePlugin's ActivityManager (org.lzh.framework.updatepluginlib.util), which no
// registry serves, under the names its callers use: a() is the instance, c() the application's
// context (the running process's application, as the platform reports it).
package org.lzh.framework.updatepluginlib.util;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public Context c() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
