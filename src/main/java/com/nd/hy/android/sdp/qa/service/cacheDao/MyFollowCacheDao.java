/*
 * Fetches the questions the current user follows, paged and optionally filtered by custom type,
 * accepted state, and whether each question is the user's own. getDefaultDetailDefine declares the
 * follows endpoint with replaceable placeholders. getFollowQuestionList fills these from a
 * parameter map. It then turns the cache DAO's cache, server, exception and done callbacks into an
 * Observable that delivers one QuestionList or one error.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 我的关注 - 问题
 */
public class MyFollowCacheDao extends EleQaAbsCacheDao<QuestionList> {

    public MyFollowCacheDao() {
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
                .addReplaceableParam("custom_type")
                .addReplaceableParam("is_accepted")
                .addReplaceableParam("is_my_question")
                .build();
        return newListDefine().withApi(api);
    }

    /**
     * 若参数存在,则组装返回URL
     */
    private String assembleParam(final String key, final String val) {
        // Returns "&key=val" for a non-empty val and null otherwise; for example, custom_type 2
        // gives "&custom_type=2".
        return !TextUtils.isEmpty(val) ? "&" + key + "=" + val : null;
    }


    /**
     * 获取关注的问题
     *
     * @param isMyQuestion 是否自己的问题 true: 是自己的问题 , false: 不是自己的问题
     */
    public Observable<QuestionList> getFollowQuestionList(final String custom_type, final Boolean isAccepted,
                                                          final int pageIndex, final int pageSize, final boolean isMyQuestion) {
        // Emits exactly one QuestionList and then completes, or reports a failure to onError. The
        // value is null when neither cache nor server delivered data before done().
        return Observable.create(new Observable.OnSubscribe<QuestionList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super QuestionList> subscriber) {
                // Unlike the other filters, is_my_question is always sent, because the argument is
                // a primitive boolean; for example, false gives "&is_my_question=false".
                final Map<String, Object> map = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addStringNoEmpty("custom_type", assembleParam("custom_type", custom_type))
                        .addNotNull("is_accepted", null != isAccepted ? "&is_accepted=" + ((isAccepted) ? "true" : "false") : null)
                        .addStringNoEmpty("is_my_question", "&is_my_question=" + (isMyQuestion ? "true" : "false"))
                        .build();

                get(new IDataRetrieveListener<QuestionList>() {
                    // Keeps the latest of cache and server data, including an expired cache entry;
                    // a server reply that arrives after the cache replaces it.
                    QuestionList result = null;
                    boolean hasDone = false;

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCacheDataRetrieve(QuestionList questionList, boolean expire) {
                        if (!hasDone) {
                            result = questionList;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionList questionList) {
                        if (!hasDone) {
                            result = questionList;
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Only the first terminal event counts: after onError, done() sees hasDone
                        // and emits nothing.
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void done() {
                        // Emits result, which may be null, and then completes; a repeated done()
                        // or any later data has no effect.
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
        }).compose(RxUtil.<QuestionList>applySchedulers());
    }


    @Override
    protected String getResourceUri() {
        // The host is read from EleQaConfig on each call and joined with the follows path.
        return EleQaConfig.getInstance().getHostUrl() + "/v1/questions/mine/follows";
    }

}
