/*
 * Wraps an OkHttp response body so that each read of its source posts progress for the owning
 * request through an ExecutorDelivery. Type and length come straight from the wrapped body. The
 * source is wrapped and buffered once, and every read, including the final one that returns -1,
 * posts the running total with a done flag.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that reports through the delivery how many bytes of it have been read.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody mResponseBody;
    private final ExecutorDelivery mDelivery;
    private final BaseOkHttpRequest<?> mRequest;
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ExecutorDelivery delivery, BaseOkHttpRequest<?> request) {
        this.mResponseBody = responseBody;
        this.mDelivery = delivery;
        this.mRequest = request;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is built lazily and kept, so repeated source() calls share one
        // buffer and one running total instead of restarting the count.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // The running count of bytes read so far, kept for this one wrapped source.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A return of -1 marks the end of the stream and adds nothing. Reads of 4096, 2000
                // and then -1 report totals of 4096, 6096 and 6096, with done true only on the
                // last. The reported length is -1 when the wrapped body does not know it.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                mDelivery.postProgressChanged(mRequest, contentLength(), totalBytesRead, bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
