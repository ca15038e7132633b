// Stand-in for the uCrop library (com.yalantis.ucrop), which no registry serves. It has no crop
// screen: start() cuts the centre of the source image to the aspect ratio (the whole image when
// free-style cropping is on), scales it down to the maximum result size, writes it to the output
// Uri in the chosen format and hands the result back to the fragment as an activity result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    private final Uri source;
    private final Uri output;
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;
    private Options options = new Options();

    private UCrop(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    public static UCrop of(Uri source, Uri output) {
        return new UCrop(source, output);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (!options.freeStyleCrop && aspectX > 0 && aspectY > 0) {
                if (width * aspectY > height * aspectX) {
                    width = Math.round(height * aspectX / aspectY);
                } else {
                    height = Math.round(width * aspectY / aspectX);
                }
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            }
            float scale = Math.min(1f, Math.min(maxWidth > 0 ? (float) maxWidth / width : 1f, maxHeight > 0 ? (float) maxHeight / height : 1f));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                bitmap.compress(options.compressFormat, 90, out);
            }
            // The result is delivered at once, on this thread, before start() returns, with the
            // output Uri as the Intent data; uCrop opens its crop screen and later returns the Uri
            // in an extra read by UCrop.getOutput.
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            // Failures come back as RESULT_CANCELED with no Intent, where uCrop returns its
            // RESULT_ERROR code with the error attached.
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /** Settings of the crop; the ones that only shape the crop screen are kept but unused here. */
    public static class Options {
        private boolean freeStyleCrop;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private int maxScaleMultiplier;
        private int animDuration;
        private boolean circleDimmedLayer;
        private boolean showCropFrame;

        public void setMaxScaleMultiplier(float multiplier) {
            maxScaleMultiplier = (int) multiplier;
        }

        public void setImageToCropBoundsAnimDuration(int duration) {
            animDuration = duration;
        }

        public void setCircleDimmedLayer(boolean circle) {
            circleDimmedLayer = circle;
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCrop = enabled;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressFormat = format;
        }
    }
}
