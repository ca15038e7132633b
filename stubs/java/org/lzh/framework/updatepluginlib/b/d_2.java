// Stand-in for UpdatePlugin's UpdateCheckCB (org.lzh.framework.updatepluginlib.callback), which no
// registry serves, under the names its callers use: b() check started, a(error) check failed,
// a(update) update found, e() no update, c() user cancelled, b(update) update ignored.
package org.lzh.framework.updatepluginlib.b;

import org.lzh.framework.updatepluginlib.d.c_2;

public interface d_2 {
    void b();

    void a(Throwable e);

    void a(c_2 update);

    void e();

    void c();

    void b(c_2 update);
}
