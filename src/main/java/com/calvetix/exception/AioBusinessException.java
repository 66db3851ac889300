/*
 * Checked subtype of AioException that carries only a message.
 */
package com.calvetix.exception;

@SuppressWarnings("serial")
public class AioBusinessException extends AioException {

    public AioBusinessException(String message) {
        super(message);
    }

}
