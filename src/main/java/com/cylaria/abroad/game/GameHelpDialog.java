/*
 * Shows a dialog holding one image: setImageUrl stores the URL and displays the dialog, and
 * setupViews loads that URL into the image view if one was set.
 */
package com.cylaria.abroad.game;

import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.game.databinding.DialogHelperBinding;

public class GameHelpDialog extends BaseDialog<DialogHelperBinding> {

    private String imageUrl;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_helper;
    }

    @Override
    public void setupViews() {
        if(imageUrl != null) {
            ImageLoader.load(BaseApplication.getAppComponent(), imageUrl, binding.imageView, 0);
        }
    }

    /**
     * The URL is stored before showing so setupViews can read it.
     */
    public void setImageUrl(String url) {
        imageUrl = url;

        super.showInCurrentActivity();
    }


}
