/*
 * An IOException subtype signalling no network connection; the no-argument form supplies a fixed
 * message.
 */
package com.ixberia.iom_learning_lib.exception;

import java.io.IOException;

/**
 * There is no network connection.
 */
public class NoConnectivityException extends IOException {

    public NoConnectivityException() {
        super("No network connection");
    }

    public NoConnectivityException(String message) {
        super(message);
    }
}
