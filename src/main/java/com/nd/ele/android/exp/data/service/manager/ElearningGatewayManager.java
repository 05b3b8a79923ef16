/*
 * Passes each project-info lookup by sfId straight to the e-learning gateway api that BaseManager
 * supplies, and hands back that api's Observable for DataLayer callers.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ProjectInfo;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/**
 * The e-learning gateway's project information, through its api.
 */
public class ElearningGatewayManager extends BaseManager implements DataLayer.ElearningGatewayService {

    @Override
    public Observable<ProjectInfo> getProjectInfo(String sfId) {
        return getElearningGatewayApi().getProjectInfo(sfId);
    }
}
