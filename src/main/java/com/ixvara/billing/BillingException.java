package com.ixvara.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class BillingException extends Exception {

    /** Constructs a new BillingException */
    public BillingException() {
        super();
    }
    /** Constructs a new BillingException with the given detail message. */
    public BillingException(final String message) {
        // This message is what getMessage() returns; the no-argument form leaves it null.
        super(message);
    }
}
