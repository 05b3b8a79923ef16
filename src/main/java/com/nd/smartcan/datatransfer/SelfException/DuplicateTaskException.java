package com.nd.smartcan.datatransfer.SelfException;

/**
 * Raised when a transfer is started while a task with the same id is still running.
 */
public class DuplicateTaskException extends Exception {

    public DuplicateTaskException(String taskId) {
        super("task is already running: " + taskId);
    }
}
