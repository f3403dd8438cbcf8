package com.teldenex.commons.db.callback;

import com.teldenex.commons.db.exception.DbException;

/**
 * Result of an asynchronous DbUtils call, delivered on the main thread.
 */
public interface DbResponseCallBack<T> {

    void onResponse(T t);

    void onError(DbException e);
}
