/*
 * Receives a file's path and its JSON text, or null on failure.
 */
package com.cylaria.abroad.live.bigAnim;

public interface JsonCallback {
    void onJsonLoaded(String path, String json);
}
