// Stand-in for com.bridge.callback.ResponseCallback, which no registry serves: the reply callback
// of a room socket request, the Pomelo client's DataCallBack (com.b.a.a_2) under another name.
package com.bridge.callback;

public interface ResponseCallback extends com.b.a.a_2 {
}
