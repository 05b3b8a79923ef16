package com.nd.ele.android.exp.wq.model;

/**
 * Where wrong questions come from, by the name the wrong question servers use for it.
 */
public enum Component {

    HOMEWORK("homework"),
    COURSE("course"),
    ONLINE_EXAM("online_exam");

    private final String mName;

    Component(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
