/*
 * Holds values read from the config center; at present only whether the end-of-term assessment is
 * available, which stays true unless a fetch sets it.
 */
package com.nd.hy.android.ele.evaluation.cfgCenter;

//配置中心数据载体
public class ConfigData {

    /**
     * 期末评价是否可用
     * 对应配置中心里的key
     */
    public static final String KEY_ASSESSMENT_VIABLE = "assessment_viable";

    /*期末评价是否可用*/
    private boolean assessmentViable = true;

    /**
     * Package-private, so only classes in this package create it.
     */
    ConfigData() {

    }

    public boolean isAssessmentViable() {
        return assessmentViable;
    }

    public void setAssessmentViable(boolean assessmentViable) {
        this.assessmentViable = assessmentViable;
    }
}
