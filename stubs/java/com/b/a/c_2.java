// Stand-in for the Pomelo client's DataListener (com.b.a, not served by any registry), under the
// name its callers use: gets each message pushed on the route it was added for. See SocketClient.
package com.b.a;

public interface c_2 {
    void a(b_2 event);
}
