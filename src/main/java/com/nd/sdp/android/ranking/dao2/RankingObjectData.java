package com.nd.sdp.android.ranking.dao2;

import com.nd.sdp.android.ranking.dao2.entity.RankingUser;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 排行榜用户对象获取接口
 */

public interface RankingObjectData {

    /**
     * 获取用户实体对象信息
     * primary_field1 为我们获取用户对象信息中用户ID
     */
    @GET("/v0.2/api/ranks/code/{code}/{cycle}/ranking")
    Observable<RankingUser> get(
            @Path("code") String code,
            @Path("cycle") String cycle,
            @Query("time_offset") String time_offset,
            @Query("org_id") String orgId,
            @Query("primary_field1") String primaryField1,
            @Query("isolation_field1") String field1,
            @Query("isolation_field2") String field2,
            @Query("isolation_field3") String field3
    );
}
