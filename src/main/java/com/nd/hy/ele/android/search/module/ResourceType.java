package com.nd.hy.ele.android.search.module;

/**
 * The kind of the resource a note or question was made on, by the number in its biz data;
 * ResourceUtil picks the icon by it.
 */
public enum ResourceType {
    TYPE_RES_AUDIO(0),
    TYPE_RES_DOC(1),
    TYPE_RES_EXAM(2),
    TYPE_RES_H5_COURSEWARE(3),
    TYPE_RES_HEC_PROVIDE(4),
    TYPE_RES_LIVECOURSE(5),
    TYPE_RES_AUDIO_VOICE(6),
    TYPE_RES_DOC_IMG(7),
    TYPE_RES_EXAM_STANDARD(8),
    TYPE_RES_EXAM_CUSTOM(9),
    TYPE_RES_COURSEWARE_PGS(10),
    TYPE_RES_PPT_LIVECOURSE(11);

    private final int type;

    ResourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The kind of the number, or null for a number this version does not know. */
    public static ResourceType convertType(int type) {
        for (ResourceType resourceType : values()) {
            if (resourceType.type == type) {
                return resourceType;
            }
        }
        return null;
    }
}
