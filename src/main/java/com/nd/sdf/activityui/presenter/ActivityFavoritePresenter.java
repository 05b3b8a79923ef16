/*
 * Manages an activity's favorite state for its view: adding it to the favorites, removing it, and
 * reading whether it is already there. Each operation runs on an IO thread and delivers its result
 * on the main thread. All three operations share one Subscription field, so while any one is
 * pending every other call is dropped; for example, a cancel issued while a status read is running
 * does nothing. Errors are not passed on as messages; the view gets null or false instead. The
 * favorite entry carries a component link and, when one is configured, a web link built from a
 * template.
 */
package com.nd.sdf.activityui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;
import utils.CollectUtils.FavoriteInfo;

/**
 * 描述：活动收藏组件
 */
public class ActivityFavoritePresenter extends BasePresenter<IActFavoriteView> {

    /**
     * Shared by doFavorite, cancelFavorite and getFavorite. Non-null means one of them is in
     * flight, and every result callback clears it.
     */
    private Subscription mSubscription;

    @Inject
    public ActivityFavoritePresenter(IActivityOperator operator, IError iError) {
    }

    /**
     * 执行收藏
     *
     * @param activityId
     * @param dentryId
     * @param title
     * @param content
     */
    public void doFavorite(final String activityId, final String dentryId, final String title, final String content) {
        // Because the guard is shared, this add is ignored while a cancel or a status read is
        // still pending.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<FavoriteInfo>() {
                @Override
                public void call(Subscriber<? super FavoriteInfo> subscriber) {
                    FavoriteInfo info = CollectUtils.doFavorite("com.nd.social.activity",activityId, title, "activity_res"+File.separator+"act_store_sign.png", "cmp://com.nd.social.activity/actDetail?actId=" + activityId, getWebLink(activityId), title, dentryId, R.drawable.act_collect_defualt, content);
                    subscriber.onNext(info);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FavoriteInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                // A failed add reaches the view as a null result rather than as an
                                // error hint.
                                getView().handleFavorite(null);
                            }
                        }

                        @Override
                        public void onNext(FavoriteInfo result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleFavorite(result);
                            }
                        }
                    });
        }
    }

    /**
     * 取消收藏
     *
     * @param favoriteId
     */
    public void cancelFavorite(final long favoriteId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // An exception thrown by CollectUtils here reaches onError, which reports
                    // the cancel to the view as unsuccessful.
                    subscriber.onNext(CollectUtils.cancelFavorite(favoriteId));
                    subscriber.onCompleted();

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCancelFavorite(false);
                            }
                        }

                        @Override
                        public void onNext(Boolean result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCancelFavorite(result);
                            }
                        }
                    });
        }
    }

    /**
     * 获取收藏状态
     *
     * @param activityId
     */
    public void getFavorite(final String activityId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<FavoriteInfo>() {
                @Override
                public void call(Subscriber<? super FavoriteInfo> subscriber) {
                    // Looks up the stored favorite under the same component key that doFavorite
                    // uses when adding, so a status read finds entries made by this presenter.
                    subscriber.onNext(CollectUtils.getFavoriteInfo("com.nd.social.activity", activityId));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FavoriteInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                // As with adding, a failed read is reported to the view as a null
                                // status.
                                getView().handleFavoriteStatus(null);
                            }
                        }

                        @Override
                        public void onNext(FavoriteInfo result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleFavoriteStatus(result);
                            }
                        }
                    });
        }
    }

    /**
     * Fills the configured web link template for one activity. It returns null when no template is
     * set or when filling the template throws.
     */
    private String getWebLink(String actId) {
        String webLink = ActiveComponent.URI_WEB_LINK;
        if (TextUtils.isEmpty(webLink)) {
            return null;
        } else {
            try {
                // Placeholders are replaced in order. For example, a template ".../${name}/${id}"
                // with actId "42" ends as ".../active/42". A null from either name lookup makes
                // String.replace throw, and the catch below turns that into a null result.
                webLink = webLink.replace("${vorg}", VORGManager.getInstance().getVORGName());
                webLink = webLink.replace("${orgname}", ActUserUtil.getUserOrgName());
                webLink = webLink.replace("${id}", actId);
                webLink = webLink.replace("${name}", "active");
                return webLink;
            } catch (Exception e) {
                // The failure is only logged; control falls through to the final return null.
                Log.e("getWebLink", e.getMessage(), e);
            }
        }
        return null;
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancels whichever of the three operations is pending, since they all share this one
        // field.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
