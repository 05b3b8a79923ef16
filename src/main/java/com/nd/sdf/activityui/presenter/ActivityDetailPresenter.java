/*
 * Loads one activity's detail off the main thread and hands it to the attached view, after putting
 * the creator's display name into the activity's HTML body. One Subscription field tracks the
 * pending load. It also blocks a second load until the first one reports success or error. The
 * HTML is stored URL-encoded, so it is decoded, edited and encoded again as UTF-8. Detaching the
 * view cancels a pending load so that no callback reaches a view that has gone.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.utils.ActGuestUserUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：活动详情呈现器
 */
public class ActivityDetailPresenter extends BasePresenter<IActivityDetailView> {
    /**
     * Non-null only while a load is in flight. Both result callbacks and onViewDetach set it back
     * to null, and that is what lets the next getActivityDetail call run.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public ActivityDetailPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    /**
     * 获取活动详情信息
     * @param activityId
     */
    public void getActivityDetail(final String activityId) {
        // A call made while a load is pending is dropped, not queued, so the caller gets only the
        // first request's result.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModule>() {
                @Override
                public void call(Subscriber<? super ActivityModule> subscriber) {
                    try {
                        ActivityModule activityModule = mOperator.getActivityDetail(activityId);
                        if (activityModule != null) {
                            try {
                                // The HTML is rewritten only when decoding and replacing succeed.
                                // If an UnsupportedEncodingException is thrown, the module is
                                // still emitted with its HTML untouched.
                                String decodeHtml = URLDecoder.decode(activityModule.getHtml(), "utf-8");
                                if (decodeHtml.contains("@creator_name")) { //若html中包含替换符
                                    // The creator field is a string. It is parsed to a long with 0
                                    // as the given fallback value, and that uid is what the name
                                    // lookup below uses.
                                    long uid = StringUtils.parseStringToLong(activityModule.getCreator(), 0);
                                    String creatorName = "";
                                    // 获取的是登录用户则通过uc获取用户名
                                    if (!ActUserUtil.isLogin()) {
                                        creatorName = ActGuestUserUtil.getInstance().getUserName(uid);
                                    } else {
                                        creatorName = ActUserUtil.getNameViaUC(uid);
                                    }

                                    User user = new User();
                                    user.setUid(uid);
                                    user.setNickName(creatorName);
                                    // Every occurrence is replaced, so "by @creator_name,
                                    // @creator_name" with the name "Li" becomes "by Li, Li". The
                                    // result is then URL-encoded again, so the view gets the same
                                    // encoded form it gets when there is no placeholder.
                                    activityModule.setHtml(URLEncoder.encode(decodeHtml.replace("@creator_name", user.getNickName()), "utf-8"));
                                }
                            }catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // A null module from the operator skips the rewrite and is passed on to
                        // the view as it is.
                        subscriber.onNext(activityModule);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // Only a DaoException from the operator is caught and sent to onError
                        // here.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActivityModule>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                // The injected IError turns the raw throwable into a display hint
                                // before the view sees it.
                                getView().handleDetailError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(ActivityModule result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleActivityDetail(result);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops a pending result from being delivered, and clearing the field lets a
        // later attach start a new load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
