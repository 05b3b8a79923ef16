/*
 * Hands out the fixed base URL of each server the exam player calls, with one getter per service,
 * through a single lazily created instance. Every getter returns a compile-time constant, so the
 * values never change at run time and are the same whichever reference a caller holds.
 */
package com.nd.ele.android.exp.data.config;

/**
 * The base urls of the exam player's servers. Each service has its host; the network layer sends the
 * {@code *.example} hosts to the configured server (apf.server).
 */
public class ExpDataConfig {

    /**
     * Several services come in pairs: an -api host and a -gateway host. Each getter returns
     * exactly one member of its pair, so pick the getter by host, not by a similar name. The
     * wrong-question and course-exercise hosts sit outside the edu.web subdomain that the others
     * share.
     */
    private static final String EXAM_URL = "http://exam-api.edu.web.apps.example";
    private static final String ANSWER_URL = "http://answer-api.edu.web.apps.example";
    private static final String ANSWER_GATEWAY_URL = "http://answer-gateway.edu.web.apps.example";
    private static final String MARK_URL = "http://mark-api.edu.web.apps.example";
    private static final String RESOURCE_URL = "http://resource-gateway.edu.web.apps.example";
    private static final String PERIOD_URL = "http://periodic-exam-api.edu.web.apps.example";
    private static final String PERIOD_GATEWAY_URL = "http://periodic-exam-gateway.edu.web.apps.example";
    private static final String ONLINE_EXAM_API_URL = "http://online-exam-api.edu.web.apps.example";
    private static final String ONLINE_EXAM_GATEWAY_URL = "http://online-exam-gateway.edu.web.apps.example";
    private static final String PK_URL = "http://pk-api.edu.web.apps.example";
    private static final String PK_GATEWAY_URL = "http://pk-gateway.edu.web.apps.example";
    private static final String ABILITY_API_URL = "http://ability-api.edu.web.apps.example";
    private static final String ABILITY_GATEWAY_URL = "http://ability-gateway.edu.web.apps.example";
    private static final String WQ_API_URL = "http://wrong-question-api.apps.example";
    private static final String WQ_GATEWAY_URL = "http://wrong-question-gateway.apps.example";
    private static final String ELEARNING_GATEWAY_URL = "http://elearning-gateway.edu.web.apps.example";
    private static final String EXERCISE_COURSE_API_URL = "http://elearning-course-exercise-api.apps.example";
    private static final String QUESTIONNAIRE_GATEWAY_URL = "http://questionnaire-gateway.edu.web.apps.example";
    private static final String QUESTIONNAIRE_SERVICE_URL = "http://questionnaire-api.edu.web.apps.example";
    private static final String CHANNEL_URL = "http://resource-channel.edu.web.apps.example";

    /**
     * The object holds no fields of its own; all getters read the static constants.
     */
    private static ExpDataConfig sInstance;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private ExpDataConfig() {
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each build
     * an instance. After the first call it returns the same object every time.
     */
    public static synchronized ExpDataConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ExpDataConfig();
        }
        return sInstance;
    }

    public String getExamUrl() {
        return EXAM_URL;
    }

    public String getAnswerUrl() {
        return ANSWER_URL;
    }

    public String getAnswerGatewayUrl() {
        return ANSWER_GATEWAY_URL;
    }

    public String getMarkUrl() {
        return MARK_URL;
    }

    public String getResourceUrl() {
        return RESOURCE_URL;
    }

    public String getPeriodUrl() {
        return PERIOD_URL;
    }

    public String getPeriodGatewayUrl() {
        return PERIOD_GATEWAY_URL;
    }

    public String getOnlineExamApiUrl() {
        return ONLINE_EXAM_API_URL;
    }

    public String getOnlineExamGatewayUrl() {
        return ONLINE_EXAM_GATEWAY_URL;
    }

    public String getPkUrl() {
        return PK_URL;
    }

    public String getPkGatewayUrl() {
        return PK_GATEWAY_URL;
    }

    public String getAbilityApiUrl() {
        return ABILITY_API_URL;
    }

    /**
     * Returns the ability gateway host, not the ability-api host, despite the Api in the name. For
     * the api host use getAbilityApiUrl.
     */
    public String getAbilityGatewayApiUrl() {
        return ABILITY_GATEWAY_URL;
    }

    public String getWqApiUrl() {
        return WQ_API_URL;
    }

    public String getWqGatewayUrl() {
        return WQ_GATEWAY_URL;
    }

    public String getElearningGatewayUrl() {
        return ELEARNING_GATEWAY_URL;
    }

    public String getExerciseCourseApiUrl() {
        return EXERCISE_COURSE_API_URL;
    }

    /**
     * Returns the questionnaire gateway host. getQuestionnaireServiceApiUrl below returns the
     * questionnaire-api host.
     */
    public String getQuestionnaireGatewayApiUrl() {
        return QUESTIONNAIRE_GATEWAY_URL;
    }

    public String getQuestionnaireServiceApiUrl() {
        return QUESTIONNAIRE_SERVICE_URL;
    }

    /**
     * Returns the resource-channel host, which has no api/gateway partner among the constants.
     */
    public String getChannelApiUrl() {
        return CHANNEL_URL;
    }
}
