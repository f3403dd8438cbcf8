package com.fenvavex.qiniu.inter;

import java.util.List;

/**
 * Simple photo fetch interface.
 *
 */
public interface SimpleFetchListener {

    /**
     * Called when start fetching photos.
     */
    public void onStart();

    /**
     * Called when fetching photos finish successfully.
     * @param finalFilenameList The final filename list fetched.
     */
    public void onComplete(final List<String> finalFilenameList);

    /**
     * Called when an error happens.
     * @param error Error message.
     */
    public void onError(String error);
}
