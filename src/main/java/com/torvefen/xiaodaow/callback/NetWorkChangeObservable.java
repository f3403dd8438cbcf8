package com.torvefen.xiaodaow.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a observable object, Related to Network Connection.
 * <p/>
 * Calling <code>connect</code> marks this object as changed; a following call of
 * <code>notifyObservers</code> resets that state and calls all the registered
 * observers's <code>onNetworkChanged</code> methods.
 */
public class NetWorkChangeObservable {

    //==============================================================================================
    // Fields
    //==============================================================================================

    List<NetWorkChangeObserver> observers = new ArrayList<NetWorkChangeObserver>();

    /**
     * True means a change is pending. It is set by connect() and cleared by notifyObservers() or
     * disconnect().
     */
    boolean connected = false;

    //==============================================================================================
    // Methods
    //==============================================================================================

    /**
     * Adds an networkChangeObserver to the set of networkChangeObservers for this object, provided
     * that it is not the same as some networkChangeObserver already in the set. The order in which
     * networkChangeObservers are notified when <code>notifyObservers</code> is called is not
     * specified.
     *
     * @param observer the networkChangeObserver to be added.
     */
    public void addObserver(NetWorkChangeObserver observer) {
        // Null is refused with a NullPointerException. An observer already in the list is not
        // added a second time.
        if (observer == null) {
            throw new NullPointerException("NetWorkChangeObserver == null");
        }

        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

    }

    public void disconnect() {
        connected = false;
    }

    /**
     * gets the number of observers.
     *
     * @return the number of observers.
     */
    public int getObserverCount() {
        return (observers.size());
    }

    /**
     * Removes observer from the internal list.
     *
     * @param observer observer to remove.
     */
    public synchronized void removeObserver(NetWorkChangeObserver observer) {
        observers.remove(observer);
    }

    /**
     * clear all observers.
     */
    public synchronized void clearObservers() {
        observers.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Notifies the registered observers with {@code null} data,
     * see {@link #notifyObservers(Object)}.
     *
     * @see NetWorkChangeObserver#onNetworkChanged(NetWorkChangeObservable, Object)
     */

    public void notifyObserversEmpty() {
        notifyObservers(null);
    }

    /**
     * Notifies registed NetWorkChangeObservers if the state has been set by {@link #connect()}.
     * <p/>
     * Also resets this object's state ( {@link #disconnect()} )
     *
     * @param data optional data sent to Obsever.
     */
    public void notifyObservers(Object data) {
        NetWorkChangeObserver[] arrLocal;

        synchronized (this) {
            // Returns without calling anyone if connect() has not been called since the last
            // notification. Two calls in a row therefore notify only once.
            if (!isConnected()) {//Not Changed
                return;
            }

            // Reset while the lock is held, so of two concurrent calls only one passes the check
            // above.
            disconnect();

            // Copies the list under the lock, and the callbacks run after the lock is released.
            // Observers can register or unregister from inside onNetworkChanged without disturbing
            // this loop; such changes apply from the next notification.
            arrLocal = new NetWorkChangeObserver[observers.size()];
            observers.toArray(arrLocal);
        }

        for (NetWorkChangeObserver observer : arrLocal) {
            observer.onNetworkChanged(this, data);
        }
    }


    /**
     * Sets this object as connected.
     */
    public void connect() {
        connected = true;
    }

}
