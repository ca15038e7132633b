/*
 * Reads an animation JSON file on an AsyncTask background thread and passes the path and text to a
 * JsonCallback on the main thread. File contents are kept in a static LRU cache shared by every
 * task and guarded by the class lock, so a repeated gift skips the disk read.
 */
package com.cylaria.abroad.live.bigAnim;

import android.os.AsyncTask;
import android.support.v4.util.LruCache;

import java.io.FileInputStream;
import java.io.IOException;

final class JsonLoadTask extends AsyncTask<String, Void, String[]> {

    /**
     * With LruCache's default size of one per entry, this holds the ten most recently used files
     * regardless of their length.
     */
    private static LruCache<String, String> cache = new LruCache<>(10);

    private final JsonCallback callback;

    JsonLoadTask(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String[] doInBackground(String... voids) {
        return readJson(voids);
    }

    protected String[] readJson(String... paths) {
        String json = null;
        String path = paths[0];
        synchronized (JsonLoadTask.class) {
            json = cache.get(path);
        }
        // A cache hit returns immediately, without opening the file.
        if (json != null) { //已开缓存
            return new String[]{path, json};
        }
        try {
            FileInputStream inputStream = new FileInputStream(paths[0]);
            try {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                json = new String(buffer, "UTF-8");
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Failures return null text and are not cached, so a later request reads the file
            // again.
            return new String[]{path, null};
        }
        synchronized (JsonLoadTask.class) {
            cache.put(path, json);
        }
        return new String[]{path, json};
    }

    @Override
    protected void onPostExecute(String[] strings) {
        notifyResult(strings);
    }

    protected void notifyResult(String[] info) {
        super.onPostExecute(info);
        // info[0] is always the requested path, and info[1] is the JSON text or null.
        callback.onJsonLoaded(info[0], info[1]);
    }
}
