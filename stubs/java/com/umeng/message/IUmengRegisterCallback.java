// Stand-in for Umeng push (com.umeng.message), which no registry serves: the outcome of the push
// registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
