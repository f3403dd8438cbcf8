/*
 * Empty deprecated class with no fields or methods.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

@Deprecated
public class TopicListAdapter {
}
