package com.ixvara.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is basically a wrapper for a response code and a message.
 */
public class BillingResult {
    int responseCode;
    String message;
    public BillingResult(final int responseCode, final String message) {
        this.responseCode = responseCode;
        // A null or blank message becomes the code's description alone; otherwise it is appended,
        // e.g. "Failed" gives "Failed (response: <description>)".
        if (message == null || message.trim().length() == 0) {
            this.message = ActivityResultHandler.describeResponse(responseCode);
        } else {
            this.message = message + " (response: " + ActivityResultHandler.describeResponse(responseCode) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
