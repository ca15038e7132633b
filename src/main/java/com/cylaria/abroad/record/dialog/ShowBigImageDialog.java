/*
 * Shows an image in a dialog dimmed to 0.65 over the current activity. show packs a resource id
 * into the arguments, and setupViews reads it back once the layout is bound.
 */
package com.cylaria.abroad.record.dialog;

import android.os.Bundle;

import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.BigImageDialogBinding;

public class ShowBigImageDialog extends BaseDialog<BigImageDialogBinding> {

    public static final void show(int url) {
        ShowBigImageDialog dialog = new ShowBigImageDialog();
        Bundle args = new Bundle();
        args.putInt("url", url);
        dialog.setArguments(args);
        dialog.showInCurrentActivity();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_show_big_image;
    }

    @Override
    public void setupViews() {
        // -1 marks that no resource id was given. Only then is the "url" argument read as a string
        // and loaded through ImageLoader with placeholder 0.
        int url = getArguments().getInt("url", -1);
        if (url != -1) {
            binding.image.setImageResource(url);
        } else {
            ImageLoader.load(this, getArguments().getString("url"), binding.image, 0);
        }
    }

    @Override
    public float getDimAmount() {
        return 0.65f;
    }
}
