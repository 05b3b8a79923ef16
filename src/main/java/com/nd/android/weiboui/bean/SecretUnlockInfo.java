package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The condition of a hidden part being written: the amount (of the reward currency) that unlocks it.
 */
public class SecretUnlockInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int unlockNum;

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }
}
