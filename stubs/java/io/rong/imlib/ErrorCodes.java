// Stands in for the RongCloud IM SDK (IMLib): the error codes that RongIMClient and its callbacks share.
package io.rong.imlib;

/**
 * Holds {@link ErrorCode}. RongIMClient and its callbacks implement this interface, so the code can
 * name the enum as {@code RongIMClient.ErrorCode} or, inside a callback, as plain {@code ErrorCode}.
 */
public interface ErrorCodes {

    enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        PARAMETER_ERROR(33003, "parameter error"),
        NOT_CONNECTED(30001, "not connected"),
        TOKEN_INCORRECT(31004, "token incorrect"),
        MESSAGE_NOT_FOUND(33004, "message not found");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
