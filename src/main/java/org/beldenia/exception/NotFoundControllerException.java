/*
 * Unchecked error that ControllerStack throws when the controller is not in the stack.
 */
package org.beldenia.exception;

public class NotFoundControllerException extends RuntimeException {

    public NotFoundControllerException(String message) {
        super( message );
    }
}
