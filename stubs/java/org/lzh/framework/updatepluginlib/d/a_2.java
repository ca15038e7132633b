// Stand-in for UpdatePlugin's CheckEntity (org.lzh.framework.updatepluginlib.model), which no
// registry serves, under the names its callers use: a(url) sets and b() gets the address to ask,
// c() holds the parameters sent with it.
package org.lzh.framework.updatepluginlib.d;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private String url;
    private final Map<String, String> params = new HashMap<>();

    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    public String b() {
        return url;
    }

    public Map<String, String> c() {
        return params;
    }
}
