package com.ixberia.iom_learning_lib.exception;

/**
 * Reading from or writing to the local database failed.
 */
public class PersistenceException extends Exception {

    public PersistenceException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString, or null for a null cause.
     */
    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
