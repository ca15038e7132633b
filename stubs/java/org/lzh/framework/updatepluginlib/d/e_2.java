// Stand-in for UpdatePlugin's UpdateParser (org.lzh.framework.updatepluginlib.model), which no
// registry serves, under the names its callers use: a(response) reads the server's answer.
package org.lzh.framework.updatepluginlib.d;

public interface e_2 {
    c_2 a(String response) throws Exception;
}
