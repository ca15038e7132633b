/*
 * Shows a blurred cover image and a looping SVGA loading animation over a live room until the
 * stream reports that it is playing. The constructor either hides the overlay at once, when the
 * current user's id equals the room's id, or starts the cover image load and registers for events.
 * onActivityReady then builds the parser and queues the asset parse. The shared hidden flag is set
 * by hideSelf when the playing state arrives through dispatchEvent. The asynchronous parse and
 * delayed-start callbacks check that flag, so a late result never restarts an overlay that is
 * already gone.
 */
package com.cylaria.abroad.live.animation;

import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.event.CountEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.live.databinding.IncludeLoadingBinding;
import com.welraro.sdk.util.DimenUtils;
import com.example.liveview.livestream;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jp.wasabeef.blurry.Blurry;

public class SvgaLoadingPresenter extends BaseLifecycleComponent<IncludeLoadingBinding> {
    /**
     * Assigned only in onActivityReady, just before the task that uses it is queued.
     */
    private SVGAParser svgaPlayer;

    /**
     * Set by hideSelf and never cleared. Both parse callbacks read it.
     */
    private boolean hidden;

    public SvgaLoadingPresenter(final IncludeLoadingBinding binding, AnchorBean roomInfo) {
        setBinding(binding);
        // The current user's own room gets no loading overlay
        if (UserManager.getCurrentUser().getId().equals(roomInfo.getId())) {
            // registerEvents is not called in this branch, so receiverEvent gets no CountEvent for
            // this room.
            hideSelf();
        } else {
            // The load completes asynchronously. When isSuccess is false the background is left as
            // it was.
            ImageLoader.loadBitmap(BaseApplication.getAppComponent(), roomInfo.getShowImageUrl(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoaded(boolean isSuccess, Bitmap bitmap) {
                    if (isSuccess) {
                        try {
                            // Blurs with radius 10 straight into backgroundImage. Any exception is
                            // printed and swallowed, leaving the background unchanged.
                            Blurry.with(getContext2()).radius(10).from(bitmap).into(binding.backgroundImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Only needed for receiverEvent, which moves the loading view.
            registerEvents();
        }
    }

    @Override
    public void onActivityReady() {
        // Built here rather than in the constructor because it needs getContext2().
        svgaPlayer = new SVGAParser(getContext2());

        addRunnable(new Task2() {
            @Override
            public void run() {
                svgaPlayer.parse("loading.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // hideSelf may already have run while parsing, for example when playback
                        // started first. In that case the drawable is never attached.
                        if (!hidden) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            binding.loadingView.setImageDrawable(drawable);
                            // The animation starts 800 ms after the drawable is set. hidden is
                            // checked again because the overlay can be removed during that wait.
                            getMessageQueue().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!hidden) {
                                        binding.loadingView.startAnimation();
                                    }
                                }
                            }, 800L);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    private void hideSelf() {
        hidden = true;
        // Repeat calls do nothing: after the first removal the frame has no parent. stopAnimation
        // runs only together with that removal.
        if (binding != null && binding.rootFrame.getParent() != null) {
            ((ViewGroup) binding.rootFrame.getParent()).removeView(binding.rootFrame);
            binding.loadingView.stopAnimation();
        }
    }

    @Override
    public boolean dispatchEvent(Object event) {
        // Compares by identity with the enum constant. The event is still passed on to super
        // whether or not it matched.
        if (livestream.State.PLAYING == event) {
            hideSelf();
        }
        return super.dispatchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(CountEvent event) {
        // Type 1 lifts the loading animation by 107dp, anything else puts it back
        if (event.count == 1) {
            // A negative translationY moves the view up. Both branches animate over 300 ms.
            ViewCompat.animate(binding.loadingView).translationY(0 - DimenUtils.dp2px(107.0F)).setDuration(300).start();
        } else {
            ViewCompat.animate(binding.loadingView).translationY(0 - DimenUtils.dp2px(0.0F)).setDuration(300).start();
        }
    }
}
