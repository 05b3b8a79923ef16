/*
 * Stand-in for the evaluation module's configuration (com.nd.hy.android.ele.evaluation.config, absent from the
 * sources): whether the user may appraise the target now shown (the course pages set it from the user's access).
 */
package com.nd.hy.android.ele.evaluation.config;

public class EleEvaluationConfig {

    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    private volatile boolean mCanUserEvaluate;

    private EleEvaluationConfig() {
    }

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        mCanUserEvaluate = canUserEvaluate;
    }

    public boolean isCanUserEvaluate() {
        return mCanUserEvaluate;
    }

    private volatile IConfig mConfig;

    /** The target in view, handed in by the host app (null until then). */
    public IConfig getConfig() {
        return mConfig;
    }

    public void initConfig(IConfig config) {
        mConfig = config;
    }

    /** The evaluation server (eevaluation_host of the e-learning configuration). */
    public String getHostUrl() {
        return com.nd.hy.android.frame.utils.EleConfigPropertyUtils.getServerHost("eevaluation", "host");
    }
}
