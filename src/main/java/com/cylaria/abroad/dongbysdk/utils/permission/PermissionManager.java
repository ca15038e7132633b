/*
 * Single shared coordinator for runtime permission requests. requestPermissions registers a
 * tracker, reports permissions that are already granted at once, and asks the system for the rest
 * in one call. The host activity must forward its onRequestPermissionsResult here so each result
 * reaches the registered trackers. The tracker list and the requested-permission set are state
 * shared on the one instance, and the request and result methods are synchronized on it.
 */
package com.cylaria.abroad.dongbysdk.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 添加请求权限单一管理类
 */

public final class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();
    private static final PermissionManager INSTANCE = new PermissionManager();
    private static final String[] EMPTY_PERMISSIONS = new String[0];
    private final Set<String> requestedPermissions = new HashSet<>(1);
    private final List<PermissionTracker> callbacks = new ArrayList<>(1);

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    // Adds a new callback
    private synchronized void addCallback(@NonNull String[] permissions, @Nullable final PermissionTracker callback) {
        // A null tracker is not stored, so the request still runs but no one is told of the
        // results.
        if (callback == null) return;
        callback.addPermissions(permissions);
        callbacks.add(callback);
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public synchronized void requestPermissions(@Nullable Activity activity, @NonNull String[] permissions, @Nullable final PermissionTracker callback) {
        if (activity == null) return;
        addCallback(permissions, callback);
        // Check if OS is previous to marshmallow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6 permissions are granted at install time, so the current state of
            // each is reported and no request is made.
            for (String permission : permissions) {
                // Notify callback of the current state of each permission
                if (callback != null) {
                    if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        callback.onPermissionResult(permission, PackageManager.PERMISSION_DENIED);
                    } else
                        callback.onPermissionResult(permission, PackageManager.PERMISSION_GRANTED);
                }
            }
            return;
        }

        final List<String> permissionsList = new ArrayList<>(1);

        requestedPermissions.clear();

        for (String permission : permissions) {
            final boolean isGranted =
                ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                if (!requestedPermissions.contains(permission)) {
                    permissionsList.add(permission);
                }
            } else if (callback != null) {
                // Notify listener that the permission is already granted
                callback.onPermissionResult(permission, PackageManager.PERMISSION_GRANTED);
            }
        }
        // The ungranted ones go into one system request with request code 1; for example, asking
        // for camera and storage with camera already granted reports camera at once and requests
        // only storage.
        if (!permissionsList.isEmpty()) {
            final String[] requests = permissionsList.toArray(new String[permissionsList.size()]);
            requestedPermissions.addAll(permissionsList);
            ActivityCompat.requestPermissions(activity, requests, 1);
        }
    }


    public synchronized void onRequestPermissionsResult(@NonNull String[] permissions,
        @NonNull int[] grantResults) {
        final int size = permissions.length;
        // Pairs are read only up to the shorter array: 3 names with 2 results process the first 2.
        final int length = grantResults.length < size ? grantResults.length : size;

        // Each result is offered to every tracker still in the list; a tracker that returns true
        // is removed and gets no later results.
        for (int i = 0; i < length; i++) {
            final Iterator<PermissionTracker> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                final PermissionTracker callback = iterator.next();
                if (callback.onPermissionResult(permissions[i], grantResults[i])) {
                    // Remove callback if permission requests has been resolved
                    iterator.remove();
                }
                requestedPermissions.remove(permissions[i]);
            }
        }

    }
}
