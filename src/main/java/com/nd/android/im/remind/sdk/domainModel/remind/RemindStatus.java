package com.nd.android.im.remind.sdk.domainModel.remind;

/**
 * The status of a reminder on the reminder server.
 */
public enum RemindStatus {
    CREATED("created"),
    FINISHED("finished");

    private final String mValue;

    RemindStatus(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }

    /** the status of this value, null when the value names none */
    public static RemindStatus getByValue(String pValue) {
        for (RemindStatus status : values()) {
            if (status.mValue.equalsIgnoreCase(pValue)) {
                return status;
            }
        }
        return null;
    }
}
