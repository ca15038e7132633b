/*
 * Plays another user's live stream into a GL render view through the native livestream player.
 * initData creates the renderer. setAnchor stores the anchor and defers startPlayback until the
 * fragment is attached. startPlayback builds the play URL, registers this fragment as the state
 * callback and creates one native player, then resumePlay initialises and starts it.
 * releaseResources stops the player, and each state change is forwarded with sendEvent.
 */
package com.cylaria.abroad.live.base;

import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.databinding.FragmentPlayerBinding;
import com.example.liveview.ViEAndroidGLES20;
import com.example.liveview.ViERenderer;
import com.example.liveview.livestream;

public class LivePlayerFragment extends BaseBindingFragment<FragmentPlayerBinding> implements livestream.CallBack {

    private ViEAndroidGLES20 renderView;
    private boolean playing = false;
    private AnchorBean anchor;
    private String playUrl;
    /**
     * -1 means no native player exists; startPlayback creates one only while this is negative, and
     * stopPlayback sets it back to -1 so a later start creates a new one.
     */
    private int playerId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    public void initData() {
        renderView = ViERenderer.CreateRenderer(getContext(), true, null);
    }


    public void setAnchor(AnchorBean anchor) {
        this.anchor = anchor;
        runWhenAttached(new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        });
    }

    private void startPlayback() {
        // Both the renderer from initData and an anchor from setAnchor are needed; if either is
        // missing, nothing happens.
        if (renderView == null || anchor == null) {
            return;
        }

        // The parent check keeps a repeated start from adding the same view again, which a
        // ViewGroup refuses with an exception.
        if (renderView.getParent() == null) {
            binding.playerLayout.addView(renderView);
        }
        playing = true;
        // For example, anchor id 42 gives "app/42".
        playUrl = String.format("app/%s", anchor.getId());
        livestream.setCallback(this);
        if (playerId < 0) {
            playerId = livestream.newNativePlayer(playUrl, 10, renderView);
        }
        resumePlay();
    }

    public void resumePlay() {
        if (anchor == null) {
            return;
        }

        // Playback and the speed callback start only when native init for this id reports success.
        if (livestream.initNativePlayer(playerId)) {
            livestream.startPlay(playerId, playUrl, 10, renderView);
            livestream.regDownloadSpeedCallback(playerId, 1);
        }
    }

    private void stopPlayback(boolean resetClient) {
        try {
            livestream.stopPlay(playerId);
            playerId = -1;
            if (resetClient) {
                livestream.setPlayerStateHandler(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        stopPlayback(true);
    }

    @Override
    public void onLiveStateChange(livestream.State state, int errno) {
        // Every state is forwarded, but only PLAYING records the connect event.
        sendEvent(state);
        if (livestream.State.PLAYING == state) {
            Analytics.onEvent(getContext(), "live_vedio_connect");
        }
    }
}
