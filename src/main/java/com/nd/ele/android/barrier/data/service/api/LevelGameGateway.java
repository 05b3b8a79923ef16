package com.nd.ele.android.barrier.data.service.api;

import com.nd.ele.android.barrier.data.model.Barrier;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The level game gateway: a barrier (level game map) by its id. Its H5 pages (map, result) are loaded from
 * the same host.
 */
public interface LevelGameGateway {

    @GET("/v1/level_games/{level_game_id}")
    Observable<Barrier> getBarrier(@Path("level_game_id") String barrierId);
}
