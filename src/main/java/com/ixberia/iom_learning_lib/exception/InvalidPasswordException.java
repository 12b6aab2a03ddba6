package com.ixberia.iom_learning_lib.exception;

/**
 * The password does not match the user.
 */
public class InvalidPasswordException extends Exception {

    /**
     * Checked exception, so every caller must catch or declare it.
     */
    public InvalidPasswordException() {
        super();
    }

    public InvalidPasswordException(String message) {
        super(message);
    }
}
