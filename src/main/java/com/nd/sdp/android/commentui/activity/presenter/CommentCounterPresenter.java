package com.nd.sdp.android.commentui.activity.presenter;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.sdp.android.commentui.activity.viewInterface.ISignleCommon;
import com.nd.sdp.android.commentui.business.dataSource.CommentListCounterDataSource;
import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.business.dataSource.inter.IBaseSIgnleDataSource;
import com.nd.sdp.android.commentui.business.dataSource.inter.IGetDataSignleCallback;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论的交互计数（评论数、赞数、我是否赞过），在后台线程取，交回主线程的页面
 */
public class CommentCounterPresenter {

    private final IBaseSIgnleDataSource mDataSource;
    private ISignleCommon<CmtIrtObjectCounterList> mView;
    private Subscription mSubscription;

    public CommentCounterPresenter() {
        mDataSource = new CommentListCounterDataSource();
        mDataSource.setDataLoadStrategyConfig(new DataLoadStrategyConfig.Builder()
                .setDataSouce(DataLoadStrategyConfig.ONLY_GET_NET_DATA)
                .setIsNeedCache(false)
                .build());
    }

    public void attach(ISignleCommon<CmtIrtObjectCounterList> view) {
        mView = view;
    }

    public void detach() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    public MapScriptable getPostParams(String bizType, List<String> objectIds, List<String> allCountObjectTypes,
                                       long orgId, long vorgId) {
        MapScriptable params = new MapScriptable();
        params.put("biz_type", bizType);
        params.put("object_ids", new ArrayList<>(objectIds));
        params.put("all_counter_object_types", new ArrayList<>(allCountObjectTypes));
        params.put("org_id", orgId);
        params.put("vorg_id", vorgId);
        return params;
    }

    public void getSingleDataFromServer(Context context, final MapScriptable params) {
        mSubscription = Observable.create(new Observable.OnSubscribe<CmtIrtObjectCounterList>() {
            @Override
            public void call(final Subscriber<? super CmtIrtObjectCounterList> subscriber) {
                mDataSource.getData(params, new IGetDataSignleCallback<CmtIrtObjectCounterList>() {
                    @Override
                    public void getDataCallback(CmtIrtObjectCounterList data, boolean isCache, DaoException exception) {
                        if (exception != null) {
                            subscriber.onError(exception);
                        } else if (data != null) {
                            subscriber.onNext(data);
                        }
                    }
                });
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtObjectCounterList>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(CmtIrtObjectCounterList data) {
                        if (mView != null) {
                            mView.onSetSignleData(data);
                        }
                    }
                });
    }
}
