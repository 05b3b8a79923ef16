package com.nd.ele.android.exp.wq.model;

import java.io.Serializable;
import java.util.List;

/**
 * The wrong reasons of a user: the pie's slices and the most frequent reason with its share in percent.
 */
public class CompositeReasonInfo implements Serializable {

    private final List<PieData> mPieDatas;

    private final String mMaxReason;

    private final double mMaxReasonPercent;

    public CompositeReasonInfo(List<PieData> pieDatas, String maxReason, double maxReasonPercent) {
        mPieDatas = pieDatas;
        mMaxReason = maxReason;
        mMaxReasonPercent = maxReasonPercent;
    }

    public List<PieData> getPieDatas() {
        return mPieDatas;
    }

    public String getMaxReason() {
        return mMaxReason;
    }

    public double getMaxReasonPercent() {
        return mMaxReasonPercent;
    }
}
