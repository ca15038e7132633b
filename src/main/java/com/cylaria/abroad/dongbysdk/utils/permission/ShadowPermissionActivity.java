/*
 * Activity that exists only to run a permission request and report one yes or no answer to a
 * PermissionListener. start answers true at once if nothing is denied; otherwise it keeps the
 * listener in a static field and launches this activity with the denied names. System results go
 * through PermissionManager to callbackProxy: a full grant reports true and finishes, while a
 * denial is posted as an EventBus event that opens a dialog offering the settings screen or
 * cancel. Returning from settings requests again, and cancel or back reports false.
 */
package com.cylaria.abroad.dongbysdk.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.cylaria.abroad.dongbysdk.R;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.PermissionListener;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无UI代码，用于请求权限
 */
public class ShadowPermissionActivity extends FragmentActivity {

    private PermissionCallbackProxy callbackProxy;
    /**
     * Static so start, which has no instance, can hand it to the activity it launches; a later
     * start replaces it.
     */
    private static PermissionListener permissionListener;
    private AlertDialog rationaleDialog;
    private MessageReceiver eventBusHelper;
    ArrayList<String> permissions;

    private String packageName;

    /**
     * True from sending a request until its result or a denial event arrives; onRestart checks it
     * to avoid a second request.
     */
    private boolean requestPending;

    public static void start(Context context, String[] permissions, PermissionListener listener) {

        ArrayList<String> needRequestPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int status = ContextCompat.checkSelfPermission(context, permission);
            // Only permissions denied now are passed on; of camera and storage with camera
            // granted, only storage is requested.
            if (status == PackageManager.PERMISSION_DENIED) {
                needRequestPermissionList.add(permission);
            }
        }

        if (needRequestPermissionList.isEmpty()) {
            listener.onResult(true);
        } else {
            permissionListener = listener;
            Intent intent = new Intent(context, ShadowPermissionActivity.class);
            // Needed because the context passed in may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putStringArrayListExtra("permissions", needRequestPermissionList);
            context.startActivity(intent);
        }
    }

    public ShadowPermissionActivity() {
        eventBusHelper = new MessageReceiver();
        // Built in the constructor so it exists before onCreate sends the first request; a full
        // grant ends through onPermissionsGranted, and a denial reaches this tracker only through
        // the dialog's cancel button.
        callbackProxy = new PermissionCallbackProxy(new PermissionTracker() {
            @Override public void onAllGranted() {
                onPermissionsGranted();
            }

            @Override public void onPermissionDenied(String permission) {
                onPermissionsDenied();
            }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Registered before the first request so a denial event posted from it is received.
        EventBus.getDefault().register(this);
        onNewIntent(getIntent());
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the stored one, so the permission list read next is the latest.
        if (intent != null) setIntent(intent);
        packageName = getPackageName();
        permissions = getIntent().getExtras().getStringArrayList("permissions");
        requestPermissions();
    }

    private void onPermissionsGranted() {
        // The listener is told true first; finish is posted separately so it runs after the
        // listener returns.
        eventBusHelper.postSimpleTask(new Task2() {
            @Override
            public void run() {
                if (permissionListener != null) permissionListener.onResult(true);
                eventBusHelper.getWeakHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ShadowPermissionActivity.this.finish();
                        ShadowPermissionActivity.this.overridePendingTransition(0, 0);
                    }
                });
            }
        });
    }

    private void onPermissionsDenied() {
        // Reports false and closes the activity with no exit animation.
        eventBusHelper.postSimpleTask(new Task2() {
            @Override
            public void run() {
                if (permissionListener != null) {
                    permissionListener.onResult(false);
                    ShadowPermissionActivity.this.finish();
                    ShadowPermissionActivity.this.overridePendingTransition(0, 0);
                }
            }

        });
    }

    /**
     * Requests again when the user comes back to this activity, for example from the settings
     * screen, so a change made there is picked up. A request still waiting for its result is
     * not repeated.
     */
    @Override protected void onRestart() {
        super.onRestart();
        if (!requestPending) requestPermissions();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; the denial then reports false to the
        // listener.
        onPermissionsDenied();
    }

    private void requestPermissions() {
        if (permissions == null) return;
        // The kept list is copied each time, so every retry asks for the same names again.
        String[] requestPermissions = new String[permissions.size()];
        permissions.toArray(requestPermissions);
        requestPending = true;
        PermissionManager.getInstance().requestPermissions(this, requestPermissions, callbackProxy);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(final PermissionDeniedEvent event) {
            // A denial ends the pending request, so onRestart may request again when the user
            // returns.
            requestPending = false;
            try {
                // The dialog is built once; its message and cancel action keep the first event's
                // permission and callback, and later events only show it again if it is hidden.
                if (rationaleDialog == null) {
                    rationaleDialog = new AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setNegativeButton("去设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings(ShadowPermissionActivity.this);
                                }
                            }).setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (event.callback != null) event.callback.onPermissionDenied(event.permission);
                                }
                            }).create();
                    // The message names the app and has wording for camera, storage and
                    // phone-state permissions, with general text for any other.
                    if (event.permission.equals(Manifest.permission.CAMERA)) {
                        rationaleDialog.setMessage("无法拍照，请将\"" + ResourceUtils.getString(R.string.app_name) + "\"的拍照权限设置为允许");
                    } else if (event.permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        rationaleDialog.setMessage("无法操作，请将\"" + ResourceUtils.getString(R.string.app_name) + "\"存储权限设置为允许");
                    } else if (event.permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        rationaleDialog.setMessage("无法操作，请将\"" + ResourceUtils.getString(R.string.app_name) + "\"读取手机状态信息权限设置为允许");
                    } else {
                        rationaleDialog.setMessage("无法操作，请将\"" + ResourceUtils.getString(R.string.app_name) + "\"所需的权限设置为允许");
                    }
                    // Not cancelable, so the user must pick settings or cancel.
                    rationaleDialog.setCancelable(false);
                    rationaleDialog.show();
                } else if (!rationaleDialog.isShowing()){
                    rationaleDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears every tracker on the shared manager, not only this activity's proxy.
        PermissionManager.getInstance().clearCallbacks();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        requestPending = false;
        // Forwarded so the manager can match results to the proxy it registered.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Both codes schedule a fresh request instead of reading the result data.
            case 119:
            case 121:
                this.scheduleRequest();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class PermissionDeniedEvent {
        PermissionTracker callback;
        String permission;

        public PermissionDeniedEvent(PermissionTracker callback, String permission) {
            this.callback = callback;
            this.permission = permission;
        }
    }

    private void scheduleRequest() {
        // The request runs 200 ms later, posted on the content view.
        findViewById(android.R.id.content).postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermissions();
            }
        }, 200L);
    }

    private void openAppSettings(Activity activity) {
        try {
            // Opens this app's detail page in system settings; if no activity handles that, the
            // general app list opens instead.
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Intent inten2 = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            activity.startActivity(inten2);
        }
    }

    public static class PermissionCallbackProxy extends PermissionTracker {

        private PermissionTracker delegate;

        PermissionCallbackProxy(PermissionTracker callback) {
            this.delegate = callback;
        }

        @Override
        public void onAllGranted() {
            if (delegate != null) delegate.onAllGranted();
        }

        @Override public void onPermissionDenied(String permission) {
            // A denial does not go straight to the delegate; it becomes an event that carries the
            // delegate for the dialog's cancel button.
            EventBus.getDefault().post(new PermissionDeniedEvent(delegate, permission));
        }
    }


}
