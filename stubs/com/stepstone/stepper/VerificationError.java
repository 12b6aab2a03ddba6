// Stand-in for com.stepstone.stepper:material-stepper (VerificationError), which no registry here serves.
package com.stepstone.stepper;

/**
 * Result of a failed {@link Step#verifyStep()}.
 */
public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
