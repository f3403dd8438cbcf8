package net.evtatec.widget.parallaxrefresh.event;

/**
 * Told when the user pulls the page to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
