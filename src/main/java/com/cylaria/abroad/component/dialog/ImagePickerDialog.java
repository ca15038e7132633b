/*
 * onClick asks for the needed permission and then starts either the camera, which writes to
 * camera.jpg through a content Uri, or the system picker. onActivityResult routes the returned
 * image by cropEnabled, either to compressImage or to startCrop, whose UCrop screen comes back as
 * a third request code. Every successful path ends in the same field, imageFile, and in the
 * listener stored by show, so results are reported only when the dialog is opened with
 * show(listener). The setters only change fields read at those later steps, so they belong before
 * the user taps a button.
 */
package com.cylaria.abroad.component.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogSelectImageBinding;
import com.cylaria.abroad.component.manager.ImageFileHelper;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.PermissionListener;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionHelper;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Bottom dialog for picking a picture from the camera or the album. The final image is delivered
 * as imageFile through ImageSelectListener, after either UCrop cropping or Luban compression.
 */
public class ImagePickerDialog extends BaseBottomDialog<DialogSelectImageBinding> implements View.OnClickListener {
    /**
     * Both the UCrop output and the rename target after compression, so the listener is handed
     * this exact File on either path.
     */
    private File imageFile = ImageFileHelper.getCacheImageFile();
    /**
     * When true, results are compressed with Luban and no crop screen is shown; when false, they
     * go through UCrop.
     */
    private boolean cropEnabled = false;
    /**
     * Set only by show; while it is null, results are still produced but nobody is told.
     */
    private ImageSelectListener resultListener;
    /**
     * Passed to UCrop's setCircleDimmedLayer: true dims the area outside a circle rather than a
     * rectangle.
     */
    private boolean circleDimmed = true;
    /**
     * Off by default, so the crop frame keeps the aspectX:aspectY shape; true lets the user resize
     * the frame freely.
     */
    private boolean freeStyleCrop;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Default upper bound of the cropped result, in pixels, with the default 1:1 ratio.
     */
    private int maxWidth = 144;
    private int maxHeight = 144;
    /**
     * The format UCrop encodes imageFile in; the compression path does not read it.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    public interface ImageSelectListener {
        /**
         * Receives imageFile itself, and a later pick writes to the same path again.
         */
        void onImageSelected(File file);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.cameraButton)) {
            // A denied permission ends here: nothing is launched and the dialog stays open.
            PermissionHelper.requestCamera(new PermissionListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // With EXTRA_OUTPUT set, the photo goes to that Uri, so case 101 reads the
                        // file rather than the result Intent.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = ImageFileHelper.createImageFile();
                        // Nothing is launched when no file could be created for the camera output.
                        if (file != null) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // A content Uri from FileProvider lets the camera app write into this
                            // app's private cache.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileHelper.getUriForFile(file));
                            // Request codes: 100 is the album, 101 the camera and 102 the UCrop
                            // result, all handled in onActivityResult.
                            startActivityForResult(intent, 101);
                        }
                    }
                }
            });
        }else if (view.equals(binding.albumButton)) {
            PermissionHelper.requestWriteExternalStorage(new PermissionListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // ACTION_PICK returns the chosen image as a content Uri in the result's
                        // getData().
                        Intent albumIntent = new Intent(Intent.ACTION_PICK);
                        albumIntent.setType("image/*");
                        startActivityForResult(albumIntent, 100);
                    }
                }
            });
        }
    }

    /**
     * Redirects both the crop output and the compression target, from the next startCrop or
     * compressImage onwards.
     */
    public void setImageFile(File file) {
        this.imageFile = file;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_image;
    }

    @Override
    public void setupViews() {
        // The dialog listens to both buttons itself, and onClick tells them apart by view.
        binding.albumButton.setOnClickListener(this);
        binding.cameraButton.setOnClickListener(this);
    }

    public void show(ImageSelectListener listener) {
        // Stored before the dialog is shown, so a result arriving later finds it.
        this.resultListener = listener;
        super.showInCurrentActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the dialog stays open.
        if (resultCode == Activity.RESULT_OK) {
            // Each case either yields imageFile now or starts the step that will; only case 102
            // and the compression callback reach the listener.
            switch (requestCode) {
                case 100:
                    if (cropEnabled) {
                        // The picked image is decoded and re-encoded as a JPEG into a new file,
                        // which is then compressed.
                        File cameraImage = ImageFileHelper.createImageFile();
                        // copyUriToFile writes into camera.jpg, the same file the camera uses, so
                        // a picked image replaces the last photo.
                        copyUriToFile(data.getData(), cameraImage);
                        compressImage(cameraImage);
                        // The listener is called from onSuccess once compression finishes.
                        dismiss();
                    }else {
                        // Without a picked Uri there is nothing to crop, and the dialog stays
                        // open.
                        if (data != null && data.getData() != null) {
                            startCrop(data.getData());
                        }
                    }
                    break;
                case 101:
                    // createImageFile returns the same camera.jpg the capture intent was told to
                    // write, and createNewFile keeps an existing file, so this is the new photo.
                    File cameraImage = ImageFileHelper.createImageFile();
                    if (cropEnabled) {
                        compressImage(cameraImage);
                        dismiss();
                    }else {
                        // Cropping needs both a source file and imageFile as the crop output.
                        if (cameraImage != null && imageFile != null) {
                            // A file Uri works as the crop source here because the photo lies in
                            // the app's own cache.
                            startCrop(Uri.fromFile(cameraImage));
                        }
                    }
                    break;
                case 102:
                    // UCrop has written the result to imageFile, the output Uri given in
                    // startCrop.
                    dismiss();
                    if (resultListener != null) {
                        resultListener.onImageSelected(imageFile);
                    }
                    break;
            }
        }
    }

    /**
     * Crops into imageFile and does nothing when it is null. The zoom limit is 5x, the ratio is
     * aspectX:aspectY and the result is capped at maxWidth by maxHeight; the defaults are 1:1 and
     * 144 by 144. The result returns to this fragment with code 102.
     */
    private void startCrop(Uri uri) {
        if (imageFile != null) {
            // A plain file Uri is enough for the output because UCrop's screen runs inside this
            // app.
            Uri output = Uri.fromFile(imageFile);
            UCrop.Options options = new UCrop.Options();
            options.setMaxScaleMultiplier(5);
            options.setImageToCropBoundsAnimDuration(666);
            options.setCircleDimmedLayer(circleDimmed);
            options.setShowCropFrame(true);
            options.setFreeStyleCropEnabled(freeStyleCrop);
            options.setCompressionFormat(compressFormat);
            UCrop.of(uri, output)
                    .withAspectRatio(aspectX, aspectY)
                    .withOptions(options)
                    .withMaxResultSize(maxWidth, maxHeight)
                    .start(getContext(), this, 102);
        }
    }

    public void setFreeStyleCrop(boolean freeStyleCrop) {
        this.freeStyleCrop = freeStyleCrop;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    /**
     * true sends each result to compressImage, false to startCrop; the flag is read when the
     * result arrives, not when picking starts.
     */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setCircleDimmed(boolean circleDimmed) {
        this.circleDimmed = circleDimmed;
    }

    /**
     * 设置剪裁比例
     *
     * @param aspectX   宽比例
     * @param aspectY   竖比例
     * @param maxWidth  剪裁后最大宽度
     * @param maxHeight 剪裁后最大高度
     */
    public void setCropParams(int aspectX, int aspectY, int maxWidth, int maxHeight) {
        // Example: setCropParams(16, 9, 1280, 720) gives a 16:9 frame and an output no larger than
        // 1280 by 720 pixels.
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * 压缩图片
     */
    private void compressImage(File cameraImage) {
        // Luban writes into imageFile's directory and leaves files of 100 KB or less uncompressed.
        // On error only the progress dialog is closed, and the listener is not called.
        if (imageFile != null) {
            Luban.with(getAppContext())
                    .load(cameraImage)
                    .ignoreBy(100)
                    .setTargetDir(imageFile.getParent())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // A progress dialog tied to the activity covers the compression, and
                            // both onSuccess and onError close it.
                            RequestManager.INSTANCE.showDialog(getActivity());
                        }

                        @Override
                        public void onSuccess(File file) {
                            RequestManager.INSTANCE.dismissForContext(getActivity());
                            if (file != null && imageFile != null) {
                                // Moves the compressed output onto imageFile so the listener reads
                                // the path that was configured.
                                file.renameTo(imageFile);
                            }
                            if (resultListener != null) {
                                resultListener.onImageSelected(imageFile);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            RequestManager.INSTANCE.dismissForContext(getActivity());
                        }
                    }).launch();
        }
    }

    /**
     * Writes the image as a JPEG at quality 100. Nothing is written when the resolver returns no
     * stream, and I/O errors are only printed.
     */
    private void copyUriToFile(Uri srcUri, File destFile) {
        try {
            InputStream src = getContext().getContentResolver().openInputStream(srcUri);
            if (src != null) {
                // decodeStream reads the whole image into memory at full size before it is
                // re-encoded.
                Bitmap bitmap = BitmapFactory.decodeStream(src);
                FileOutputStream out = new FileOutputStream(destFile);
                // Any source format, PNG included, ends up as a JPEG here; quality 100 keeps the
                // compression loss as low as JPEG allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转base64格式
     */
    public static String fileToBase64(File file) {
        // Reads the whole file into one buffer sized from available(). NO_WRAP gives a single line
        // without breaks. Any exception shows a toast and returns null.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            bos.write(buffer);
            bos.close();
            byte[] bytes = bos.toByteArray();
            if (bytes != null) {
                // Base64 yields 4 characters for every 3 bytes, rounded up: a 30,000-byte file
                // gives 40,000 characters.
                base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // This static helper reports the failure to the user itself, and callers only see
            // null.
            ToastUtils.showToast(ResourceUtils.getString(R.string.tupianjiazaishibai));
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * bitmap转base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null, after a toast, when encoding throws; otherwise it returns the PNG bytes as
        // one Base64 line.
        String mBase64 = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless; the quality value 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] bytes = outputStream.toByteArray();
            outputStream.close();
            if (bytes != null) {
                mBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.tupianjiazaishibai));
            e.printStackTrace();
        }
        return mBase64;
    }
}
