// Stand-in for UpdatePlugin's UpdateWorker (org.lzh.framework.updatepluginlib.business), which no
// registry serves, under the names its callers use: a(entity) asks for the update and returns the
// answer's text.
package org.lzh.framework.updatepluginlib.a;

import org.lzh.framework.updatepluginlib.d.a_2;

public abstract class g {
    public abstract String a(a_2 entity) throws Exception;
}
