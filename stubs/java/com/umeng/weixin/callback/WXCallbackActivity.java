// Stand-in for Umeng's WeChat callback base (com.umeng.weixin.callback), which no registry serves.
// WeChat starts this screen to hand back the result of a sign-in or a share; with the share and
// sign-in stand-ins no request ever leaves the app, so it has nothing to pass on and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
