/*
 * Lets the user edit their profile and shows the controls for applying to be an anchor. A tapped
 * field row prepares its dialog, and the chosen value comes back through dispatchEvent as a
 * Message whose what code picks the field. dispatchEvent keeps the value in a pending field and
 * calls submitChanges, which posts every non-null pending field in one request, clears them once
 * accepted, and refreshes the user so initEditors can redraw. A picked avatar file takes the same
 * path through onImageSelected. On each resume the anchor application status is fetched and stored
 * as the apply button's tag, and wantToDoAnchor routes by that stored reply.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ActivityEditProfileBinding;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.dialog.DateWheelDialog;
import com.cylaria.abroad.component.dialog.EditMailDialog;
import com.cylaria.abroad.component.dialog.EditNameDialog;
import com.cylaria.abroad.component.dialog.EditSignatureDialog;
import com.cylaria.abroad.component.dialog.ImagePickerDialog;
import com.cylaria.abroad.component.dialog.SexWheelDialog;
import com.cylaria.abroad.component.event.CodeEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.BitmapCompressor;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/mine/mine_edit_profile")
public class EditProfileActivity extends ToolbarActivity<ActivityEditProfileBinding> implements ImagePickerDialog.ImageSelectListener {

    /**
     * Set in onDestroy so that initEditors, which can run late from the profile refresh callback
     * in submitChanges, returns early once the activity is gone.
     */
    private boolean destroyed = false;
    /**
     * initEditors builds all six dialogs, and it runs again after every accepted submit, so each
     * of these fields then points at a fresh instance.
     */
    private EditNameDialog nicknameEditor;
    private EditSignatureDialog signatureEditor;
    private EditMailDialog emailEditor;
    private DateWheelDialog ageEditor;
    private SexWheelDialog sexEditor;
    private ImagePickerDialog avatarPicker;

    /**
     * Pending edits, where null means unchanged. submitChanges sends only non-null ones, and they
     * are cleared once the server accepts them.
     */
    private String signature, sex, mail, birthdayDate, avatarPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.bianjiziliao));

        // Without registration receiveEvent below would never get CodeEvent posts.
        registerEventBus();

        initEditors();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the sign-up routes opened by wantToDoAnchor
        // fetches the application status again.
        checkApplyStatus();
        updateAnchorView();
    }

    /**
     * Every CodeEvent, whatever it carries, only re-checks whether the current user is an anchor
     * for the modify button.
     */
    @Subscribe
    public void receiveEvent(CodeEvent event) {
        updateAnchorView();
    }

    private void initEditors() {
        if (destroyed) {
            return;
        }
        // The bound user supplies the text fields, while the avatar image is loaded separately
        // through ImageLoader.
        binding.setUser(UserManager.getCurrentUser());
        ImageLoader.load(
                getAppContext(),UserManager.getCurrentUser().getAvatar(),binding
                        .avatarImage);

        nicknameEditor = new EditNameDialog();
        signatureEditor = new EditSignatureDialog();
        emailEditor = new EditMailDialog();
        ageEditor = new DateWheelDialog();
        sexEditor = new SexWheelDialog();
        avatarPicker = new ImagePickerDialog();

        // The birthday label goes through setBirthdayText, the same method dispatchEvent uses when
        // a new date arrives.
        setBirthdayText(UserManager.getCurrentUser().getBirthdayDate());
    }

    /**
     * Rows are matched as the parent of their text or image view, so v must be the row container
     * itself, not the inner view. Each branch logs its own analytics event before preparing its
     * dialog with the current user's values.
     */
    public void onClick(View v) {
        if (v.equals(binding.nicknameText.getParent())) {
            Analytics.onEvent(getAppContext(),"profile_nickname");
            nicknameEditor.setUserProfile(UserManager.getCurrentUser());
        } else if (v.equals(binding.signatureText.getParent())) {
            Analytics.onEvent(getAppContext(),"profile_signture");
            signatureEditor.setUserProfile(UserManager.getCurrentUser());

        } else if (v.equals(binding.emailText.getParent())) {
            Analytics.onEvent(getAppContext(),"profile_email");
            emailEditor.setUserProfile(UserManager.getCurrentUser());
        } else if (v.equals(binding.ageText.getParent())) {
            Analytics.onEvent(getAppContext(),"profile_age");
            // The stored birthday is treated as seconds and handed over as milliseconds; for
            // example, 86400 becomes 86400000. The long literal keeps the product from overflowing
            // int.
            ageEditor.setDefaultTime(UserManager.getCurrentUser().getBirthday() * 1000L);
        } else if (v.equals(binding.sexText.getParent())) {
            Analytics.onEvent(getAppContext(),"profile_sex");
            sexEditor.setSelectedSex(UserManager.getCurrentUser().getSexConvert());
        } else if (v.equals(binding.avatarImage.getParent())) {
            Analytics.onEvent(getAppContext(),"profile_avatar");
            avatarPicker.show(this);
        }
    }

    /**
     * Only Message events are handled here, and all events still go on to super. For codes 1, 2, 4
     * and 5 the assignment inside the call stores the pending value and updates the label in one
     * step.
     */
    @Override
    public boolean dispatchEvent(Object theEvent) {
        if (theEvent instanceof Message) {
            switch (((Message) theEvent).what) {
                case 1:
                    binding.sexText.setText(sex = (String) ((Message) theEvent).obj);
                    break;
                case 2:
                    setBirthdayText(birthdayDate = (String) ((Message) theEvent).obj);
                    break;
                case 3:
                    // The nickname only updates its label; no pending field holds it.
                    binding.nicknameText.setText((String) ((Message) theEvent).obj);
                    break;
                case 4:
                    binding.signatureText.setText(signature = (String) ((Message) theEvent).obj);
                    break;
                case 5:
                    binding.emailText.setText(mail = (String) ((Message) theEvent).obj);
                    break;

            }
            // every change except the nickname is sent to the server here
            if (((Message) theEvent).what != 3) {
                submitChanges();
            }

        }
        return super.dispatchEvent(theEvent);
    }

    public void setBirthdayText(String test) {
        binding.ageText.setText(test);
    }

    /**
     * Called on resume and for each CodeEvent, so visibility follows the latest user; the listener
     * is set again each time, replacing the previous one.
     */
    private void updateAnchorView() {
        if (UserManager.getCurrentUser().isAnchor()) {
            binding.modifyShowButton.setVisibility(View.VISIBLE);
        } else {
            binding.modifyShowButton.setVisibility(View.GONE);
        }
        binding.modifyShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomNavigator.buildRoute("/record/modify_show").navigation(view.getContext());
            }
        });
    }


    private void submitChanges() {
        // With no pending edit it only shows a toast and sends no request.
        if (signature == null && sex == null && mail == null && birthdayDate == null && avatarPath == null) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.nimeiyouxiugaiziliao));
            return;
        }
        RequestParams params = RequestParams.newAsyncParams();
        if (signature != null) {
            params.addParam("signature", signature);
        }
        if (sex != null) {
            // sex holds the converted form that the sex dialog returns; a throwaway UserInfo turns
            // it back through setSexConvert, and getSex gives the int that is sent.
            UserInfo userInfo = new UserInfo();
            userInfo.setSexConvert(sex);
            params.addIntParam("sex", userInfo.getSex());
        }
        if (birthdayDate != null) {
            params.addParam("birthdayDate", birthdayDate);
        }
        if (mail != null) {
            params.addParam("mail", mail);
        }
        if (avatarPath != null) {
            // If compression returns null the image part is left out, but the other pending fields
            // are still sent.
            ByteArrayOutputStream baos = BitmapCompressor.compressImage(avatarPath);
            // The name keeps the leading slash: "/storage/pics/a.jpg" gives "/a.jpg".
            String fileName = avatarPath.substring(avatarPath.lastIndexOf("/"));
            if (baos != null) {
                params.addFileParam("image", new RequestParams.FileParam(baos.toByteArray(), fileName, "images/*"));
            }
        }

        RequestManager.sendRequest(null, "/myprofile/editinfo.php", params, new HttpCallback() {
            @Override
            public void onResponse(boolean successful, String content, IOException exception) {
                // On a transport failure nothing is shown and the pending values stay set, so the
                // next change resends them with it.
                if (successful) {
                    BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                    if (response.getResultState()) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.xiugaichenggong));
                        // Pending values are cleared only on acceptance; after a rejection they
                        // stay and ride along with the next submit.
                        signature = sex = mail = birthdayDate = avatarPath = null;

                        // The callback ignores its success flag and always calls initEditors,
                        // which rebinds from whatever user UserManager then holds.
                        ProfileApi.refreshUserInfo(null, new ProfileApi.ResultCallback<Void>() {
                            @Override
                            public void onResult(boolean successful, Void result, IOException exception) {
                                initEditors();
                            }
                        });
                    } else {
                        ToastUtils.showToastNow(response.getDescription());
                    }
                }
            }
        });
    }

    @Override
    public void onImageSelected(File path) {
        // The avatar is submitted at once together with any other pending edits.
        avatarPath = path.getAbsolutePath();
        submitChanges();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public void wantToDoAnchor(final View view) {
        // The tag is the reply stored by checkApplyStatus; it is null until the first status reply
        // arrives, so earlier taps do nothing.
        BaseResponse response = (BaseResponse) view.getTag();
        if (response == null) {
            return;
        }
        // application accepted but the user is not an anchor yet: show the state page asking to log in again
        if (response.getResultState() && !UserManager.getCurrentUser().isAnchor()) {
            response.setResultCode(4);
            response.setDescription("审核成功-请重新登录");
        }
        // Code 0 opens the create route, code 1 hides the apply button, and codes -1 to 4 except 0
        // and 1 pass the whole reply to the state page; any other code is ignored.
        switch (response.getResultCode()) {
            case 0: //create
                RoomNavigator.buildRoute("/record/sign_up/create").navigation(getAppContext());
                break;
            case 1:
                binding.applyAnchorButton.setVisibility(View.INVISIBLE);
                break;
            case -1:
            case 2:
            case 3:
            case 4:
                RoomNavigator.buildRoute("/record/sign_up/state").withSerializable("result", response).navigation(getAppContext());
                break;
            default:
                break;
        }
    }

    /**
     * Visibility and the tag change only on a successful transport, so a failed call leaves both
     * as they were.
     */
    private void checkApplyStatus() {
        RequestManager.sendRequest(this, "/myprofile/apply_check.php", RequestParams.newAsyncParams().withDialog().removeVerification(), new HttpCallback() {
            @Override
            public void onResponse(boolean successful, String content, IOException exception) {
                if (successful) {
                    BaseResponse resp = JsonUtils.fromJson(content, BaseResponse.class);
                    binding.applyAnchorButton.setTag(resp);
                    // The button is hidden only when the server reports success and the local user
                    // is already an anchor; every other reply leaves it visible for
                    // wantToDoAnchor.
                    if (resp.getResultState() && UserManager.getCurrentUser().isAnchor()) {
                        binding.applyAnchorButton.setVisibility(View.INVISIBLE);
                    } else {
                        binding.applyAnchorButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
