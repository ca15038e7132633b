/*
 * Shrinks an image file into in-memory JPEG bytes in two stages. compressImage first reads only
 * the dimensions, then picks a subsampling factor with calculateSampleSize so the decoded bitmap
 * lands near 480x800, and decodes it. compressBitmap then re-encodes at falling JPEG quality until
 * the output is at most 40 KiB by integer division, or until the quality would go negative.
 */
package com.cylaria.abroad.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    /**
     * Returns null when the file cannot be decoded. Otherwise it returns the JPEG bytes of a copy
     * subsampled toward 480x800.
     */
    public static ByteArrayOutputStream compressImage(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // 先只解码图片的尺寸信息
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. For an undecodable
        // file they stay -1, which gives a sample size of 1 and a null bitmap below.
        BitmapFactory.decodeFile(filePath, opts);

        // 计算压缩比,1就是原比例
        opts.inSampleSize = calculateSampleSize(opts, 480, 800);
        Log.i("MainActivity", "inSampleSize:" + opts.inSampleSize);

        // 内存不足时可被回收
        opts.inPurgeable = true;

        opts.inInputShareable = true;

        // 解码完整图片到内存
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap != null) {
            return compressBitmap(bitmap);
        }
        return null;
    }

    private static ByteArrayOutputStream compressBitmap(Bitmap srcBitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        // Quality drops in smaller steps as the output shrinks. Example: 500 KB at quality 100
        // drops by 32 to 68. If that encoding yields 150 KB, it drops by 17 to 51.
        int options = 100;
        while (true) {
            // Sizes are compared in whole KiB, so anything under 41×1024 bytes counts as 40 and
            // ends the loop.
            if (!(out.toByteArray().length / 1024 > 300)) {
                if (!(out.toByteArray().length / 1024 > 200)) {
                    if (!(out.toByteArray().length / 1024 > 100)) {
                        if (!(out.toByteArray().length / 1024 > 65)) {
                            if (!(out.toByteArray().length / 1024 > 47)) {
                                if (!(out.toByteArray().length / 1024 > 40)) {
                                    break;
                                } else {
                                    options -= 2;
                                }
                            } else {
                                options -= 3;
                            }
                        } else {
                            options -= 6;
                        }
                    } else {
                        options -= 17;
                    }
                } else {
                    options -= 22;
                }
            } else {
                options -= 32;
            }

            // Stops before encoding at a negative quality, so the stream keeps the last encoding
            // made at quality 0 or above.
            if (options < 0) {
                break;
            }

            out.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        }

        out.toByteArray();

        return out;
    }

    /**
     * Returns the larger of the two rounded size-to-bound ratios, or 1 when both sides fit.
     * Example: 1080x1920 gives round(2.25)=2 and round(2.4)=2, so 2. 3000x4000 gives round(6.25)=6
     * and 5, so 6.
     */
    public static int calculateSampleSize(BitmapFactory.Options opts, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        if (height > maxHeight || width > maxWidth) {
            int heightRatio = Math.round((float) height / (float) maxHeight);
            int widthRatio = Math.round((float) width / (float) maxWidth);
            inSampleSize = (heightRatio >= widthRatio) ? heightRatio : widthRatio;

        }
        return inSampleSize;
    }
}
