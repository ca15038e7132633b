// Stand-in for the native live-stream player (com.example.liveview), a private native module that
// no registry serves. Nothing is fetched or decoded: players are numbered slots, and starting an
// initialized player reports PLAYING to the registered callback on the main thread.
package com.example.liveview;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class livestream {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<Integer> PLAYERS = new HashSet<>();
    private static int nextId;
    private static CallBack callback;
    private static Handler stateHandler;

    public enum State {
        PLAYING
    }

    public interface CallBack {
        void onLiveStateChange(State state, int errno);
    }

    public static synchronized void setCallback(CallBack cb) {
        callback = cb;
    }

    public static synchronized void setPlayerStateHandler(Handler handler) {
        stateHandler = handler;
        if (handler == null) {
            callback = null;
        }
    }

    public static synchronized int newNativePlayer(String url, int bufferSeconds, ViEAndroidGLES20 view) {
        return nextId++;
    }

    public static synchronized boolean initNativePlayer(int playerId) {
        if (playerId < 0 || playerId >= nextId) {
            return false;
        }
        PLAYERS.add(playerId);
        return true;
    }

    public static void startPlay(final int playerId, String url, int bufferSeconds, ViEAndroidGLES20 view) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                CallBack cb;
                synchronized (livestream.class) {
                    cb = PLAYERS.contains(playerId) ? callback : null;
                }
                if (cb != null) {
                    cb.onLiveStateChange(State.PLAYING, 0);
                }
            }
        });
    }

    public static void regDownloadSpeedCallback(int playerId, int intervalSeconds) {
    }

    public static synchronized void stopPlay(int playerId) {
        PLAYERS.remove(playerId);
    }
}
