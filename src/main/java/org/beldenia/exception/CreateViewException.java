/*
 * Unchecked error that load throws when a controller's view is missing or mismatched.
 */
package org.beldenia.exception;

public class CreateViewException extends RuntimeException {

    public CreateViewException(String message) {
        super( message );
    }
}
