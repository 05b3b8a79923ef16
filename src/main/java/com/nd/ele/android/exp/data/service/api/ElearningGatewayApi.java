package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ProjectInfo;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The e-learning gateway: a project's information (built on ExpDataConfig's e-learning gateway url).
 */
public interface ElearningGatewayApi {

    @GET("/v1/projects/{sf_id}")
    Observable<ProjectInfo> getProjectInfo(@Path("sf_id") String sfId);
}
