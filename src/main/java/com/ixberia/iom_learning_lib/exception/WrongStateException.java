package com.ixberia.iom_learning_lib.exception;

/**
 * The operation is not allowed in the current state.
 */
public class WrongStateException extends Exception {

    /**
     * The only constructor takes no message, so the message is null.
     */
    public WrongStateException() {
        super();
    }
}
