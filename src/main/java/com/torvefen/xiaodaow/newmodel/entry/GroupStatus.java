/*
 * Declares no fields; GroupStatusListResponse uses it as its list element type.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public class GroupStatus {
}
