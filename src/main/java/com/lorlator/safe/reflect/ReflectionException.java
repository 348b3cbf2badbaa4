/*
 * Unchecked exception for reflection failures, built from either a message or a wrapped cause.
 */
package com.lorlator.safe.reflect;

public class ReflectionException extends RuntimeException {
    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(Throwable cause) {
        super(cause);
    }
}
