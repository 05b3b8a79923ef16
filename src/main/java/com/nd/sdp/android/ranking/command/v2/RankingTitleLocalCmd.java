/*
 * Loads the ranking title configuration from a raw resource bundled with the app and parses it
 * with Jackson into a RankingTitles object. The work runs on an IO thread, and the parsed result
 * or the failure is handed to the StarCallBack on the Android main thread.
 */
package com.nd.sdp.android.ranking.command.v2;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 本地排行榜工具类
 */
public class RankingTitleLocalCmd {

    /**
     * 获取排行榜标签信息
     *
     * @param type 标签的类型
     */
    public void getRankTitles(final String type, final StarCallBack<RankingTitles> callBack) {
        // The OnSubscribe body runs once per subscription. subscribeOn(Schedulers.io()) keeps the
        // resource read and the JSON parse off the main thread, and observeOn routes both callback
        // actions back to it.
        Observable.create(new Observable.OnSubscribe<RankingTitles>() {

            @Override
            public void call(Subscriber<? super RankingTitles> subscriber) {
                InputStream inputStream = AppFactory.instance().
                        getApplicationContext().
                        getResources().
                        openRawResource(R.raw.rank_preproduction_title_config);
                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown JSON properties are ignored, so keys in the config that RankingTitles
                // has no field for do not make the parse fail.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    // onCompleted follows onNext only on success. An IOException from reading or
                    // parsing goes to onError instead, which ends up in callBack.onFail.
                    subscriber.onNext(objectMapper.readValue(inputStream, RankingTitles.class));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    try {
                        // The finally block closes the stream whether parsing succeeded or not. A
                        // failure to close is only printed and never reaches the subscriber.
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankingTitles>() {
            @Override
            public void call(RankingTitles rankingTitles) {
                callBack.onSuccess(rankingTitles);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors emitted through subscriber.onError arrive here on the main thread.
                callBack.onFail(((Exception) throwable));
            }
        });
    }
}
