package io.rong.imkit.event;

import io.rong.imlib.model.Message;

/**
 * A received message, for the lists that refresh when their sender writes.
 */
public class OnReceiveMessage {

    private Message message;

    public OnReceiveMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
