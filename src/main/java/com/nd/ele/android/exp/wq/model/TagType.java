package com.nd.ele.android.exp.wq.model;

/**
 * The kinds of tags wrong questions are counted by, by the names the wrong question gateway uses.
 */
public enum TagType {

    SUBJECT("subject"),
    TEACHING_METERIAL("teaching_material"),
    COURSE("course"),
    ONLINE_EXAM("online_exam");

    private final String mName;

    TagType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
