// Stand-in for UpdatePlugin's download callback (org.lzh.framework.updatepluginlib), which no
// registry serves: onUpdateStart() is called when the user asks for the new version.
package org.lzh.framework.updatepluginlib;

public interface DownloadCallback {
    void onUpdateStart();
}
