/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.seldarel.xtlib_base.exception;

public class XTGlobalException extends RuntimeException {

    public XTGlobalException(String message) {
        super(message);
    }
}
