// Stand-in for ListenerWrapper of the app's modified volley (an add-on no registry serves), built on
// volley 1.0.19. One object takes both outcomes of a request: onResult(T) the parsed response,
// onFailed(...) the error. The class declares nothing else, and no caller's class has a method of
// those names, so a caller's own methods stay visible inside its anonymous subclasses.
package com.android.volley;

import com.android.volley.toolbox.VolleyErrorWrapper;

public abstract class ListenerWrapper<T> {

    /** The parsed response, on the main thread. */
    public void onResult(T response) {
    }

    /** The failure, on the main thread. */
    public void onFailed(VolleyErrorWrapper error) {
    }
}
