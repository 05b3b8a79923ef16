// Stand-in for the questionnaire result page's config (its package holds no file of the sources; ExpPlatformHelper
// builds it): the answer session, the questionnaire id and name.
package com.nd.ele.android.exp.questionnaire.vp.result;

import java.io.Serializable;

public class QuestionnaireResultConfig implements Serializable {

    private String mSessionId;
    private String mQuestionnaireId;
    private String mQuestionnaireName;

    public String getSessionId() {
        return mSessionId;
    }

    public String getQuestionnaireId() {
        return mQuestionnaireId;
    }

    public String getQuestionnaireName() {
        return mQuestionnaireName;
    }

    @Override
    public String toString() {
        return "session_id=" + mSessionId + "\nquestionnaire_id=" + mQuestionnaireId
                + "\nquestionnaire_name=" + mQuestionnaireName;
    }

    public static class Builder {

        private final QuestionnaireResultConfig mConfig = new QuestionnaireResultConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setQuestionnaireId(String questionnaireId) {
            mConfig.mQuestionnaireId = questionnaireId;
            return this;
        }

        public Builder setQuestionnaireName(String questionnaireName) {
            mConfig.mQuestionnaireName = questionnaireName;
            return this;
        }

        public QuestionnaireResultConfig build() {
            return mConfig;
        }
    }
}
