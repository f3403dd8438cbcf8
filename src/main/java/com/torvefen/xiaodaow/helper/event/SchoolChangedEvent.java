/*
 * An empty marker event whose type alone is the message.
 */
package com.torvefen.xiaodaow.helper.event;

public class SchoolChangedEvent {
}
