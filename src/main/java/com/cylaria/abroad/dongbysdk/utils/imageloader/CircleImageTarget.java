/*
 * Shows a loaded bitmap clipped to a circle: Glide hands the decoded bitmap to setResource, which
 * wraps it in a circular RoundedBitmapDrawable and sets that on the view.
 */
package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 将加载的图片显示为圆形
 */
public class CircleImageTarget extends BitmapImageViewTarget{
    private Context context;
    private ImageView imageView;
    public CircleImageTarget(Context context, ImageView imageView) {
        super(imageView);
        this.context = context;
        this.imageView = imageView;
    }

    @Override protected void setResource(Bitmap bitmap) {
        // The context's Resources let the drawable match the screen density, and the view shows
        // this drawable in place of the plain bitmap the base class would set.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
