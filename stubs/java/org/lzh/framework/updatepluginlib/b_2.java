// Stand-in for UpdatePlugin's UpdateConfig (org.lzh.framework.updatepluginlib), which no registry
// serves, under the names its callers use: a() is the global config, and each a(x) sets the part of
// the check that x is (what to ask, how to parse and judge the answer, whom to tell, where an apk
// would go).
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.b.d_2;
import org.lzh.framework.updatepluginlib.c.a_2;
import org.lzh.framework.updatepluginlib.d.e_2;

public class b_2 {
    private static final b_2 config = new b_2();

    org.lzh.framework.updatepluginlib.d.a_2 entity;
    org.lzh.framework.updatepluginlib.e.d_2 strategy;
    org.lzh.framework.updatepluginlib.d.d_2 checker;
    d_2 checkCB;
    e_2 parser;
    a_2 fileCreator;

    public static b_2 a() {
        return config;
    }

    public b_2 a(org.lzh.framework.updatepluginlib.d.a_2 entity) {
        this.entity = entity;
        return this;
    }

    public b_2 a(org.lzh.framework.updatepluginlib.e.d_2 strategy) {
        this.strategy = strategy;
        return this;
    }

    public b_2 a(org.lzh.framework.updatepluginlib.d.d_2 checker) {
        this.checker = checker;
        return this;
    }

    public b_2 a(d_2 checkCB) {
        this.checkCB = checkCB;
        return this;
    }

    public b_2 a(e_2 parser) {
        this.parser = parser;
        return this;
    }

    public b_2 a(a_2 fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }
}
