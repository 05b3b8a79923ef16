package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.ResultAreaInfo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit service of the statistic server: the administrative areas that an enroll form's location field offers.
 */
public interface StatisticApi {

    /**
     * The areas of a level, under a province or a city when given.
     */
    @GET("/v1/areas")
    Observable<ResultAreaInfo> getAreas(@Query("level_type") int levelType, @Query("province_id") Integer provinceId,
                                        @Query("city_id") Integer cityId, @Query("type") int type,
                                        @Query("order") int order, @Query("offset") int offset, @Query("limit") int limit);
}
