// Stand-in for UpdatePlugin's UpdateBuilder (org.lzh.framework.updatepluginlib), which no registry
// serves, under the names its callers use: a() makes a builder on the global config (b_2), a(x)
// sets this check's worker, update dialog or download callback, and b() runs the check. The check
// runs on its own thread: the worker asks for the update, the config's parser reads the answer and
// its checker judges it; the config's check callback hears each step on the main thread, and an
// update the strategy wants shown goes to the update dialog. This stand-in downloads no apk: a
// download request only tells the download callback that it started.
package org.lzh.framework.updatepluginlib;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.a.g;
import org.lzh.framework.updatepluginlib.d.c_2;

public class a_2 {
    private final b_2 config = b_2.a();
    private final Handler main = new Handler(Looper.getMainLooper());
    private g worker;
    private DialogCreator dialogCreator;
    private DownloadCallback downloadCB;

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(g worker) {
        this.worker = worker;
        return this;
    }

    public a_2 a(DialogCreator dialogCreator) {
        this.dialogCreator = dialogCreator;
        dialogCreator.builder = this;
        return this;
    }

    public a_2 a(DownloadCallback downloadCB) {
        this.downloadCB = downloadCB;
        return this;
    }

    public void b() {
        main.post(() -> config.checkCB.b());
        new Thread(this::check, "UpdateCheck").start();
    }

    private void check() {
        try {
            final c_2 update = config.parser.a(worker.a(config.entity));
            if (!config.checker.a(update)) {
                main.post(() -> config.checkCB.e());
            } else if (update.isIgnore()) {
                main.post(() -> config.checkCB.b(update));
            } else {
                main.post(() -> {
                    config.checkCB.a(update);
                    if (config.strategy.a(update) && dialogCreator != null) {
                        Dialog dialog = dialogCreator.create(update);
                        if (dialog != null) dialog.show();
                    }
                });
            }
        } catch (final Exception e) {
            main.post(() -> config.checkCB.a(e));
        }
    }

    void download() {
        if (downloadCB != null) downloadCB.onUpdateStart();
    }

    void cancel() {
        config.checkCB.c();
    }
}
