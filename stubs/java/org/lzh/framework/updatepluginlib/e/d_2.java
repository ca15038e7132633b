// Stand-in for UpdatePlugin's UpdateStrategy (org.lzh.framework.updatepluginlib.strategy), which no
// registry serves, under the names its callers use: a(update) show the update dialog, a() install
// without asking, b() show the download dialog.
package org.lzh.framework.updatepluginlib.e;

import org.lzh.framework.updatepluginlib.d.c_2;

public interface d_2 {
    boolean a(c_2 update);

    boolean a();

    boolean b();
}
