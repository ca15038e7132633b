/*
 * A single boolean callback, so one denied permission means a false result.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

/**
 * Told whether all the permissions PermissionHelper asked for were granted.
 */
public interface PermissionListener {
    void onResult(boolean granted);
}
