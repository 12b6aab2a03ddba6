package com.ixberia.iom_learning_lib.exception;

/**
 * The requested training is not stored locally.
 */
public class NoSuchTrainingException extends Exception {

    /**
     * Checked exception; this form leaves the message null.
     */
    public NoSuchTrainingException() {
        super();
    }

    public NoSuchTrainingException(String message) {
        super(message);
    }
}
