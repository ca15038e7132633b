/*
 * init looks up DeviceIdManager for the context and initializes it with KEY and the channel,
 * leaving the two other arguments null.
 */
package com.welraro.sdk.secure;

import android.content.Context;

/**
 * Starts the device fingerprint for the given channel.
 */
public class SecurityHelper {
	private static final String KEY = "YOUR_SHUZILM_PUBLIC_KEY";

	public static void init(Context context, String channel) {
		DeviceIdManager.getInstance(context).initialize(context, KEY, null, channel, null);
	}
}
