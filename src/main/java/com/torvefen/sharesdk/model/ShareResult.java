package com.torvefen.sharesdk.model;

/**
 * The outcome of a share: status (0 = shared), the scene type and the shared item's id, and the
 * exception when it failed.
 */
public class ShareResult {

    private final int status;
    private final int type;
    private final int id;
    private final Exception exception;

    public ShareResult(int status, int type, int id) {
        this(status, type, id, null);
    }

    public ShareResult(int status, int type, int id, Exception exception) {
        this.status = status;
        this.type = type;
        this.id = id;
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "ShareResult{status=" + status + ", type=" + type + ", id=" + id + ", exception=" + exception + "}";
    }
}
