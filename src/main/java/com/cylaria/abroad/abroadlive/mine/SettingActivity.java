/*
 * Settings screen whose public View handlers switch between two Chinese locales, log out, open the
 * password change route, check for updates, clear image and file caches, open a help web page and
 * toggle a notification flag. onCreate restores the saved locale and the notification flag from
 * CacheManager and fills the version row before any handler runs. currentLocale is the state
 * shared by onCreate, the confirm button of selectI18n's dialog and updateLanguageText. The
 * notification flag persists under the CacheManager key "notificationSwitch", so anything reading
 * that key sees changes made here.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ActivitySettingBinding;
import com.cylaria.abroad.component.manager.CacheFiles;
import com.cylaria.abroad.component.manager.UpdateManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.File;
import java.util.Locale;

@Route(
        path = "/mine/setting"
)
public class SettingActivity extends ToolbarActivity<ActivitySettingBinding> {
    /**
     * Read from the "locale" cache key in onCreate and may be null when nothing was saved; null is
     * treated like any non-CHINA value.
     */
    private Locale currentLocale;
    /**
     * Looked up by route path when the activity is constructed; the result may be null, which
     * onCreate checks before attaching.
     */
    private FollowService shareService = (FollowService) RoomNavigator.getService("/share/main");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.shezhi));

        // The cast assumes whatever is cached under "locale" is a Locale.
        currentLocale = (Locale) CacheManager.getInstance().get("locale");

        updateLanguageText(currentLocale);

        loadNotificationSwitch();

        setupVersionInfo();

        // The password row shows when the user has an id and sign-up type 4, or when the sign-up
        // type is 6; in every other case it is hidden.
        if (UserManager.hasUserId() && UserManager.getCurrentUser().getSignUpType() == 4 ||
                UserManager.getCurrentUser().getSignUpType() == 6) {
            binding.modifyPasswordText.setVisibility(View.VISIBLE);
        } else {
            binding.modifyPasswordText.setVisibility(View.GONE);
        }

        // The share service attaches to the root layout under the "account_secure" tag only when
        // the route lookup found it.
        if (shareService != null) {
            shareService.attach(binding.parentLayout, "account_secure");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void selectI18n(View view) {
        // The switch is checked while the dialog is open so it reflects the pending change; Cancel
        // unchecks it, and the confirm path relaunches the app instead of resetting it.
        binding.languageSwitch.setChecked(true);
        new AlertDialog.Builder(getAppContext(), R.style.AlertDialogTheme)
                .setMessage(R.string.qiehuanyuyan_appxuyaochongqi_shifujixu)
                .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.languageSwitch.setChecked(false);
                    }
                })
                .setNeutralButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Toggles between the two locales: CHINA becomes TAIWAN, and anything else
                        // (TAIWAN or a null never-saved value) becomes CHINA.
                        if (Locale.CHINA.equals(currentLocale)) {
                            currentLocale = Locale.TAIWAN;
                        } else {
                            currentLocale = Locale.CHINA;
                        }
                        // Applied before the relaunch so the restarted task starts under the new
                        // locale.
                        LocaleUtils.setLocale(currentLocale);

                        // 重启app
                        Intent intent = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName())
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra("autoJump", true);
                        // The intent relaunches the package's launcher activity with
                        // FLAG_ACTIVITY_CLEAR_TASK, which clears the current task and this screen
                        // with it, and it carries an autoJump extra set to true.
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                    }
                })
                .show();
    }

    public void updateLanguageText(Locale locale) {
        // Always unchecks the switch; the label depends only on whether locale equals CHINA, so
        // TAIWAN and null both get the second label.
        binding.languageSwitch.setChecked(false);

        if (Locale.CHINA.equals(locale)) {
            binding.languageText.setText(R.string.qiehuanfantizhongwen);
        } else {
            binding.languageText.setText(R.string.qiehuanjiantizhongwen);
        }
    }

    public void loginOut(View view) {
        // The user is cleared before navigating to login, and finish() keeps Back from returning
        // to a settings screen for a logged-out user.
        UserManager.clearUser();
        RoomNavigator.login(this);
        finish();
    }

    public void modifyPassword(View view) {
        RoomNavigator.buildRoute("/mine/setting/modify_password").navigation(this);
    }

    public void update(View view) {
        UpdateManager.checkUpdate(this, true);
    }

    public void clear(View view) {
        // Glide requires the memory cache to be cleared on the main thread and the disk cache off
        // it, so the disk clear goes through postTask while the memory clear runs inline.
        com.bumptech.glide.Glide.get(this).clearMemory();
        postTask(new Task2() {
            @Override
            public void run() {
                com.bumptech.glide.Glide.get(getAppContext()).clearDiskCache();
            }
        });
        // Either file may be null and is then skipped; a failed delete returns false and is
        // ignored.
        File file = CacheFiles.getPrimaryFile();
        File file2 = CacheFiles.getSecondaryFile();
        if (file != null) {
            file.delete();
        }
        if (file2 != null) {
            file2.delete();
        }
        // The completion toast is shown after a fixed one-second delay, whether or not the disk
        // cache clear has finished.
        getTaskQueue().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getString(R.string.qingliwancheng));
            }
        }, 1000L);
    }

    public void helper(View view) {
        // The help page host is whatever RequestManager reports as the current key, requested over
        // plain http.
        String url = "http://" + RequestManager.getCurrentKey() + "/api/customerServerInfo.php";
        WebActivity.launch(this, url, ResourceUtils.getString(R.string.kefuzhongxin));
    }

    public void notificationSwitch(View view) {
        // The handler flips the switch itself and then stores the new state, so the cached value
        // always matches what is displayed.
        binding.notificationSwitch.setChecked(!binding.notificationSwitch.isChecked());
        CacheManager.getInstance().put("notificationSwitch", binding.notificationSwitch.isChecked());
    }

    private void loadNotificationSwitch() {
        Boolean checked = (Boolean) CacheManager.getInstance().get("notificationSwitch");
        // A never-saved flag defaults to on.
        if (checked == null) {
            checked = true;
        }
        binding.notificationSwitch.setChecked(checked);
    }

    /**
     * Makes the whole parent row of versionText open the update check and shows "v" plus the
     * installed versionName; a NameNotFoundException for the app's own package is only logged,
     * leaving the text unchanged.
     */
    private void setupVersionInfo() {
        ((View) binding.versionText.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(v);
            }
        });
        binding.versionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.c_right_arrow_2_selector, 0);
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            binding.versionText.setText("v".concat(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
