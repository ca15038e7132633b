// Stand-in for the Pomelo client's DataEvent (com.b.a, not served by any registry), under the
// name its callers use: one pushed message, {"route": ..., "body": {...}}. See SocketClient.
package com.b.a;

import org.json.JSONObject;

public class b_2 {
    private final JSONObject message;

    public b_2(JSONObject message) {
        this.message = message;
    }

    public JSONObject getMessage() {
        return message;
    }
}
