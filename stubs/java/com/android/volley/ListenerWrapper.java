// Stand-in for ListenerWrapper of the app's modified volley (an add-on no registry serves), built on
// volley 1.0.19. One object takes both outcomes of a request: b(T) the parsed response, a(...) the
// error. The single-letter names are the ones every caller overrides (the fork's source is not
// to be had); the class declares nothing else, so a caller's own methods stay visible inside its
// anonymous subclasses.
package com.android.volley;

import com.android.volley.toolbox.VolleyErrorWrapper;

public abstract class ListenerWrapper<T> {

    /** The parsed response, on the main thread. */
    public void b(T response) {
    }

    /** The failure, on the main thread. */
    public void a(VolleyErrorWrapper error) {
    }
}
