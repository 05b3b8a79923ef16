package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PluginConfig;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The online exam service: the settings of an exam's plug-ins (the AI companion's, by its type).
 */
public interface OnlineExamApi {

    @GET("/v1/online_exams/{online_exam_id}/plugin_configs/{plugin_type}")
    Observable<PluginConfig> getPluginConfig(@Path("online_exam_id") String onlineExamId,
                                             @Path("plugin_type") int pluginType);
}
