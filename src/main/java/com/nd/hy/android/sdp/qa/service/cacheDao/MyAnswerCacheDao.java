/*
 * Fetches the current user's answer list, paged and optionally filtered, through the inherited
 * cache DAO. getDefaultDetailDefine declares the endpoint with replaceable placeholders for page,
 * custom id, custom type and accepted state. getMyAnswers fills these from a parameter map. It
 * then adapts the DAO's listener callbacks (cached data, server data, exception and done) into a
 * single-value Observable. Filter values are passed as ready query fragments such as
 * "&custom_id=42", and an absent filter becomes null rather than an empty fragment.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class MyAnswerCacheDao extends EleQaAbsCacheDao<MyAnswerList>{
    public MyAnswerCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        String api = URLBuilder.create()
                .setBaseUrl(getResourceUri())
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParam("custom_id")
                .addReplaceableParam("custom_type")
                .addReplaceableParam("is_accepted")
                .build();
        return newListDefine().withApi(api);
    }

    @Override
    protected String getResourceUri() {
        // The host is read from EleQaConfig on each call, so the URL follows any change to the
        // configured host.
        return EleQaConfig.getInstance().getHostUrl() + "/v2/answers/mine";
    }

    /**
     * 若参数存在,则组装返回URL
     */
    private String assembleParam(final String key, final String val){
        // For example, key custom_type with val 3 gives "&custom_type=3"; a null or empty val
        // gives null.
        return  !TextUtils.isEmpty(val) ? "&" + key + "=" + val : null;
    }

    /**
     * 获取我的回答列表
     */
    public Observable<MyAnswerList> getMyAnswers(final String custom_id, final String custom_type, final Boolean isAccepted,
                                                 final int pageIndex, final int pageSize){
        // Emits exactly one MyAnswerList and then completes, or ends with the request's error. The
        // value is null when neither cache nor server delivered data before done().
        return Observable.create(new Observable.OnSubscribe<MyAnswerList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super MyAnswerList> subscriber) {
                // The page values are passed as plain ints, while each filter arrives as a
                // prebuilt fragment or null.
                final Map<String, Object> map = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addStringNoEmpty("custom_id", assembleParam("custom_id", custom_id))
                        .addStringNoEmpty("custom_type", assembleParam("custom_type", custom_type))
                        .addNotNull("is_accepted", null != isAccepted ? "&is_accepted=" + ((isAccepted) ? "true" : "false") : null)
                        .build();
                get(new IDataRetrieveListener<MyAnswerList>() {
                    // Holds the latest delivery: when both cache and server answer before done(),
                    // whichever call comes later wins.
                    MyAnswerList result = null;
                    // This state lives on the listener, which is created per subscription, so
                    // concurrent subscriptions do not share it.
                    boolean hasDone = false;

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCacheDataRetrieve(MyAnswerList myAnswerList, boolean expire) {
                        if (!hasDone) {
                            // An expired cache entry is still kept as the result, because the
                            // expire flag is ignored.
                            result = myAnswerList;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(MyAnswerList myAnswerList) {
                        if (!hasDone) {
                            result = myAnswerList;
                        }
                    }

                    // A failure is sent to onError; the done() that follows then emits nothing.
                    @Override
                    public void onException(Exception e) {
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void done() {
                        // hasDone guarantees a single onNext/onCompleted even if done() is called
                        // again or after onError, and stops later data from changing result.
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, map, true);
            }
        }).compose(RxUtil.<MyAnswerList>applySchedulers());
    }
}
