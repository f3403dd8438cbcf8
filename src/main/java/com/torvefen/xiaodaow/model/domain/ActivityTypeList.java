/*
 * An ArrayList that also implements Response and adds no members.
 */
package com.torvefen.xiaodaow.model.domain;

import java.util.ArrayList;

public class ActivityTypeList<T> extends ArrayList<T> implements Response {
}
