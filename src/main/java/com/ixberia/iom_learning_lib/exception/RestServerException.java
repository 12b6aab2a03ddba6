package com.ixberia.iom_learning_lib.exception;

/**
 * The server answered with an error. The error code is the result code of the server (e.g. 401
 * wrong password, 402 unknown user, 403 email already used) or an HTTP status code.
 */
public class RestServerException extends Exception {

    private final int errorCode;

    /**
     * Without a message the code becomes the text, e.g. 401 gives "Server error 401".
     */
    public RestServerException(int errorCode) {
        this(errorCode, "Server error " + errorCode);
    }

    public RestServerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
