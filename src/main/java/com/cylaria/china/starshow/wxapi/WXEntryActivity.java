/*
 * Gives the Umeng WeChat callback activity a class under this package's wxapi path.
 */
package com.cylaria.china.starshow.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{}
