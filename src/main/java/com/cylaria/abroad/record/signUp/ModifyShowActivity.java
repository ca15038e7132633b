/*
 * Lets the current user view their show image, pick a replacement and submit it. On start it looks
 * up the user's room and loads its show image into the first image view. Picking decodes the file
 * into a bitmap, keeps it base64-encoded in encodedImage and previews it in the second view.
 * Submitting sends that string; on success it shows a confirmation dialog and resets the preview.
 */
package com.cylaria.abroad.record.signUp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.dialog.ImagePickerDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.ModifyShowBinding;
import com.cylaria.abroad.record.dialog.ShowBigImageDialog;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 修改封面图
 */
@Route(path = "/record/modify_show")
public class ModifyShowActivity extends ToolbarActivity<ModifyShowBinding> {

    /**
     * Set only by a successful pick, and cleared after a successful submit or a failed decode.
     * This is exactly the value sent as new_anchor_image.
     */
    private String encodedImage;
    private SubmitSucceededDialog uploadHelper;
    private ImagePickerDialog imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("修改封面图");
        initView3();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_show;
    }

    private AnchorBean anchorInfo;

    private void initView3(){
        // The callback may receive a null anchor. In that case a null URL is passed, so firstImage
        // gets no remote image.
        RoomNavigator.findRoom(this, UserManager.getCurrentUser().getId(), new Function1() {
            @Override
            public Object invoke( Object o) {
                return onAnchorLoaded((AnchorBean) o);
            }

            public Unit onAnchorLoaded(AnchorBean anchor) {
                anchorInfo = anchor;
                ImageLoader.load(getAppContext(), anchorInfo == null ? null : anchorInfo.getShowImageUrl(), binding.firstImage, 0);
                return null;
            }
        });
        // Appends a red, size-14 example label to the existing text; clicking the text opens the
        // face example image.
        SpanUtils span = new SpanUtils();
        span.append(binding.pendingShowImage.getText()).append("(示例图片)").setFontSize(14, true)
                .setForegroundColor(Color.parseColor("#ff1616"));

        binding.pendingShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowBigImageDialog.show(R.mipmap.ic_face_example);
            }
        });
        binding.pendingShowImage.setText(span.create());

        binding.secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubmit();
            }
        });
    }


    private void requestSubmit(){
        RequestManager.sendRequest(null, "/myprofile/new_anchor_image.php",
                RequestParams.newCachedParams().addParam("new_anchor_image", encodedImage), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String json, IOException e) {
                if (success) {
                    BaseResponse result = JsonUtils.fromJson(json, BaseResponse.class);
                    // After success the preview returns to the add-picture icon and showNowIcon
                    // reappears, the same state as before any pick.
                    if (result.getResultState()) {
                        resetUpload();
                        encodedImage = null;
                        binding.secondImage.setImageResource(R.mipmap.ic_add_pic);
                        binding.showNowIcon.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });
    }

    private void pickImage(){
        // Created on first use and then reused. Its settings are applied again on every call, so
        // each pick behaves the same way.
        if(imagePicker==null){
            imagePicker = new ImagePickerDialog();
        }
        imagePicker.setCircleDimmed(false);
        imagePicker.setCropParams(9, 6, 900, 600);
        imagePicker.setFreeStyleCrop(false);
        imagePicker.setCropEnabled(false);
        imagePicker.show(new ImagePickerDialog.ImageSelectListener() {
            @Override
            public void onImageSelected(File file) {
                // A file that cannot be decoded gives a null bitmap, or an exception that is
                // caught here. Either way, encodedImage and the preview are reset rather than
                // keeping an older pick.
                Bitmap bitmap=null;
                try {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (bitmap!=null) {
                    encodedImage = ImagePickerDialog.bitmapToBase64(bitmap);
                    binding.secondImage.setImageBitmap(bitmap);
                    binding.showNowIcon.setVisibility(View.GONE);
                } else {
                    encodedImage = null;
                    binding.secondImage.setImageResource(R.mipmap.ic_add_pic);
                    binding.showNowIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void resetUpload() {
        // The success dialog is created once and reused for later submits.
        if (uploadHelper == null) {
            uploadHelper = new SubmitSucceededDialog();
        }
        uploadHelper.showInCurrentActivity();
    }
}
