/*
 * Drives the edit-live-info screen. refreshUiData loads categories, then organization config, then
 * the broadcast (the one given to the constructor or one fetched by bid), stores each in a field
 * and passes a flattened form to the View on the main thread. uploadLiveData checks the form,
 * reports success at once when nothing changed, and otherwise gets an upload token, uploads a
 * local banner if set, sends the edit request and copies the saved values into the stored
 * broadcast. exitEdit uses the same change test to choose between asking and leaving. Until a
 * broadcast is stored, saving and exiting do nothing.
 */
package com.nd.sdp.livepush.core.liveinfo.presenter.imp;

import android.text.TextUtils;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.net.Retry;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;
import com.nd.sdp.livepush.core.common.dao.resp.OrgConfigResp;
import com.nd.sdp.livepush.core.cs.CSHelper;
import com.nd.sdp.livepush.core.cs.GetAuthUploadDao;
import com.nd.sdp.livepush.core.cs.request.AuthUploadToken;
import com.nd.sdp.livepush.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.livepush.core.cs.response.GetAuthUploadResp;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.core.liveinfo.dao.EditBroadcastInfoDao;
import com.nd.sdp.livepush.core.liveinfo.dao.GetLiveCategoryDao;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.EditBroadcastInfoResp;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.core.liveinfo.presenter.IEditLiveDataContract;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 编辑直播信息
 */

public class EditLiveDataPresenter implements IEditLiveDataContract.Presenter {
    private String TAG = "EditLiveDataPresenter";

    /**
     * Set only by the bid constructor; used to fetch the broadcast when none was given.
     */
    private String bid;
    /**
     * Starts as an empty entity so getCategories never returns null before refreshUiData finishes,
     * though its items stay null until then.
     */
    private LiveCategoryRspEntity liveCategoryRspEntity = new LiveCategoryRspEntity();

    /**
     * Given at construction or replaced by updateBroadcast after each refresh; while it is null,
     * saving and exiting do nothing and the id getters return defaults.
     */
    private Broadcast broadcast;
    /**
     * Holds the save chain while it runs; a non-null, still-subscribed value means a save is in
     * flight.
     */
    private Subscription updateLiveInfoSubscription;
    private IEditLiveDataContract.View callback;

    /**
     * Set midway through refreshUiData and read in its last step for the web-guest and live-limit
     * values.
     */
    private OrgConfigResp orgConfigResp;

    public EditLiveDataPresenter(Broadcast broadcast, IEditLiveDataContract.View callback) {
        this.callback = callback;
        this.broadcast = broadcast;
    }

    public EditLiveDataPresenter(String bid, IEditLiveDataContract.View callback) {
        this.callback = callback;
        this.bid = bid;
    }

    @Override
    public void destroy() {
        // Cancels only a save that is still running; a finished or never-started chain is left
        // alone.
        if (updateLiveInfoSubscription != null && !updateLiveInfoSubscription.isUnsubscribed()) {
            updateLiveInfoSubscription.unsubscribe();
        }
    }

    @Override
    public LiveCategoryRspEntity getCategories() {
        return liveCategoryRspEntity;
    }

    @Override
    public String getBannerID() {
        // Before a broadcast is known, these getters fall back to "0", 0 and "" respectively.
        return broadcast != null ? broadcast.getBanner_id() : "0";
    }

    @Override
    public long getCatalogID() {
        return broadcast != null ? broadcast.getCatalog_id() : 0;
    }

    @Override
    public String getBID() {
        return broadcast != null ? broadcast.getBid() : "";
    }

    @Override
    public void refreshUiData() {
        // The steps run in this order because the last one needs both earlier results: categories
        // (argument 0) are stored first, then the org config, then the broadcast is obtained; work
        // runs on the io scheduler and results arrive on the main thread.
        new GetLiveCategoryDao().get(0).retry(new Retry(3))
                .flatMap(new Func1<LiveCategoryRspEntity, Observable<OrgConfigResp>>() {
                    @Override
                    public Observable<OrgConfigResp> call(LiveCategoryRspEntity entity) {
                        liveCategoryRspEntity = entity;
                        return new GetOrgConfigDao().getObservable(null);
                    }
                }).flatMap(new Func1<OrgConfigResp, Observable<Broadcast>>() {
            @Override
            public Observable<Broadcast> call(OrgConfigResp resp) {
                orgConfigResp = resp;
                // A broadcast passed to the constructor is reused without a network call;
                // otherwise it is fetched by bid.
                return broadcast != null ? getLocalBroadcastObservable() : new GetBroadcastInfoDao(String.valueOf(bid)).getObservable(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Broadcast>() {
                    @Override
                    public void call(Broadcast mBroadcast) {
                        AppDebugUtils.get().logd(TAG, "orgConfigResp.isWebGuestCanModify()=" + orgConfigResp.isForceWebGuest());
                        // The field must be replaced before callUiRefresh, because that method
                        // reads the guest flag and the null check from the field, not from its
                        // argument.
                        updateBroadcast(mBroadcast);
                        callUiRefresh(mBroadcast, orgConfigResp.isForceWebGuest(), orgConfigResp.getLive_limit());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in any of the three steps lands here, and the view is told
                        // only if it can still be operated.
                        if (callback != null && callback.canOperateView()) {
                            callback.refreshPageDataError(throwable);
                        }
                    }
                });
    }


    private Observable<Broadcast> getLocalBroadcastObservable() {
        // Wraps the in-memory broadcast so both branches of refreshUiData yield the same
        // Observable type; it emits one item and then completes.
        return Observable.create(new Observable.OnSubscribe<Broadcast>() {
            @Override
            public void call(Subscriber<? super Broadcast> subscriber) {
                try {
                    subscriber.onNext(broadcast);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void updateBroadcast(Broadcast b) {
        broadcast = b;
    }

    private boolean isPageDataChange(EditBroadcastInfoReq req) {
        // Counts as changed when there is no broadcast to compare, when isEqual reports a
        // difference, or when a local banner path is set; for example, identical text fields with
        // a banner path still return true, since a new image must be uploaded.
        if (broadcast == null || !broadcast.isEqual(req) || !TextUtils.isEmpty(req.getBanner_local_path())) {
            return true;
        }
        return false;
    }

    private void callUiRefresh(Broadcast b, boolean isForceWebGuest, long orgConfigLiveLimit) {
        if (callback == null) {
            return;
        }
        String categoryName = "";
        boolean isShowCategory = false;
        // categoryName ends as the name of the last item whose catalog id equals the broadcast's,
        // or "" if none match; the picker shows when any item has a non-zero level, so levels 0,0
        // hide it and 0,2 show it.
        if (liveCategoryRspEntity != null && liveCategoryRspEntity.getItems() != null) {
            for (LiveCategory lc : liveCategoryRspEntity.getItems()) {
                if (lc.getCatalog_id() == b.getCatalog_id()) {
                    categoryName = lc.getName();
                }
                if (lc.getLevel() != 0) {
                    isShowCategory = true;
                }
            }
        }


        // This pair of product type and scope type hides the category picker whatever the item
        // levels were.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3 && b.getScope_type() == 1) {
            isShowCategory = false;
        }
        boolean webGuestState = false;
        boolean webGuestEnable = false;
        // When the org forces web guests, the switch is disabled and shown off; otherwise it is
        // enabled and shows the broadcast's own setting.
        if (isForceWebGuest) {
            webGuestEnable = false;
        } else {
            webGuestEnable = true;
            webGuestState = broadcast.isGuestCanWatch();
        }

        if (callback != null && callback.canOperateView()) {
            if (broadcast != null) {
                // watch_limit is passed as text, while the live limit comes from the org config
                // rather than from the broadcast.
                callback.refreshPageData(b.getName(), b.getPresenter(), b.getSummary(),
                        b.getBanner_url(), isShowCategory, categoryName, String.valueOf(b.getWatch_limit()),
                        webGuestState, webGuestEnable, b.isVideoOpen(), b.isVideoCanModify(),b.isInfoEditable(),
                        orgConfigLiveLimit, b.getCopy_type(), b.getLogin_type());
            } else {
                callback.refreshPageDataError(null);
            }
        }
    }

    @Override
    public void uploadLiveData(final String bid, final EditBroadcastInfoReq req, String password, final boolean isJump) {
        // Without a view or a stored broadcast the call returns silently, and the view gets no
        // result at all.
        if (callback == null || broadcast == null) {
            return;
        }

        if (TextUtils.isEmpty(req.getName())) {
            callback.remindNoTitle();
            return;
        }
        try {
            //正則表達式,若密碼不為空，則判斷是否為0-9子符四位數
            String pattern = "^\\d{4}$";
            // An empty password is allowed; a non-empty one must be exactly four digits, so "1234"
            // passes while "123" or "12a4" trigger remindErrorPassword. An exception thrown while
            // matching is only printed, and the save goes on.
            boolean isMatch = Pattern.matches(pattern, password);
            //若有輸入,則判斷輸入密碼是否滿足4位數0-9的格式
            if (!TextUtils.isEmpty(password) && !isMatch) {
                callback.remindErrorPassword();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With nothing changed, the view is told of success with the current broadcast and no
        // request is sent.
        if (!isPageDataChange(req)) {
            callback.updateInfoSuccess(broadcast, isJump);
            return;
        }

        // A second call while a save is still running is ignored, with no callback.
        if (updateLiveInfoSubscription == null || updateLiveInfoSubscription.isUnsubscribed()) {
            VLCEventDao.onEvent("vlpc_live_edit_live", "\u7f16\u8f91");
            final GetAuthUploadDao getAuthUploadDao = new GetAuthUploadDao();
            // Gets an upload auth token first, then runs the banner upload, then sends the edit
            // request, each step feeding the next.
            updateLiveInfoSubscription = getAuthUploadDao.getObservable(new GetAuthUploadRequest(IGetToken.TokenType.UPLOAD_NORMAL.name()))
                    .flatMap(new Func1<GetAuthUploadResp, Observable<Dentry>>() {
                        @Override
                        public Observable<Dentry> call(GetAuthUploadResp getAuthUploadResp) {
                            return getUploadObservable(getAuthUploadResp, req.getBanner_local_path());
                        }
                    }).flatMap(new Func1<Dentry, Observable<EditBroadcastInfoResp>>() {
                @Override
                public Observable<EditBroadcastInfoResp> call(Dentry dentry) {
                    EditBroadcastInfoDao dao = new EditBroadcastInfoDao(bid);

                    // A null dentry means no banner was uploaded, so req keeps whatever banner_id
                    // it already had.
                    if (dentry != null) {
                        req.setBanner_id(dentry.getDentryId().toString());
                    }

                    return dao.getObservable(req);
                }
            }).subscribe(new Action1<EditBroadcastInfoResp>() {
                @Override
                public void call(final EditBroadcastInfoResp resp) {
                    AppDebugUtils.get().logd("LivePrepareFragmentPresenter", "---------->" + resp.getBid());

                    if (callback != null)

                    {
                        // An empty presenter is replaced by the current user's name, so the
                        // broadcast update and the success callback wait for that name lookup.
                        if (TextUtils.isEmpty(req.getPresenter())) {
                            NameCache.instance.getUserNameObservable(String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID()))
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                            broadcast.setCatalog_id(req.getCatalog_id());
                                            broadcast.setIf_guest(req.getIf_guest());
                                            // An if_video value of 1 is stored as 4; any other
                                            // value is stored unchanged.
                                            broadcast.setUsIfVideo(req.getIf_video() == 1 ? 4 : req.getIf_video());
                                            broadcast.setName(req.getName().trim());
                                            broadcast.setPresenter(!TextUtils.isEmpty(req.getPresenter().trim()) ? req.getPresenter() : s);
                                            broadcast.setSummary(req.getSummary().trim());
                                            broadcast.setBanner_id(req.getBanner_id());
                                            broadcast.setLogin_type(req.getLogin_type());
                                            callback.updateInfoSuccess(broadcast, isJump);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            callback.updateInfoFail();
                                        }
                                    });
                        } else {
                            broadcast.setCatalog_id(req.getCatalog_id());
                            broadcast.setIf_guest(req.getIf_guest());
                            broadcast.setUsIfVideo(req.getIf_video() == 1 ? 4 : req.getIf_video());
                            broadcast.setName(req.getName().trim());
                            broadcast.setPresenter(req.getPresenter());
                            broadcast.setSummary(req.getSummary().trim());
                            broadcast.setBanner_id(req.getBanner_id());
                            broadcast.setLogin_type(req.getLogin_type());
                            callback.updateInfoSuccess(broadcast, isJump);
                        }
                    }

                    // Cleared on both success and failure so the next uploadLiveData call can
                    // start a new save.
                    updateLiveInfoSubscription = null;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (callback != null) {
                        callback.updateInfoFail();
                    }
                    updateLiveInfoSubscription = null;
                }
            });
        }
    }

    public Observable<Dentry> getUploadObservable(final GetAuthUploadResp getAuthUploadResp, final String path) {

        // Emits a null Dentry when path is empty, so the chain still reaches the edit request
        // without an upload; an upload exception ends the stream with onError and skips onNext.
        return Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                Dentry dentry = null;
                if (!TextUtils.isEmpty(path)) {
                    try {
                        AuthUploadToken token = new AuthUploadToken(getAuthUploadResp);
                        dentry = upload(path, token);
                    } catch (Exception e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                        return;
                    }
                }
                subscriber.onNext(dentry);
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }


    private Dentry upload(String path, AuthUploadToken token) throws Exception {
        // The token supplies the service name and the remote destination path; the returned Dentry
        // carries the id that becomes the new banner_id.
        return CSHelper.uploadBySync(token.getServiceName(), path, token.getRemoteDstPath(), token.getServiceName(), 1, token, null);
    }


    @Override
    public void exitEdit(String bid, EditBroadcastInfoReq req) {
        // Nothing happens when the broadcast or the view is missing; otherwise changed data makes
        // the view ask before leaving, and unchanged data lets it leave at once.
        if (broadcast == null || callback == null) {
            return;
        }

        if (isPageDataChange(req)) {
            callback.askExit();
            return;
        }

        callback.directExit();
    }
}
