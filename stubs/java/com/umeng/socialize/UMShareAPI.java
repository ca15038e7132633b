// Stand-in for Umeng share (com.umeng.socialize), which no registry serves. Sign-in is a service
// that is not rebuilt: nobody is signed in to WeChat, so getPlatformInfo reports an error, unless
// a test has set an identity with setSignedInUser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> signedInUser;

    /** For tests: the WeChat user's profile ("openid", "name", "gender", "iconurl"), or null. */
    public static void setSignedInUser(Map<String, String> user) {
        signedInUser = user;
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (signedInUser == null) {
            listener.onError(platform, 2, new IllegalStateException("not signed in"));
        } else {
            listener.onComplete(platform, 2, new HashMap<>(signedInUser));
        }
    }

    public void release() {
    }
}
