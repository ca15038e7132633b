package com.cylaria.abroad.live.animation;

import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;
import com.cylaria.abroad.live.bigAnim.BigAnimPresenter;
import com.cylaria.abroad.live.combo.ComboPresenter;
import com.cylaria.abroad.live.databinding.IncludeAnimViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hosts the room's animation layers; each is built and added as a child once the activity is
 * ready.
 */
public class LiveRoomPresenter extends BaseLifecycleComponent<IncludeAnimViewBinding> {
    private final AnchorBean roomInfo;
    /**
     * Both callbacks do nothing and are shared by every child below except BigAnimPresenter.
     */
    private Function1<AnimationItem, Unit> onSuccess = new Function1<AnimationItem, Unit>() {
        @Override
        public Unit invoke(AnimationItem animationItem) {
            return null;
        }
    };
    private Function1<AnimationItem, Unit> onFailure = new Function1<AnimationItem, Unit>() {
        @Override
        public Unit invoke(AnimationItem animationItem) {
            return null;
        }
    };

    public LiveRoomPresenter(AnchorBean roomInfo, IncludeAnimViewBinding animView) {
        this.roomInfo = roomInfo;
        setBinding(animView);
    }

    @Override
    public void onActivityReady() {
        // Children are added in this order; each of the first four gets only the room id and,
        // except BigAnimBroadcastView, its own view from the binding.
        addChild(new GiftAnimRequest(roomInfo.getRoomId(), binding.honouredGuestWelcome)
                .setOnEnd(onSuccess).setOnStart(onFailure));
        addChild(new BroadcastBannerView(roomInfo.getRoomId(), binding.broadcastLayout)
                .setOnEnd(onSuccess).setOnStart(onFailure));
        addChild(new ComboPresenter(roomInfo.getRoomId(), binding.comboView)
                .setOnEnd(onSuccess).setOnStart(onFailure));
        addChild(new BigAnimBroadcastView(roomInfo.getRoomId())
                .setOnEnd(onSuccess).setOnStart(onFailure));
        // BigAnimPresenter takes the whole room info and gets no callbacks.
        addChild(new BigAnimPresenter(binding.svgaImageView, roomInfo));
    }
}
