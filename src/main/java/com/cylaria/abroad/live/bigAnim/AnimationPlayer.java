/*
 * A single process-wide WebView that plays queued bodymovin animations. The constructor posts
 * setup to the main looper, which registers JsBridge as "callBack", enables JavaScript and loads
 * the AnimationHtml page through an AsyncTask. enqueue adds tasks to taskQueue and starts one when
 * idle, and each task's JSON is injected through a javascript:loadJson URL. While it plays, the
 * page fetches images through callBack.getImage, backed by the task's ImageProvider and a base64
 * cache. callBack.animationEnd either moves to the next task or clears state and notifies both
 * listeners, and stop cancels the queue and forces that end path.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.LockedHandler;
import com.cylaria.abroad.dongbysdk.device.DeviceInfo;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 動畫 播放器。
 */

public class AnimationPlayer extends WebView {

    public interface AnimationListener {
        void onAnimationEnd();
        void onAnimationStart();
    }
    /**
     * layoutListener is the hosting AnimationLayout and animationListener is set by the loader
     * before enqueue; both receive start and end.
     */
    private AnimationListener animationListener, layoutListener;
    /**
     * Created lazily with the application context on the first getInstance or createInstance call.
     */
    private static AnimationPlayer instance;

    private LockedHandler handler = new LockedHandler(Looper.getMainLooper());
    private JsBridge jsBridge;
    /**
     * True from the moment playNext takes a task until the posted animationEnd runnable runs; it
     * is also reset on detach.
     */
    private boolean playing;
    /**
     * Set by stop and cleared by the next enqueue. While it is set, the end handler does not start
     * queued tasks.
     */
    private boolean cancelled;
    private LinkedBlockingQueue<AnimationTask> taskQueue;
    private AnimationTask currentTask;
    /**
     * Keyed by data.toString() plus file name; it is cleared only when playback fully ends.
     */
    private HashMap<String, String> imageCache;

    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new AnimationPlayer(context.getApplicationContext());
        }
    }

    public static AnimationPlayer getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }

        return instance;
    }

    public void setListerForLayout(AnimationListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void removeLayoutListener(AnimationListener listener) {
        if (listener == layoutListener) {
            layoutListener = null;
        }
    }

    public void setAnimationLister(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public AnimationPlayer(Context context) {
        super(context);
        // taskQueue and imageCache exist only once this posted setup has run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupWebView();
            }
        });
    }

    private void setupWebView() {
        imageCache = new HashMap<>();
        taskQueue = new LinkedBlockingQueue<>();

        setEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        jsBridge = new JsBridge();
        this.addJavascriptInterface(jsBridge, "callBack");
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setDatabaseEnabled(false);
        // htmlTask is a single AsyncTask instance, and an AsyncTask can execute only once, so
        // setup must run only once per player.
        htmlTask.execute();
    }

    /**
     * Synchronized with getImage's locked blocks. If the queue is empty while playing, the end
     * path is forced. Inside the end runnable, playing is already false, so an empty queue just
     * returns false there. Otherwise both listeners are notified, the task becomes current, and
     * its JSON is injected.
     */
    private synchronized boolean playNext() {
        AnimationTask task = taskQueue.poll();
        if (task == null) {
            if (taskQueue.isEmpty() && playing) {
                if (jsBridge != null) {
                    jsBridge.animationEnd();
                }
            }
            return false;
        }
        if (layoutListener != null) {
            layoutListener.onAnimationStart();
        }
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        playing = true;
        currentTask = task;
        playTask(currentTask);
        return true;
    }

    private void playTask(AnimationTask task) {
        if (task == null) {
            return;
        }
        loadJsonInJs(task.json, task.loopCount);
    }

    /**
     * When an animation is already playing, the new task waits until animationEnd pulls it with
     * playNext.
     */
    public <T> void enqueue(String json, int loopCount, ImageProvider<T> callback, T data) {
        cancelled = false;
        AnimationTask<T> task = new AnimationTask<>(json, callback, loopCount, data);
        taskQueue.add(task);
        if (!playing) {
            playNext();
        }
    }

    /**
     * Queued tasks and pending posted runnables are discarded, then animationEnd posts a fresh
     * cleanup. Because cancelled is set, that cleanup skips playNext, and animationListener
     * receives onAnimationEnd here and again from it.
     */
    public void stop() {
        cancelled = true;
        taskQueue.clear();
        handler.removeCallbacksAndMessages(null);
        jsBridge.animationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    private void loadJsonInJs(String json, int loopCount) {
        // The JSON is inlined as a JavaScript object literal, so a JSON of {...} with loop count 2
        // becomes javascript:loadJson({...},2).
        String url = "javascript:loadJson(" + json + "," + loopCount + ")";
        this.loadUrl(url);
    }

    // 註冊為 "callBack" 供頁面中的腳本調用，方法名不可更改
    private class JsBridge {
        @JavascriptInterface
        public String getImage(String url) {
            String val = null;
            // Takes the text after the last slash, so "images/gift.png" becomes "gift.png", and a
            // URL with no slash is used whole.
            String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
            ImageProvider callback = null;
            Object data = null;
            // Task fields are read under the player lock because the end runnable on the main
            // thread can null currentTask. The provider itself is called outside the lock so that
            // slow image loads do not block playNext.
            synchronized (AnimationPlayer.this) {
                if (currentTask != null) {
                    callback = currentTask.callback;
                    data = currentTask.data;
                    val = (String) imageCache.get(data.toString().concat(filename));
                }
            }
            if (callback != null && val == null) {
                byte[] bytes = callback.getImageBytes(data, filename);
                val = encodeBase64(bytes);
                synchronized (AnimationPlayer.this) {
                    imageCache.put(data.toString().concat(filename), val);
                }
            }
            // When no bytes are available, val stays null and the URI ends in the text "null".
            return "data:image/png;base64," + val;
        }

        @JavascriptInterface
        public int w(int width) {
            // The width is always 720, whatever argument is passed.
            return 720;
        }

        @JavascriptInterface
        public int h(int height) {
            return computeAnimationHeight(getContext());
        }

        @JavascriptInterface
        public void animationEnd() {
            // Called from the JavaScript thread, so the work is posted to the main looper, where
            // view and loadUrl calls must run.
            handler.post(new Runnable() {
                @Override
            public void run() {
                    playing = false;
                    clearJs();
                    // cancelled short-circuits playNext, and a false result from playNext means
                    // the queue was empty; either way the final cleanup and notifications run.
                    if (cancelled || !playNext()) {
                        synchronized (AnimationPlayer.this) {
                            imageCache.clear();
                            if (currentTask != null) {
                                currentTask.release();
                                currentTask = null;
                            }
                        }
                        if (layoutListener != null) {
                            layoutListener.onAnimationEnd();
                        }
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }
                }
            });
        }
    }

    private static class AnimationTask<T> {
        private ImageProvider<T> callback;
        private String json;
        private T data;
        private int loopCount;

        private AnimationTask(String json, ImageProvider<T> callback, int loopCount, T data) {
            this.callback = callback;
            this.loopCount = loopCount;
            this.json = json.intern();
            this.data = data;
        }

        /**
         * Drops the references so a finished task no longer holds its JSON, data or provider.
         */
        public void release() {
            json = null;
            data = null;
            callback = null;
        }
    }

    private HtmlLoadTask htmlTask = new HtmlLoadTask();

    private class HtmlLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return AnimationHtml.HtmlLoader.load(BaseApplication.getAppComponent());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null base URL is used because the page inlines its own script and needs no other
            // resources to load.
            loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
        }
    }

    /**
     * NO_WRAP keeps the output on a single line, as a data URI requires.
     */
    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // playing is reset so that the next enqueue starts immediately instead of waiting for an
        // end callback.
        playing = false;
    }

    private void clearJs() {
        final String url = "javascript:" + "clear()";
        this.loadUrl(url);
    }

    /**
     * Returns 1160 when a navigation bar is detected and the view is shorter than the screen, and
     * 1232 otherwise. For example, a 2340px screen with a 2200px view gives h = 140, so 1160 is
     * used if the bar check also passes.
     */
    private int computeAnimationHeight(Context context){
        boolean hasNavigationBar = hasNavigationBar(context);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int h = screenHeight - getHeight();
        return hasNavigationBar && h > 0 ? 1160 : 1232;
    }

    /**
     * True when this view is shorter than the root view height minus DeviceInfo.getSdkType() minus
     * the visible frame's top offset.
     */
    private boolean hasNavigationBar(Context context) {
        int heightTotal = getRootView().getHeight();
        Rect outRect = new Rect();
        getRootView().getWindowVisibleDisplayFrame(outRect);
        int heightDiff = heightTotal - DeviceInfo.getSdkType() - outRect.top;
        return getHeight() < heightDiff;
    }
}
