/*
 * Empty deprecated class; HomeParallaxDelegate's constructor takes and stores an instance of it.
 */
package com.torvefen.xiaodaow.ui.pager;

@Deprecated
public class HomeGroupFragment {
}
