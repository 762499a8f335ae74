/*
 * Stand-in for the voice/IM SDK's MessageEventListener.
 */
package com.ruiwen.im.sdk.lib.event;

public interface MessageEventListener {
    void handleMessageEvent(MessageEvent event);
}
