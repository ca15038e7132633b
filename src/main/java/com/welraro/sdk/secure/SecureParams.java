package com.welraro.sdk.secure;

import java.util.HashMap;

/**
 * Extra name/value data DeviceIdManager hands to the fingerprint SDK; values must be Strings.
 */
public class SecureParams extends HashMap<String, Object> {
}
