// Stand-in for the Pomelo client's DataCallBack (com.b.a, not served by any registry), under the
// name its callers use: gets the body of the reply to one request. See SocketClient.
package com.b.a;

import org.json.JSONObject;

public interface a_2 {
    void a(JSONObject response);
}
