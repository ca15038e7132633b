// Stand-in for UpdatePlugin's Update (org.lzh.framework.updatepluginlib.model), which no registry
// serves, under the names its callers use: a(boolean) ignore, b(boolean) forced, a(String) update
// content, b(String) and d() the apk url, a(int) version code, c(String) version name; the update
// dialog reads the rest by their plain names.
package org.lzh.framework.updatepluginlib.d;

public class c_2 {
    private boolean ignore;
    private boolean forced;
    private String updateContent;
    private String updateUrl;
    private int versionCode;
    private String versionName;

    public void a(boolean ignore) {
        this.ignore = ignore;
    }

    public void b(boolean forced) {
        this.forced = forced;
    }

    public void a(String updateContent) {
        this.updateContent = updateContent;
    }

    public void b(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void a(int versionCode) {
        this.versionCode = versionCode;
    }

    public void c(String versionName) {
        this.versionName = versionName;
    }

    public String d() {
        return updateUrl;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public boolean isForced() {
        return forced;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getVersionName() {
        return versionName;
    }
}
