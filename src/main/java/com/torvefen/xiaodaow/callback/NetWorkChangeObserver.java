package com.torvefen.xiaodaow.callback;

/**
 * A class can implement the <code>NetWorkChangeObserver</code> interface when it
 * wants to be informed of changes, Related to Network Connection.
 */
public interface NetWorkChangeObserver {

    /**
     * This method is called when a <tt>NetWorkChangeObservable</tt>
     * notifies its observers of a change.
     *
     * @param network     the observable object.
     * @param parameter an argument passed to the <code>notifyObservers</code>
     */
    void onNetworkChanged(NetWorkChangeObservable network, Object parameter);
}
