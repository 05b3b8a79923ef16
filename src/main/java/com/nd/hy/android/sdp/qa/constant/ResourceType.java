package com.nd.hy.android.sdp.qa.constant;

/**
 * The kind of resource a question was asked from, by the number the question server sends in
 * biz_data.resource_type; ResourceUtil picks the icon shown before the place in it.
 */
public enum ResourceType {
    VIDEO(0),
    DOC(1),
    SINGLE_EXERCISE(2),
    EXAMINATION(3),
    MATIAL(4),
    LIVE(5),
    LIVE_PLAYBACK(6),
    REF_VIDEO(10),
    REF_DOC(11),
    REF_EXAMINATION(13),
    REF_MATIAL(14),
    NOT_SUPPORT_RESOURCE(-1);

    private final int type;

    ResourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The kind of the number, or NOT_SUPPORT_RESOURCE for a number this version does not know. */
    public static ResourceType convertType(int type) {
        for (ResourceType resourceType : values()) {
            if (resourceType.type == type) {
                return resourceType;
            }
        }
        return NOT_SUPPORT_RESOURCE;
    }
}
