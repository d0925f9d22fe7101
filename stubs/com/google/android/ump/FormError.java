// Stand-in for the User Messaging Platform's FormError: not served here; an error code and a
// message, with the real SDK's code values.
package com.google.android.ump;

import androidx.annotation.NonNull;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, @NonNull String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * Of the SDK's codes, only INVALID_OPERATION (3) is defined here.
     */
    public @interface ErrorCode {
        int INVALID_OPERATION = 3;
    }
}
