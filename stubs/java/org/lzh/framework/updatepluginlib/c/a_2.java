// Stand-in for UpdatePlugin's ApkFileCreator (org.lzh.framework.updatepluginlib.creator), which no
// registry serves, under the names its callers use: a(versionName) is the file an apk goes to.
package org.lzh.framework.updatepluginlib.c;

import java.io.File;

public interface a_2 {
    File a(String versionName);
}
