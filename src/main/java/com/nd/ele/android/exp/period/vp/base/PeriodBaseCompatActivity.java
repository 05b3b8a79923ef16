package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.MarkManager;
import com.nd.ele.android.exp.data.service.manager.OnlineExamGatewayManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;

/**
 * A page of the timed (online) exams: the exam player's page with the timed-test data layer (the online exam
 * gateway, the exam, answer, resource and mark services).
 */
public abstract class PeriodBaseCompatActivity extends BaseCoreCompatActivity {

    private static DataLayer sDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected static synchronized DataLayer getDataLayer() {
        if (sDataLayer == null) {
            sDataLayer = new DataLayer(null, null, new OnlineExamGatewayManager(), null, null,
                    new ExamManager(), new AnswerManager(), new ResourceGatewayManager(), new MarkManager());
        }
        return sDataLayer;
    }
}
