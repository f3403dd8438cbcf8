/*
 * Single-method callback accepted by IAbsListView.setOnLoadMoreListener.
 */
package com.torvefen.library.event;

public interface IonLoadMoreListener {

    void OnLoadMoreEvent();

}
