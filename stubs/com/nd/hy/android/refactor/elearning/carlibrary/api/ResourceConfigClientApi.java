// Stand-in for the Retrofit API of the maker's learning card configuration service
// (com.nd.hy.android.refactor.elearning.carlibrary.api), absent from the sources: a channel's resource configurations
// for a platform, and the version of the configurations.
package com.nd.hy.android.refactor.elearning.carlibrary.api;

import com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig.Configversion;
import com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig.ResourceConfigVo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface ResourceConfigClientApi {

    @GET("/v1/channels/{channel}/resource_configs")
    Observable<List<ResourceConfigVo>> getResourceConfigList(@Path("channel") String channel, @Query("platform") String platform);

    @GET("/v1/resource_configs/version")
    Observable<Configversion> getResourceConfigversion();
}
