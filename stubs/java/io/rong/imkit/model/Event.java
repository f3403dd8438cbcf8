// Stands in for the RongCloud IM SDK (IMKit): the events posted on the kit's event bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    /** A message from someone else arrived. */
    public static class OnReceiveMessageEvent {
        private final Message message;

        public OnReceiveMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** The current user sent a message. */
    public static class OnMessageSendEvent {
        private final Message message;

        public OnMessageSendEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** Messages were deleted (RongIMClient.deleteMessages). */
    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int[] messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() {
            return messageIds;
        }
    }
}
