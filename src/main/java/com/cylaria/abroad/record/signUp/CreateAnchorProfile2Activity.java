/*
 * Second sign-up step. It takes the phone, QQ and name passed in and lets the user choose a
 * family, enter an ID number and, for families that are not clearing ones, bank details, then pick
 * three photos, and posts everything in one request. The image picker writes photos to three fixed
 * cache files that onCreate deletes, so the submit checks pass only for photos picked since this
 * screen opened. Bank and city lists come from a startup request kept in a static field, and
 * chosen names come back as Messages through dispatchEvent. Validators run on every edit and again
 * during submit, which stops at the first failed check.
 */
package com.cylaria.abroad.record.signUp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.component.dialog.ImagePickerDialog;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.CreateAnchorProfile2Binding;
import com.cylaria.abroad.record.dialog.ShowBigImageDialog;

import java.io.File;
import java.io.IOException;

@Route(path = "/record/sign_up/create2")
public class CreateAnchorProfile2Activity extends ToolbarActivity<CreateAnchorProfile2Binding> {

    private ImagePickerDialog imagePicker = new ImagePickerDialog();
    private SelectBankDialog bankPicker = new SelectBankDialog();
    private SelectProvinceCityDialog cityPicker = new SelectProvinceCityDialog();
    /**
     * Static, so every instance shares it and it outlives recreation. Each onCreate requests it
     * again and replaces it only on a successful response; a failed one keeps the earlier value.
     */
    private static BankCityInfo bankCityData;
    /**
     * Family returned by the search screen. It is null until onActivityResult sets it, and
     * requestSubmit refuses to go on while it is null. Its isClearing flag decides whether bank
     * fields are required.
     */
    private BankListResponse.BankItem family;

    /**
     * Filled by ARouter.inject in onCreate and sent unchanged as phone, qq and real_name.
     */
    @Autowired 
    public String phone, qq, realName;
    /**
     * Fixed-name files in the cache directory that the picker writes to. Their existence is the
     * only evidence of a picked photo that requestSubmit checks.
     */
    private File idIconFile, idIconBackgroundFile, faceIconFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads phone, qq or realName.
        ARouter.getInstance().inject(this);
        showTitle(ResourceUtils.getString(R.string.qianyuezhubo));
        setupViews();
        loadBankData();
        idIconFile = new File(getCacheDir(), "idIcon");
        idIconBackgroundFile = new File(getCacheDir(), "idIconBackground");
        faceIconFile = new File(getCacheDir(), "faceIcon");
        // Deleting files left from an earlier visit makes the exists() checks in requestSubmit
        // fail until fresh photos are picked.
        idIconFile.delete();
        idIconBackgroundFile.delete();
        faceIconFile.delete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_anchor_profile2;
    }

    private void setupViews() {
        binding.tips.setText(Html.fromHtml(getString(R.string.ninbenrenyushengfenzhengzhengmingdeheying)));
        binding.tipsFace.setText(Html.fromHtml(ResourceUtils.getString(R.string.yongyuxuanchuanzhanshi_yigaozhiliangzipaiweijia)));
        // Both fields re-validate after every edit, so their tip views always match the current
        // text.
        binding.bankEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateBankCard();
            }
        });
        binding.idEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateIdentity();
            }
        });
    }

    /**
     * Tapping the ID tips text shows the ID example; any other view wired to this shows the face
     * example.
     */
    public void showExampleImage(View view) {
        if (view == binding.tips) {
            ShowBigImageDialog.show(R.mipmap.ic_id_example);
        } else {
            ShowBigImageDialog.show(R.mipmap.ic_face_example);
        }
    }

    public void selectImage(final View view) {
        // The picker is shared, so the ID-card settings (3, 5, 300, 500, free-style crop on) are
        // applied again on every call. Without this, the face branch's settings would stay in
        // effect for the next ID photo.
        imagePicker.setCircleDimmed(false);
        imagePicker.setFreeStyleCrop(true);
        imagePicker.setCropEnabled(true);
        imagePicker.setCropParams(3, 5, 300, 500);
        imagePicker.setCompressFormat(Bitmap.CompressFormat.JPEG);
        File file = null;
        if (view == binding.idIcon) {
            file = idIconFile;
        } else if (view == binding.idIconBackground) {
            file = idIconBackgroundFile;
        } else if (view == binding.faceIcon) {
            imagePicker.setCropParams(9, 6, 900, 600);
            imagePicker.setFreeStyleCrop(false);
            imagePicker.setCropEnabled(false);
            file = faceIconFile;
        }
        // A view other than the three image views leaves file null, and nothing opens.
        if (file != null) {
            imagePicker.setImageFile(file);
            imagePicker.show(new ImagePickerDialog.ImageSelectListener() {
                @Override
                public void onImageSelected(File file) {
                    // The listener's file is the picked file. The tapped view is tagged true and
                    // the image is loaded into it, with the upload placeholder passed to the
                    // loader.
                    view.setTag(true);
                    ImageLoader.load(getAppContext(), Uri.fromFile(file).toString(),
                            (ImageView) view, R.mipmap.ic_upload_img_placeholder);
                }
            });
        }
    }

    public void selectBank(View view) {
        // Does nothing while bankCityData is null, for example before the startup request returns.
        if (bankCityData != null && bankCityData.getBanks() != null) {
            bankPicker.setBanks(bankCityData.getBanks());
        }
    }

    public void selectProvinceCity(View view) {
        if (bankCityData != null && bankCityData.getCityList() != null) {
            cityPicker.setProvinces(bankCityData.getCityList());
        }
    }

    /**
     * Request code 10 must match the check in onActivityResult, which reads the chosen family.
     */
    public void searchFamily(View view){
        RoomNavigator.buildRoute("/record/sign_up/search_family")
                .navigation(this, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current family as it was.
        if(requestCode==10 && resultCode==Activity.RESULT_OK){
            family = (BankListResponse.BankItem) data.getSerializableExtra("family");
            if(family!=null){
                binding.selectedFamily.setText(family.getName());
                // A clearing family needs no bank details, so the bank inputs are disabled and
                // requestSubmit skips the bank checks and parameters. Choosing a non-clearing
                // family later enables them again.
                if(family.isClearing()){
                    binding.bankEdit.setEnabled(false);
                    binding.bankEdit.setHint(R.string.jiajujiesuan_buxuyaotianxieyinhangkaxinxi);
                    binding.provinceCityParent.setEnabled(false);
                    binding.bankParentLayout.setEnabled(false);
                } else {
                    binding.provinceCityParent.setEnabled(true);
                    binding.bankParentLayout.setEnabled(true);
                    binding.bankEdit.setEnabled(true);
                    binding.bankEdit.setHint(R.string.qingshurunindeyinhangkahao);
                }
            }
        }
    }

    @Override
    public boolean dispatchEvent(Object eventObject) {
        boolean eventProcessed = false;
        // A Message carries the chosen name in obj: what 1 sets the bank label and what 2 sets the
        // province/city label. Any Message counts as handled, even with another what value; other
        // events go to the parent.
        if (eventObject instanceof Message) {
            eventProcessed = true;
            Message msg = (Message) eventObject;
            String title = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    binding.selectedBank.setText(title);
                    break;
                case 2:
                    binding.selectedProvinceCity.setText(title);
                    break;
            }
        } else {
            eventProcessed = super.dispatchEvent(eventObject);
        }
        return eventProcessed;
    }

    private boolean validateIdentity() {
        String text = binding.idEdit.getText().toString();
        // Accepts 15 digits, or 17 digits followed by one digit or letter. For example,
        // 12345678901234567X passes and a 16-digit number fails. It also shows or hides the tip,
        // so every call updates the UI.
        boolean match = text.matches("^([0-9]{15}|[0-9]{17}[0-9a-zA-Z])$");
        if (!match) {
            binding.idTipsEdit.setVisibility(View.VISIBLE);
        } else {
            binding.idTipsEdit.setVisibility(View.GONE);
        }
        return match;
    }

    private boolean validateBankCard() {
        String text = binding.bankEdit.getText().toString();
        // Accepts 16 to 19 digits only. A 15-digit number, or one containing spaces, shows the
        // tip.
        boolean match = text.matches("^[0-9]{16,19}$");
        if (!match) {
            binding.bankTipsEdit.setVisibility(View.VISIBLE);
        } else {
            binding.bankTipsEdit.setVisibility(View.GONE);
        }
        return match;
    }

    public void requestSubmit(View view) {
        // Checks run in order and return at the first failure: family, ID number, bank details
        // when required, then photos. Nothing is sent unless all of them pass.
        RequestParams params = RequestParams.newAsyncParams();
        params.addParam("real_name", realName);
        params.addParam("qq", qq);
        params.addParam("phone", phone);
        if(family==null){
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingxuanzejiazu));
            return;
        }

        String identity = binding.idEdit.getText().toString();
        // Empty input gets an error icon on the field. Non-empty invalid input relies on the tip
        // that validateIdentity has just shown, and only refocuses the field and opens the
        // keyboard.
        if (identity.isEmpty()) {
            binding.idEdit.requestFocus();
            binding.idEdit.setError(ResourceUtils.getString(R.string.qingshurunideshengfenzhenghao), getResources().getDrawable(R.mipmap.ic_error_tips));
            return;
        } else if (!validateIdentity()) {
            binding.idEdit.requestFocus();
            KeyboardUtils.showKeyboard(binding.idEdit);
            return;
        }

        if(!family.isClearing()){
            String bankCard = binding.bankEdit.getText().toString();
            if (bankCard.isEmpty()) {
                binding.bankEdit.requestFocus();
                binding.bankEdit.setError(ResourceUtils.getString(R.string.qingshurunideyinhangkahao), getResources().getDrawable(R.mipmap.ic_error_tips));
                return;
            } else if (!validateBankCard()) {
                binding.bankEdit.requestFocus();
                KeyboardUtils.showKeyboard(binding.bankEdit);
                return;
            }
            String bankName = binding.selectedBank.getText().toString();
            // The bank label is filled only by a dispatchEvent message, so an empty label means no
            // bank was chosen.
            if (bankName.isEmpty()) {
                selectBank(binding.selectedBank);
                ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingxuanzeyinhangmingchen));
                return;
            }
            String pcity = binding.selectedProvinceCity.getText().toString();
            if (pcity.isEmpty()) {
                selectProvinceCity(null);
                ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingxuanzekaihushengshi));
                return;
            }

            params.addParam("bank_car", bankCard);
            params.addParam("bank_name", bankName);
            params.addParam("bank_area", pcity);
        }


        // The ID photos are checked before the face photo, so when none is picked the ID message
        // appears.
        if (!idIconFile.exists() || !idIconBackgroundFile.exists()) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingshangchuanshengfenzhengzhaopian));
            return;
        } else if(!faceIconFile.exists()){
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingshuangchuanfenmianzhaopian));
            return;
        }

        params.addParam("family_id", family.getId());
        params.addParam("remark", binding.remarkEdit.getText().toString());
        params.addParam("identity_car", binding.idEdit.getText().toString());
        // Each photo is read from its cache file and sent base64-encoded.
        params.addParam("identity_image", ImagePickerDialog.fileToBase64(idIconFile));
        params.addParam("identity_image2", ImagePickerDialog.fileToBase64(idIconBackgroundFile));
        params.addParam("anchor_image", ImagePickerDialog.fileToBase64(faceIconFile));

        RequestManager.sendRequest(getAppContext(), "/myprofile/apply_anchor.php", params.withDialog(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String json, IOException e) {
                // When success is false the callback does nothing, so the screen stays as it was
                // for another try.
                if (success) {
                    BaseResponse result = JsonUtils.fromJson(json, BaseResponse.class);
                    if (result.getResultState()) {
                        AlertDialog dialog = new AlertDialog.Builder(getAppContext())
                                .setMessage("提交成功！资料审核中，如有疑问请联系运营人员")
                                .setNegativeButton(R.string.queding, null)
                                .create();
                        // However the dialog is dismissed, this screen closes and the profile edit
                        // screen opens with FLAG_ACTIVITY_CLEAR_TOP. That flag clears the
                        // activities above an existing instance of that screen.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                                RoomNavigator.buildRoute("/mine/mine_edit_profile")
                                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(getAppContext());
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });
    }

    private void loadBankData() {
        // Runs on each onCreate; the result feeds selectBank and selectProvinceCity.
        RequestManager.sendRequest(getAppContext(), "/myprofile/procity_banks.php",
                RequestParams.newAsyncParams().removeVerification(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String json, IOException e) {
                if (success) {
                    BankCityInfo result = JsonUtils.fromJson(json, BankCityInfo.class);
                    // A parsed response that reports failure shows its description; a transport
                    // failure is ignored.
                    if (result.getResultState()) {
                        bankCityData = result;
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });
    }
}
