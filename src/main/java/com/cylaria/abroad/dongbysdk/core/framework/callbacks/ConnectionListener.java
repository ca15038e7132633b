/*
 * Single-method contract through which connectivity changes reach listeners, every BindingView
 * among them.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

/**
 * Told by NetworkReceiver when the connected flag or the network type changes; type is -1 when
 * there is no network.
 */
public interface ConnectionListener {
    void onNetworkChanged(boolean connected, int type);
}
