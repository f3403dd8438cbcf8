// Stands in for the RongCloud IM SDK (message types): the signal that ends a customer-service session.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Carries no body and is not stored (flag NONE): sending it only tells the other side the session
 * ended.
 */
@MessageTag(value = "RC:SpMsg", flag = MessageTag.NONE)
public class SuspendMessage extends MessageContent {

    public SuspendMessage() {
    }
}
