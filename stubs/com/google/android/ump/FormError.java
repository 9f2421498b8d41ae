// Stand-in for the consent SDK's (User Messaging Platform's) form error: getErrorCode() and
// getMessage(). The stand-in consent never fails, so none is ever made.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
