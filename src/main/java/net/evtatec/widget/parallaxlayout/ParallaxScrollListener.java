/*
 * Single onScroll callback that receives two int values, l and t.
 */
package net.evtatec.widget.parallaxlayout;

public interface ParallaxScrollListener {

    void onScroll(int l,int t);

}
