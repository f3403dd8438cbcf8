// Stands in for the RongCloud IM SDK (IMKit): the context shared by the conversation screens.
package io.rong.imkit;

/**
 * Made once, the first time a conversation screen opens, over the kit's RongContext.
 */
public class ConversationContext {

    private static ConversationContext sInstance;

    private final RongContext rongContext;

    private ConversationContext(RongContext rongContext) {
        this.rongContext = rongContext;
    }

    public static void init(RongContext rongContext) {
        if (sInstance == null) {
            sInstance = new ConversationContext(rongContext);
        }
    }

    public static ConversationContext getInstance() {
        return sInstance;
    }

    public RongContext getRongContext() {
        return rongContext;
    }
}
