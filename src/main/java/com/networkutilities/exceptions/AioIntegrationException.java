/*
 * Checked exception that the connection strategies throw, carrying the failed open's message.
 */
package com.networkutilities.exceptions;

@SuppressWarnings("serial")
public class AioIntegrationException extends Exception {

    public AioIntegrationException(String message) {
        super(message);
    }

}
