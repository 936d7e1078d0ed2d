// Stand-in for the ASAP token library, which no registry here serves.
package com.atlassian.asap.api.exception;

public class CannotRetrieveKeyException extends Exception {
    public CannotRetrieveKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
