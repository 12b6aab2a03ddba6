package com.ixberia.iom_learning_lib.exception;

/**
 * The email address (user name) is not known to the server.
 */
public class InvalidEmailException extends Exception {

    /**
     * Built without a message, so getMessage() returns null for it.
     */
    public InvalidEmailException() {
        super();
    }

    public InvalidEmailException(String message) {
        super(message);
    }
}
