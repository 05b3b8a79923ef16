package com.nd.ele.android.exp.data.model.type;

/**
 * Where the current time stands against a PK's opening window: before its start, inside it, or after its end.
 */
public enum PkTimeZoneType {
    NOT_STARTED,
    IN_PROGRESS,
    ENDED
}
