package net.evtatec.widget.parallaxrefresh;

public enum ParallaxMode {

    PARALLAX_MODE_NEVER,
    PARALLAX_MODE_SCROLL;

    /**
     * Maps a flag value to a mode: 1 means {@link #PARALLAX_MODE_NEVER}, anything else {@link #PARALLAX_MODE_SCROLL}.
     */
    public static ParallaxMode ensure(int flag){
        // Only exactly 1 gives NEVER. 0 and negative values give SCROLL.
        return flag==1?PARALLAX_MODE_NEVER:PARALLAX_MODE_SCROLL;
    }

}
