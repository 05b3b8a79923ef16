package com.nd.android.im.remind.sdk.enumConst;

/**
 * The status of an alarm (event) on the reminder server.
 */
public enum AlarmStatus {
    Created("created"),
    Finished("finished"),
    Deleted("deleted"),
    Rollback("rollback");

    private final String mValue;

    AlarmStatus(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }
}
