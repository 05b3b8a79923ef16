/*
 * Binds a question's scoring rule: rule_type picks one of three schemes, and only that scheme's
 * parameters matter. omit uses omitScore; omit-num uses omitNum and the omitNumScores array;
 * plus-minus uses a score per correct and per wrong option. Parameters of other schemes stay at 0
 * or null, since Jackson fills only keys present in the JSON.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ScoreRule implements Serializable {
    public static final String RULE_TYPE_OMIT = "omit";  //漏选评分规则
    public static final String RULE_TYPE_OMIT_NUM = "omit-num";  //按漏选个数给分规则
    public static final String RULE_TYPE_PLUS_MINUS = "plus-minus";  //加分减分规则


    @JsonProperty("rule_type")
    private String ruleType;

    /*******************************
     *     规则类型omit下的参数
     *********************************/
    @JsonProperty("omit_score")
    private double omitScore;

    /*******************************
     *     规则类型omit-num下的参数
     *********************************/
    @JsonProperty("omit_num")
    private int omitNum;
    //档位对应分值
    @JsonProperty("omit_num_scores")
    private double[] omitNumScores;

    /*********************************
     *   规则类型plus-minus下的参数
     **********************************/
    @JsonProperty("option_correct_score")
    private double optionCorrectScore;
    @JsonProperty("option_wrong_score")
    private double optionWrongScore;


    public ScoreRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRuleType() {
        return ruleType;
    }

    public double getOmitScore() {
        return omitScore;
    }

    public int getOmitNum() {
        return omitNum;
    }

    /**
     * Returns the array itself, so a caller's writes change this rule; null when omit_num_scores
     * is absent.
     */
    public double[] getOmitNumScores() {
        return omitNumScores;
    }

    public double getOptionCorrectScore() {
        return optionCorrectScore;
    }

    public double getOptionWrongScore() {
        return optionWrongScore;
    }
}
