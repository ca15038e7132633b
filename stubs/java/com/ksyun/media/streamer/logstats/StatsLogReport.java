// Stand-in for the KSYun live streamer's log statistics (com.ksyun.media.streamer), which no
// registry serves: only the listener type that the app declares; no log is produced.
package com.ksyun.media.streamer.logstats;

public class StatsLogReport {
    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLog);
    }
}
