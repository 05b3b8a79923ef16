/*
 * Builds the question search request and exposes it as an Observable that emits one QuestionList.
 * getDefaultDetailDefine makes a URL template on the search endpoint: three query parameters with
 * ${...} placeholders, followed by bare placeholders for the optional filters. getQuestionList
 * fills every placeholder. Optional filters become ready-made "&key=value" fragments, or an empty
 * string so that the filter drops out of the URL. It then runs the base class's async get with
 * force=true and turns the cache and server callbacks into exactly one terminal event for the
 * subscriber. The result is delivered on the schedulers set by RxUtil.applySchedulers.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 列表
 */
public class QuestionListCacheDao extends EleQaAbsCacheDao<QuestionList> {

    @Override
    protected String getResourceUri() {
        // The host comes from EleQaConfig at call time, so a change to the configured host shows
        // up in the next define that is built.
        return EleQaConfig.getInstance().getHostUrl() + "/v2/questions/search";
    }
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The result has the form host +
        // "/v2/questions/search?page_no=${page_no}&page_size=${page_size}&type=${type}${custom_id}${target_id}${custom_type}${content}${biz_view}${is_accepted}${is_my_question}".
        // The single-argument addReplaceableParam adds no "&" or name, so each of those values
        // must carry its own "&name=" prefix.
        String finalUrl = URLBuilder.create()
                .setBaseUrl(getResourceUri())
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParamSame("type")
                .addReplaceableParam("custom_id")
                .addReplaceableParam("target_id")
                .addReplaceableParam("custom_type")
                .addReplaceableParam("content")
                .addReplaceableParam("biz_view")
                .addReplaceableParam("is_accepted")
                .addReplaceableParam("is_my_question")
                .build();
        // newListDefine is overridden in EleQaAbsCacheDao, so this define gets the configured
        // cache expiry.
        return newListDefine()
                .withApi(finalUrl);
    }

    /**
     * Builds one optional URL fragment for the bare placeholders. For example, ("content", "a b")
     * gives "&content=a%20b". A null or empty value gives "", which removes that filter from the
     * URL.
     */
    private String assembleParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            return "&" + key + "=" + Uri.encode(value);
        } else {
            return "";
        }
    }

    /**
     * Nothing is requested until subscription, and each subscription starts a new request. A null
     * isSelected leaves the is_accepted filter out, while isMyQuestion is always sent.
     */
    public Observable<QuestionList> getQuestionList(final String custom_id,
                                                    final String target_id,
                                                    final int type,
                                                    final String custom_type,
                                                    final String content,
                                                    final Boolean isSelected,
                                                    final int pageIndex,
                                                    final int pagerSize,
                                                    final String biz_view,
                                                    final boolean isMyQuestion) {
        return Observable.create(new Observable.OnSubscribe<QuestionList>() {
            @Override
            public void call(final Subscriber<? super QuestionList> subscriber) {
                // Every key matches a placeholder in the template. assembleParam never returns
                // null, so addNotNull always stores the key, possibly with "". For is_accepted,
                // null gives "", and true gives "&is_accepted=true". The is_my_question string is
                // never empty, so it is always stored. The ints go in as decimal strings, for
                // example 0 as "0".
                Map<String, Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pagerSize)
                        .addIntAllowEmpty("type", type)
                        .addNotNull("custom_id", assembleParam("custom_id", custom_id))
                        .addNotNull("target_id", assembleParam("target_id", target_id))
                        .addNotNull("custom_type", assembleParam("custom_type", custom_type))
                        .addNotNull("content", assembleParam("content", content))
                        .addNotNull("biz_view", assembleParam("biz_view", biz_view))
                        .addNotNull("is_accepted", isSelected == null ? "" : "&" + "is_accepted" + "=" + (isSelected ? "true" : "false"))
                        .addStringNoEmpty("is_my_question", "&" + "is_my_question" + "=" + (isMyQuestion ? "true" : "false"))
                        .build();
                get(new IDataRetrieveListener<QuestionList>() {
                    // Holds whichever result arrived last. Server data that arrives after cache
                    // data replaces it. If neither arrives and no error is reported, done() emits null.
                    QuestionList result = null;
                    // Once onException or done() has run, this flag makes every later callback
                    // return at once, so the subscriber never gets a second terminal event or an
                    // onNext after an error.
                    boolean hasDone = false;

                    @Override
                    public void onCacheDataRetrieve(QuestionList questionListResult, boolean isExpire) {
                        if (hasDone) {
                            return;
                        }
                        this.result = questionListResult;
                    }

                    @Override
                    public void onException(Exception e) {
                        if (hasDone) {
                            return;
                        }
                        hasDone = true;
                        // An error ends the stream without onNext, even if cache data had already
                        // arrived.
                        subscriber.onError(e);
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionList questionListResult) {
                        if (hasDone) {
                            return;
                        }
                        this.result = questionListResult;
                    }

                    @Override
                    public void done() {
                        if (hasDone) {
                            return;
                        }
                        hasDone = true;
                        // This emits whatever was stored last, which can be null.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, params, true);
            }
        }).compose(RxUtil.applySchedulers());

    }

}
