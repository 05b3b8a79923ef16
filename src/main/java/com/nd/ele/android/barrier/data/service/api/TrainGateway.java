package com.nd.ele.android.barrier.data.service.api;

import com.nd.ele.android.barrier.data.model.Barrier;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The train gateway: the barriers of a train.
 */
public interface TrainGateway {

    @GET("/v1/trains/{train_id}/level_games")
    Observable<List<Barrier>> getBarriers(@Path("train_id") String trainId);
}
