// Stand-in for UpdatePlugin's update dialog creator (org.lzh.framework.updatepluginlib), which no
// registry serves: create(update) makes the dialog that offers the update, and its buttons call
// sendDownloadRequest() or sendUserCancel().
package org.lzh.framework.updatepluginlib;

import android.app.Dialog;

import org.lzh.framework.updatepluginlib.d.c_2;

public abstract class DialogCreator {
    a_2 builder;

    public abstract Dialog create(c_2 update);

    protected void sendDownloadRequest() {
        builder.download();
    }

    protected void sendUserCancel() {
        builder.cancel();
    }
}
