package com.nd.ele.android.exp.questionnaire.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ChannelManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.QuestionnaireGatewayManager;
import com.nd.ele.android.exp.data.service.manager.QuestionnaireServiceManager;

/**
 * A questionnaire page: the exam player's page with the questionnaire data layer (the questionnaire gateway
 * and service, the resource search and the exam service).
 */
public abstract class QuestionnaireBaseActivity extends BaseCoreCompatActivity {

    private static DataLayer sDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected static synchronized DataLayer getDataLayer() {
        if (sDataLayer == null) {
            sDataLayer = new DataLayer(new QuestionnaireGatewayManager(), new ExamManager(),
                    new ChannelManager(), new QuestionnaireServiceManager());
        }
        return sDataLayer;
    }
}
