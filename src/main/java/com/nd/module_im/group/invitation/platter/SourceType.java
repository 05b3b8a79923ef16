/*
 * Lists where an invitation tile's media came from, each with a fixed int code; getType maps a
 * code back and returns null for unknown codes.
 */
package com.nd.module_im.group.invitation.platter;

public enum SourceType {
    FromPicker(0),
    FromContentService(1),
    FromRecord(2);
    private int mValue;

    SourceType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static SourceType getType(int type) {
        for (SourceType sourceType : SourceType.values()) {
            if (sourceType.mValue == type) {
                return sourceType;
            }
        }
        return null;
    }
}
