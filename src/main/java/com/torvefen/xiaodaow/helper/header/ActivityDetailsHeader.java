/*
 * Empty abstract class, marked deprecated and declaring no members.
 */
package com.torvefen.xiaodaow.helper.header;

@Deprecated
public abstract class ActivityDetailsHeader {
}
