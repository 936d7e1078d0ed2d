// Stand-in for the ASAP token library, which no registry here serves.
package com.atlassian.asap.api.exception;

public class InvalidTokenException extends Exception {
    public InvalidTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
