package com.torvefen.xiaodaow.helper.download;

/**
 * Called repeatedly during a download; bytesRead is the running total, not a per-call amount.
 */
public interface ProgressListener {
        /**
         * Reports download progress.
         * @param bytesRead the number of bytes read so far
         * @param contentLength the total bytes to be read
         * @param done a flag indicating if the download is done
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
