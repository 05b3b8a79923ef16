// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): the states of a download task.
package com.nd.android.sdp.dm.state;

/**
 * The state of a download task, stored by its value in the downloads table.
 */
public enum State {
    WAITING(0), DOWNLOADING(1), PAUSING(2), FINISHED(3), ERROR(4), CANCEL(5);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static State fromValue(int value) {
        for (State state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
