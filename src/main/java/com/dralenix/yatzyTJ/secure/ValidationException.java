package com.dralenix.yatzyTJ.secure;

/**
 * Indicates an error during validation of data that was received. This
 * does not necessarily indicate that the data was tampered with; it could
 * also indicate that the data was malformed in a different manner.
 */
public class ValidationException extends Exception {
    /**
     * Keep this fixed unless the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    public ValidationException() {
    }

    public ValidationException(String s) {
        super(s);
    }
}
