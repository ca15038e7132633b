/*
 * Bottom dialog with two share buttons, one to WEIXIN sessions and one to WEIXIN_CIRCLE.
 * setShareInfo stores the anchor, shows the dialog and logs a live_share event. setupViews tags
 * each button with one of the provider's two share items. A tap creates, attaches and caches a
 * handler of that item's platform class, then shares to the button's medium. Detach releases every
 * handler and empties the cache, and activity results go to the last handler used.
 */
package com.cylaria.abroad.shareLogin;

import android.content.Intent;
import android.view.View;

import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.PlatformInfo;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.provider.FragmentService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.shareLogin.databinding.WechatShareDialogBinding;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class WechatShareDialog extends BaseBottomDialog<WechatShareDialogBinding> implements View.OnClickListener {

    /**
     * Looked up once when the dialog is constructed; may be null, which setupViews checks.
     */
    private FollowService shareProvider = (FollowService) RoomNavigator.getService("/share/main");
    /**
     * At most one handler per platform class, reused across taps until detach.
     */
    private Map<Class, FragmentService> handlerCache = new HashMap<>();
    /**
     * Most recently used handler, the target for onActivityResult.
     */
    private FragmentService shareHandler;
    private AnchorBean shareInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wechat_share;
    }

    @Override
    public void setupViews() {
        binding.sessionShareButton.setOnClickListener(this);
        binding.timelineShareButton.setOnClickListener(this);
        // Tags are set only when exactly two items exist; onClick relies on each button carrying
        // one.
        if (shareProvider != null && shareProvider.getShareItems() != null && shareProvider.getShareItems().size() == 2) {
            binding.sessionShareButton.setTag(shareProvider.getShareItems().get(0));
            binding.timelineShareButton.setTag(shareProvider.getShareItems().get(1));
        }
    }

    public void setShareInfo(AnchorBean bean) {
        shareInfo = bean;
        showInCurrentActivity();
        Analytics.onEvent(getContext(), "live_share");
    }

    @Override
    public void onClick(View view) {
        PlatformInfo info = (PlatformInfo) view.getTag();
        try {
            shareHandler = handlerCache.get(info.getPlatformClass());
            if (shareHandler == null) {
                // The platform class needs an accessible no-argument constructor. attach runs only
                // here, so a cached handler keeps the shareInfo it had at creation.
                shareHandler = (FragmentService) info.getPlatformClass().newInstance();
                shareHandler.attach(getActivity(), this, shareInfo);
                handlerCache.put(info.getPlatformClass(), shareHandler);
            }
            // The same handler serves both buttons; only the target medium differs.
            if (view == binding.sessionShareButton) {
                shareHandler.share(SHARE_MEDIA.WEIXIN);
            } else {
                shareHandler.share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        for (Map.Entry<Class, FragmentService> handler : handlerCache.entrySet()) {
            if (handler.getValue() != null) {
                handler.getValue().release();
            }
        }
        // Emptied so a later tap creates and attaches fresh handlers.
        handlerCache.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHandler != null) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
