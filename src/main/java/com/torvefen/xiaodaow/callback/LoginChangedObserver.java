package com.torvefen.xiaodaow.callback;

/**
 * A class can implement the <code>LoginChangedObserver</code> interface when it
 * wants to be informed of changes, Related to the login state.
 */
public interface LoginChangedObserver {

    /**
     * This method is called when a <tt>DukeLoginedObservable</tt>
     * notifies its observers of a change.
     *
     * @param login     the observable object.
     * @param arg an argument passed to the <code>notifyObservers</code>
     */
    void onLoginChanged(DukeLoginedObservable login, Object arg);
}
