package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The e-learning gateway: the study types (channels) of a project.
 */
public interface BizProtocol {

	@GET("/v1/projects/{project_id}/study_types")
	Observable<ProjectStudyTypes> getChannels(@Path("project_id") long projectId);
}
