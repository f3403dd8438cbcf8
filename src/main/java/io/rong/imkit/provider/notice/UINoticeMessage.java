/*
 * Subclass of UIMessage that adds and overrides nothing, so it behaves exactly like UIMessage.
 */
package io.rong.imkit.provider.notice;

import io.rong.imkit.model.UIMessage;

public class UINoticeMessage extends UIMessage{
}
