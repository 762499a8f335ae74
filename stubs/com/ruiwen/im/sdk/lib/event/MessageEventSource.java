/*
 * Stand-in for the voice/IM SDK's MessageEventSource: gives each event to the listeners of its
 * code.
 */
package com.ruiwen.im.sdk.lib.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageEventSource {
    private static final MessageEventSource SINGLETON = new MessageEventSource();
    private final Map<Integer, List<MessageEventListener>> listeners = new HashMap<>();

    public static MessageEventSource getSingleton() {
        return SINGLETON;
    }

    public synchronized void addLinstener(int code, MessageEventListener listener) {
        List<MessageEventListener> forCode = listeners.computeIfAbsent(code, k -> new ArrayList<>());
        if (!forCode.contains(listener)) {
            forCode.add(listener);
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    public void notifyListeners(MessageEvent event) {
        List<MessageEventListener> forCode;
        synchronized (this) {
            forCode = new ArrayList<>(listeners.getOrDefault(event.getbCode(), new ArrayList<>()));
        }
        for (MessageEventListener listener : forCode) {
            listener.handleMessageEvent(event);
        }
    }
}
