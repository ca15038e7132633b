/*
 * Single callback for a text request; success decides whether response or e holds the outcome, and
 * the other is null.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

import java.io.IOException;

/**
 * Result of RequestManager.sendRequest, on the main thread: (true, body, null) once the server
 * answered, or (false, null, the IOException) when the call failed.
 */
public interface HttpCallback {
    void onResponse(boolean success, String response, IOException e);
}
