package com.cylaria.abroad.dongbysdk.stats;

/**
 * Posted by SocketClient when a chat action (send, gift, guard, talk ban) goes out and stats are enabled.
 */
public class ChatActionEvent {
}
