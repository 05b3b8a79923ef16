package com.nd.sdp.android.ranking.dao2;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 排行榜API服务
 */
public interface RankingData {

    /**
     * 排行榜列表
     * limit:列表查询最大数量
     * offset:列表查询起始位置
     * time_offset:查询周期偏移量
     * code 排行榜类型
     * cycle 统计周期
     * org_id 组织ID
     * if_cache
     * limit
     * offset
     * isolation_field1 统计数据隔离字段1
     * isolation_field2 统计数据隔离字段2
     * isolation_field3 统计数据隔离字段3
     */
    @GET("/v0.2/api/ranks/code/{code}/{cycle}")
    Observable<List<HashMap<String, Object>>> get(
            @Path("code") String code,
            @Path("cycle") String cycle,
            @Query("org_id") String orgName,
            @Query("time_offset") String timeOffset,
            @Query("$limit") int limit,
            @Query("$offset") int offset,
            @Query("if_cache") int ifCache,
            @Query("isolation_field1") String field1,
            @Query("isolation_field2") String field2,
            @Query("isolation_field3") String field3);

}
