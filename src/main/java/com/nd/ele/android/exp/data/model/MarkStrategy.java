/*
 * Holds how subjective answers are marked, as a plain int bound from subjective_mark_strategy. The
 * three constants name the codes 0, 1 and 2, but values outside that range are stored unchanged.
 * An absent key leaves 0, equal to MANUAL_MARK, and the setter can change the value after binding.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MarkStrategy {
    /**
     * 手动标记
     */
    public static final int MANUAL_MARK = 0;
    /**
     * 自动标记
     */
    public static final int AUTO_MARK = 1;
    /**
     * 自主标记
     */
    public static final int AUTONOMOUS_MARK = 2;

    @JsonProperty("subjective_mark_strategy")
    private int subjectiveMarkStrategy;

    public MarkStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSubjectiveMarkStrategy() {
        return subjectiveMarkStrategy;
    }

    public void setSubjectiveMarkStrategy(int subjectiveMarkStrategy) {
        this.subjectiveMarkStrategy = subjectiveMarkStrategy;
    }
}
