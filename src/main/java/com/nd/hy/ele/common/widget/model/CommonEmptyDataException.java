/*
 * An unchecked exception that carries only a message and passes it straight to RuntimeException,
 * so throwing it needs no throws clause.
 */
package com.nd.hy.ele.common.widget.model;

public class CommonEmptyDataException extends RuntimeException {
    public CommonEmptyDataException(String message) {
        super(message);
    }
}
