/*
 * Shares the current anchor's room as a web link through the Umeng SDK to whichever platform is
 * passed in. The link's URL, title and description come from ShareUtils, and its thumbnail is the
 * anchor's avatar or, without one, the app icon drawn on white. Share outcomes are reported as
 * toasts, and only a successful share dismisses the helper. release frees the Umeng share API held
 * for the activity.
 */
package com.cylaria.abroad.shareLogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.cylaria.abroad.component.base.BaseFragmentHelper
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class UmengShareHelper : BaseFragmentHelper() {

    override fun share(share: Any?) {
        // Anything other than a SHARE_MEDIA, null included, makes the call a no-op.
        val media = share as? SHARE_MEDIA ?: return
        val web = UMWeb(ShareUtils.buildShareUrl("3", this.anchor))
        web.title = ShareUtils.getShareText(this.anchor)
        if (this.anchor.avatar != null) {
            web.setThumb(UMImage(BaseApplication.appComponent as Context, this.anchor.avatar))
        } else
            web.setThumb(UMImage(BaseApplication.appComponent as Context, this.createThumbnail()))
        web.description = ShareUtils.getRoomDescriptionOrDefault(this.anchor)
        ShareAction(this.activity as Activity)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.fenxiangchenggong))
                        dismiss()
                    }

                    // Cancel and error only toast and leave the helper open.
                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.quxiaofengxiang))
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.fenxiangshibai))
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                    }
                }).share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        return
    }

    override fun release() {
        UMShareAPI.get(this.activity as Context).release()
    }

    private fun createThumbnail(): Bitmap {
        val logo = BaseApplication.appComponent.getResources().getDrawable(R.mipmap.ic_app)
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, drawn under the logo.
        val layers = arrayOf<Drawable>(ColorDrawable(-1), logo)
        val layerDrawable = LayerDrawable(layers)
        // Bounds must be set before draw; a drawable with empty default bounds draws nothing. A
        // 96x96 icon gives a 96x96 bitmap.
        layerDrawable.setBounds(0, 0, logo.intrinsicWidth, logo.intrinsicHeight)
        // RGB_565 has no alpha channel, so transparent parts of the icon show the white layer.
        val bitmap = Bitmap.createBitmap(logo.intrinsicWidth, logo.intrinsicHeight, Bitmap.Config.RGB_565)
        layerDrawable.draw(Canvas(bitmap))
        return bitmap
    }
}
