package com.torvefen.xiaodaow.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * login() only marks a change as pending. The next notifyObservers reports it and clears the flag,
 * so one login yields at most one notification.
 */
public class DukeLoginedObservable {

    //==============================================================================================
    // Fields
    //==============================================================================================

    List<LoginChangedObserver> observers = new ArrayList<LoginChangedObserver>();

    boolean loggedIn = false;

    //==============================================================================================
    // Methods
    //==============================================================================================

    public void addObserver(LoginChangedObserver observer) {
        // Null is refused here; an observer that is already registered is skipped below.
        if (observer == null) {
            throw new NullPointerException("NetWorkChangeObserver == null");
        }

        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

    }

    public void logout() {
        loggedIn = false;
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
    public synchronized void removeObserver(LoginChangedObserver observer) {
        observers.remove(observer);
    }

    /**
     * clear all observers.
     */
    public synchronized void clearObservers() {
        observers.clear();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void notifyObserversEmpty() {
        notifyObservers(null);
    }

    /**
     * Notifies registered LoginChangedObservers if the state has been set by {@link #login()}.
     *
     * Also resets this object's state ( {@link #logout()} )
     *
     * @param data optional data sent to Obsever.
     */
    public void notifyObservers(Object data) {
        LoginChangedObserver[] arrLocal;

        synchronized (this) {
            if (!isLoggedIn()) {//Not Changed
                return;
            }

            // Cleared inside the lock, so two concurrent calls cannot both notify for one login.
            logout();

            // The snapshot is taken under the lock and callbacks run on the copy outside it. An
            // observer may add or remove observers during its callback; that takes effect from the
            // next notification.
            arrLocal = new LoginChangedObserver[observers.size()];
            observers.toArray(arrLocal);
        }

        for (LoginChangedObserver observer : arrLocal) {
            observer.onLoginChanged(this, data);
        }
    }


    /**
     * Sets this object as logged in.
     */
    public void login() {
        loggedIn = true;
    }

}
