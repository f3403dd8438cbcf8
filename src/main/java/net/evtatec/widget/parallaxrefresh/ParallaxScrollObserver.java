/*
 * Contract for receiving a placeholder View and a ParallaxScrollCallback, both marked non-null.
 */
package net.evtatec.widget.parallaxrefresh;

import android.support.annotation.NonNull;
import android.view.View;

import net.evtatec.widget.parallaxrefresh.event.ParallaxScrollCallback;

public interface ParallaxScrollObserver {

    void setPlaceholder(@NonNull View view);

    void setScrollCallback(@NonNull ParallaxScrollCallback scrollCallback);

}
