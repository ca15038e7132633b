/*
 * bind stores the AnchorBean and returns the same presenter, so it can be chained where the
 * component is created. onActivityReady later reads that anchor's room id and game id for the
 * join.
 */
package com.cylaria.abroad.live.presenter;

import android.databinding.ViewDataBinding;

import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager;
import com.cylaria.abroad.dongbysdk.socket.SocketClient;

/**
 * Enters the viewer into the anchor's room: once the activity is ready, the room socket is joined
 * with the anchor's game. Leaving is done by the room activity.
 */
public class LiveEntryPresenter extends BaseLifecycleComponent<ViewDataBinding> {
    private AnchorBean anchor;

    /**
     * Must be called before onActivityReady, which dereferences anchor.
     */
    public LiveEntryPresenter bind(AnchorBean anchor) {
        this.anchor = anchor;
        return this;
    }

    @Override
    public void onActivityReady() {
        RoomChatManager.joinRoom(anchor.getRoomId(), SocketClient.class, anchor.getGameId());
    }
}
