// Stand-in for ViseLog (com.vise.log), which no registry serves, under the names its callers use:
// a() is the log configuration, a(tree) plants a tree, a(object) logs an object at error level to
// the planted trees while logging is allowed.
package com.vise.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final Config CONFIG = new Config();
    private static final List<com.vise.log.c.a_2> TREES = new ArrayList<>();

    public static Config a() {
        return CONFIG;
    }

    public static synchronized void a(com.vise.log.c.a_2 tree) {
        TREES.add(tree);
    }

    public static synchronized void a(Object message) {
        if (!CONFIG.allowLog || Log.ERROR < CONFIG.level) return;
        for (com.vise.log.c.a_2 tree : TREES) {
            // showBorders and formatTag are kept but never read: the message goes out as plain
            // String.valueOf text under the bare tag prefix, with none of the borders or tag
            // formatting ViseLog can add.
            tree.log(Log.ERROR, CONFIG.tagPrefix, String.valueOf(message));
        }
    }

    /** allowLog, showBorders, tagPrefix, formatTag and the lowest level logged. */
    public static class Config {
        boolean allowLog = true;
        boolean showBorders;
        String tagPrefix = "ViseLog";
        String formatTag;
        int level = Log.VERBOSE;

        public Config a(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public Config b(boolean showBorders) {
            this.showBorders = showBorders;
            return this;
        }

        public Config a(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public Config b(String formatTag) {
            this.formatTag = formatTag;
            return this;
        }

        public Config a(int level) {
            this.level = level;
            return this;
        }
    }
}
