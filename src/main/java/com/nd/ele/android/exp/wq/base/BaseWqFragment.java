package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqManager;

/**
 * A wrong question book page: the exam player's fragment with the exercise data layer (the wrong question
 * service and gateway, the exam, answer and resource services).
 */
public abstract class BaseWqFragment extends BaseCoreFragment {

    private static DataLayer sDataLayer;

    static synchronized DataLayer wqDataLayer() {
        if (sDataLayer == null) {
            sDataLayer = new DataLayer(new WqManager(), new WqGatewayManager(), new ExamManager(),
                    new AnswerManager(), new ResourceGatewayManager());
        }
        return sDataLayer;
    }

    protected DataLayer getDataLayer() {
        return wqDataLayer();
    }
}
