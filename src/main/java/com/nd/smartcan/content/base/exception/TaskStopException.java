package com.nd.smartcan.content.base.exception;

/**
 * Thrown by a data processor when its task was stopped.
 */
public class TaskStopException extends Exception {

    public TaskStopException(String message) {
        super(message);
    }
}
