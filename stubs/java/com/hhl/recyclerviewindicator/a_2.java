// Stand-in for the page listener of recyclerviewindicator (com.hhl.recyclerviewindicator), which no
// registry serves, under the names its callers use: a(page) a page was selected, b(state) the
// list's scroll state changed.
package com.hhl.recyclerviewindicator;

public interface a_2 {
    void a(int page);

    void b(int state);
}
