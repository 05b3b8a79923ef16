/*
 * Stand-in for the backpack module's task result (com.nd.android.backpacksystem.data): how a load of
 * the backpack pages ended (items, nothing, or an error with its message).
 */
package com.nd.android.backpacksystem.data;

public class TaskResult {

    public enum Status {
        OK, EMPTY, ERROR
    }

    private final Status mStatus;
    private final String mMessage;

    public TaskResult(Status status) {
        this(status, null);
    }

    public TaskResult(Status status, String message) {
        mStatus = status;
        mMessage = message;
    }

    public Status getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }
}
