/*
 * Base checked exception for this package, carrying only message text.
 */
package com.calvetix.exception;

@SuppressWarnings("serial")
public class AioException extends Exception {

    public AioException(String message) {
        super(message);
    }

}
