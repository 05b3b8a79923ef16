package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * Retrofit interface of the live-course gateway (emylearn_live_gateway_host); it holds only the calls the module makes.
 */
public interface LiveGatewayClientApi {

    /**
     * The switches of a project's settings.
     */
    @GET("/v1/projects/{project_id}/settings")
    Observable<List<SettingSwitch>> getProjectSetting(@Path("project_id") String projectId);
}
