// Stand-in for UpdatePlugin's UpdateChecker (org.lzh.framework.updatepluginlib.model), which no
// registry serves, under the names its callers use: a(update) is true when the update is to be
// offered.
package org.lzh.framework.updatepluginlib.d;

public interface d_2 {
    boolean a(c_2 update);
}
