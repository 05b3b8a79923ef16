/*
 * Serves the detail page of one application form, named by aid. requestPageData zips three
 * requests (the form, the server's time and the org config) so the view gets all three in one
 * setPageData call, or one loadError if any of them fails. abandon withdraws the form and reports
 * success or error. getOrgConfig reads the org config alone and passes null on failure. Every
 * request runs on an io thread and reports on the main thread.
 */
package com.nd.sdp.live.core.mapply.presenter.imp;

import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.dao.ApplyAbandonDao;
import com.nd.sdp.live.core.mapply.dao.GetApplyFormDetailDao;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.core.mapply.presenter.IApplyFromDetailContract;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * One application form for its proposer: loads it with the server's time (to tell a form out of
 * date) and the org's apply settings, withdraws it, and loads the settings again for a new form.
 */
public class ApplyFormDetailPresenter implements IApplyFromDetailContract.Presenter {
    private final IApplyFromDetailContract.View callback;
    /**
     * Id of the form that every request here targets; fixed for the presenter's life.
     */
    private final String aid;

    public ApplyFormDetailPresenter(IApplyFromDetailContract.View callback, String aid) {
        this.callback = callback;
        this.aid = aid;
    }

    /** What the detail page shows: the form, the server's time, the org's settings. */
    private static class PageData {
        ApplyForm form;
        long serverMillis;
        OrgConfigResp orgConfig;
    }

    @Override
    public void requestPageData() {
        // zip emits only after each of the three requests has produced a value; the first error
        // from any of them skips the combiner and goes to the error action, so the view never gets
        // a partial page.
        Observable.zip(new GetApplyFormDetailDao(aid).getObservable(null),
                new GetServerTimeDao().getObservable(null),
                new GetOrgConfigDao().getObservable(null),
                new Func3<ApplyForm, GetServerTimeResp, OrgConfigResp, PageData>() {
                    @Override
                    public PageData call(ApplyForm form, GetServerTimeResp time, OrgConfigResp org) {
                        PageData data = new PageData();
                        data.form = form;
                        // Only the server's time is kept from its response, as a long handed to
                        // the view next to the form.
                        data.serverMillis = time.getServer_time();
                        data.orgConfig = org;
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PageData>() {
                    @Override
                    public void call(PageData data) {
                        // Requests may end after the page is closed, so the view is called only
                        // while it can still be changed.
                        if (callback.canOperateView()) {
                            callback.setPageData(data.form, data.serverMillis, data.orgConfig);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback.canOperateView()) {
                            callback.loadError();
                        }
                    }
                });
    }

    @Override
    public void abandon() {
        // The response body is not read; any value that arrives counts as success.
        new ApplyAbandonDao(aid).getObservable(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MarsNetEntity>() {
                    @Override
                    public void call(MarsNetEntity entity) {
                        if (callback.canOperateView()) {
                            callback.abandonSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback.canOperateView()) {
                            callback.abandonError();
                        }
                    }
                });
    }

    @Override
    public void getOrgConfig() {
        new GetOrgConfigDao().getObservable(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp orgConfigResp) {
                        // The config goes to the view as it arrives; the error action below passes
                        // null instead, so onGetOrgConfig must handle a null argument.
                        callback.onGetOrgConfig(orgConfigResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onGetOrgConfig(null);
                    }
                });
    }
}
