package com.cylaria.abroad.dongbysdk.stats;

/**
 * Asks the live room to start sharing.
 */
public class ShareRequestEvent {
}
