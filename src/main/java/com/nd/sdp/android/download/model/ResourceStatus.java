/*
 * Study status of a resource, where each constant carries a fixed level from 1 to 4.
 */
package com.nd.sdp.android.download.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 资源状态：未学习、进行中、已完成、锁定.
 *
 */
public enum ResourceStatus {
    UNDO(1),
    STUDYING(2),
    FINISH(3),
    LOCK(4);

    private int mResLevel;

    ResourceStatus(int resLevel) {
        this.mResLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The level is the ordinal plus one, for example FINISH has ordinal 2 and level 3.
     */
    public int getResLevel() {
        return mResLevel;
    }
}
