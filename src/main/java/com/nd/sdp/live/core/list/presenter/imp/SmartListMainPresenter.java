/*
 * Sets up the main list page as a chain: getOrgConfig calls getProducts, getProducts calls
 * getRbacLayout, and each step moves to the next whether it succeeds or fails. getRbacLayout zips
 * two permission checks into the two flags passed to the view. It also runs four more checks whose
 * results are written to static fields on RbacFactory, where other code can read them. No
 * subscriptions are kept, so nothing here is ever cancelled; destroy only detaches the view.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.v4.util.Pair;

import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.rbac.RbacFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * <p> Desc: 公共列表Main页面Presenter
 */

public class SmartListMainPresenter implements SmartListMainContract.Presenter {

    /**
     * Cleared by destroy; each view call below checks it for null because requests can finish
     * after that.
     */
    private SmartListMainContract.View view;

    public SmartListMainPresenter(SmartListMainContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        // Pending requests are not cancelled, so a running chain still goes on to later steps and
        // still writes the RbacFactory static flags after destroy.
        view = null;
    }

    @Override
    public void getRbacLayout() {
        // Raw Observable types; the zip function below treats each emission as a Boolean. The
        // first pair value comes from close_watch_live and the second from close_watch_replay.
        Observable obvmRabcLive = RbacFactory.Instance.check("close_watch_live");
        Observable obvmRabcRecord = RbacFactory.Instance.check("close_watch_replay");

        // If either check fails, the error action reports false for both, the same as both checks
        // returning false.
        Observable.zip(obvmRabcLive, obvmRabcRecord, new Func2<Boolean, Boolean, Pair<Boolean, Boolean>>() {

            @Override
            public Pair<Boolean, Boolean> call(Boolean live, Boolean record) {
                return new Pair<>(live, record);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<Boolean, Boolean>>() {
                    @Override
                    public void call(Pair<Boolean, Boolean> livarecord) {
                        // The pair is logged before the view null check, so the log line is
                        // written even after destroy.
                        RbacFactory.Instance.log("getRbacLayout "+livarecord.first+"--"+livarecord.second);
                        if (view != null) {
                            view.loadFragmentSuccess(livarecord.first, livarecord.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("getRbacLayout "+(throwable != null ? throwable.getMessage() : ""));
                        if (view != null) {
                            view.loadFragmentSuccess(false, false);
                        }
                    }
                });


        // Each of these four checks is subscribed on its own, in no fixed order of completion;
        // code that reads a flag before its check finishes sees the earlier value of that field.
        RbacFactory.Instance.check("close_appoint_live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean closeAppointLive) {
                        RbacFactory.Instance.log( "close_appoint_live:"+closeAppointLive);
                        // Static state shared across the app; a failed check sets it to false.
                        RbacFactory.CLOSE_APPOINT_LIVE = closeAppointLive;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_appoint_live:"+(throwable != null ? throwable.getMessage() : ""));
                        RbacFactory.CLOSE_APPOINT_LIVE = false;
                    }
                });

        RbacFactory.Instance.check("close_share_live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean closeShareLive) {
                        RbacFactory.Instance.log( "close_share_live:"+closeShareLive);
                        // Written from the main thread; a failed check stores false.
                        RbacFactory.CLOSE_SHARE_LIVE = closeShareLive;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_share_live:"+(throwable != null ? throwable.getMessage() : ""));
                        RbacFactory.CLOSE_SHARE_LIVE = false;
                    }
                });

        RbacFactory.Instance.check("close_live_reward")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean closeLiveReward) {
                        RbacFactory.Instance.log( "close_live_reward:"+closeLiveReward);
                        // Same pattern: the result of close_live_reward, or false on error.
                        RbacFactory.CLOSE_LIVE_REWARD = closeLiveReward;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_live_reward:"+(throwable != null ? throwable.getMessage() : ""));
                        RbacFactory.CLOSE_LIVE_REWARD = false;
                    }
                });


        RbacFactory.Instance.check("close_red_envelope")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean closeRedEnvelope) {
                        RbacFactory.Instance.log( "close_red_envelope:"+closeRedEnvelope);
                        // Same pattern: the result of close_red_envelope, or false on error.
                        RbacFactory.CLOSE_RED_ENVELOPE = closeRedEnvelope;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_red_envelope:"+(throwable != null ? throwable.getMessage() : ""));
                        RbacFactory.CLOSE_RED_ENVELOPE = false;
                    }
                });
    }

    /**
     * Product loading is the middle step of the chain. A failed load leaves the view without
     * products but still runs getRbacLayout.
     */
    @Override
    public void getProducts() {
        ProductDao dao = new ProductDao();
        // observeOn comes before subscribeOn here; that order does not matter, because subscribeOn
        // still moves the DAO request to the io scheduler.
        dao.get().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        if (view != null) {
                            view.setProducts(products);
                        }
                        // The permission checks start once product loading has finished.
                        getRbacLayout();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getRbacLayout();
                    }
                });
    }

    /**
     * First step of the chain. The response is not used; success only starts getProducts. An error
     * also starts getProducts, so the chain still runs.
     */
    @Override
    public void getOrgConfig() {
        GetOrgConfigDao dao = new GetOrgConfigDao();
        // No subscribeOn is applied in this chain; the handlers run on the main thread.
        dao.getObservable(null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp orgConfigResp) {
                        getProducts();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getProducts();
                    }
                });
    }

}
