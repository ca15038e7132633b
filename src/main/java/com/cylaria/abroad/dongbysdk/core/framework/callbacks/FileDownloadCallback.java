/*
 * Single callback for a URL request; success tells whether response or e carries the outcome.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

import java.io.IOException;

import okhttp3.Response;

/**
 * Result of RequestManager.sendUrlRequest: the raw response on OkHttp's thread, or the
 * IOException on the main thread.
 */
public interface FileDownloadCallback {
    void onResult(boolean success, Response response, IOException e);
}
