package com.nd.ele.android.exp.wq.model;

import java.io.Serializable;

/**
 * A slice of the wrong reasons' pie: a reason, how many wrong questions it has and its share in percent.
 */
public class PieData implements Serializable {

    private final String mName;

    private final int mCount;

    private final double mPercent;

    public PieData(String name, int count, double percent) {
        mName = name;
        mCount = count;
        mPercent = percent;
    }

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }

    public double getPercent() {
        return mPercent;
    }
}
