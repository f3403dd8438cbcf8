/*
 * Callback contract notified with a page type string when a pager page is created or destroyed.
 */
package com.torvefen.xiaodaow.base.adapter;

public interface FragmentPagerChangeListener {

    public void instantiate(String type);

    public void destroy(String type);

}
