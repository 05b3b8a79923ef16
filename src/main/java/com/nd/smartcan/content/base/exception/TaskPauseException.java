package com.nd.smartcan.content.base.exception;

/**
 * Thrown by a data processor when its task was paused.
 */
public class TaskPauseException extends Exception {

    public TaskPauseException(String message) {
        super(message);
    }
}
