package com.nd.hy.android.content.lib.player.request;

import com.nd.hy.android.content.lib.player.module.ResourceMetaTiListViewModel;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The content library server (property library_host).
 */
public interface ClientApi {

    /**
     * A resource of a content library with the parts named in include (TI: its files, CP: custom properties...).
     */
    @GET("/v1/libraries/{library_id}/resources/{resource_id}")
    Observable<ResourceMetaTiListViewModel> getLibContentVo(@Path("resource_id") String resourceId,
                                                           @Path("library_id") String libraryId,
                                                           @Query("include") String include);
}
