/*
 * Drives the screen shown before going live. It decides which push type to offer by comparing a
 * computed start time with the server time, and it saves the broadcast's edited info, uploading a
 * new banner image first when a local path is given. The three upload methods share one chain: an
 * upload token request, a blocking upload on an io thread with retries, then an edit-info request
 * built from the Broadcast fields. They differ only in which view method reports success. State is
 * shared through fields: requestPushType keeps orgConfigResp between its two chained requests, and
 * each upload writes the new dentry id to bannerDentryID for the success callback to read.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.dao.Retry;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;
import com.nd.sdp.livepush.core.common.dao.GetServerTimeDao;
import com.nd.sdp.livepush.core.common.dao.resp.GetServerTimeResp;
import com.nd.sdp.livepush.core.common.dao.resp.OrgConfigResp;
import com.nd.sdp.livepush.core.cs.CSHelper;
import com.nd.sdp.livepush.core.cs.GetAuthUploadDao;
import com.nd.sdp.livepush.core.cs.request.AuthUploadToken;
import com.nd.sdp.livepush.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.livepush.core.cs.response.GetAuthUploadResp;
import com.nd.sdp.livepush.core.liveinfo.dao.EditBroadcastInfoDao;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.EditBroadcastInfoResp;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePrepareFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.utils.TimeCalculator;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LivePrepareFragmentPresenter implements LivePrepareFragmentContract.Presenter {

    private LivePrepareFragmentContract.View callback;

    /**
     * Start time string, combined with slot_time and the org's slot times to compute the start
     * millis.
     */
    private String beginTime;

    //用于计算时间
    private long slot_time;

    /**
     * Written inside requestPushType's first flatMap and read by its subscriber; it holds the
     * config from the most recent call.
     */
    private OrgConfigResp orgConfigResp;

    /**
     * Written in the edit-info step of any of the three upload chains and read by whichever
     * success callback runs next. When a call uploads no image, this field keeps its earlier
     * value, or stays null if no upload has set it.
     */
    private String bannerDentryID;


    public LivePrepareFragmentPresenter(LivePrepareFragmentContract.View view, String beginTime, long slot_time){
        this.callback = view;
        this.beginTime = beginTime;
        this.slot_time = slot_time;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestPushType() {
       // The org config request runs first and its response is stored before the server time
       // request starts, so both values are available in the subscriber below.
       new GetOrgConfigDao().getObservable(null).flatMap(new Func1<OrgConfigResp, Observable<GetServerTimeResp>>() {
           @Override
           public Observable<GetServerTimeResp> call(OrgConfigResp resp) {
               orgConfigResp = resp;
               return new GetServerTimeDao().getObservable(null);
           }
       }).subscribe(new Action1<GetServerTimeResp>() {
           @Override
           public void call(GetServerTimeResp getServerTimeResp) {
               // TimeCalculator turns beginTime, slot_time and the org's live slot times into the
               // planned start in millis, which is compared with the server clock.
               long beginMillis = TimeCalculator.getBeginMillis(beginTime, slot_time, orgConfigResp.getLive_slot_times());
               long serverTime = getServerTimeResp.getServer_time();
               //开始时间晚于服务器当前时间时为true
               if (callback != null&&orgConfigResp.isOrgRegister()) {
                   callback.updatePushType((beginMillis-serverTime)>0);
               }
           }
       }, new Action1<Throwable>() {
           // A failure in either request is ignored, and the view receives no push-type update.
           @Override
           public void call(Throwable throwable) {
           }
       });
    }

    @Override
    public void uploadBanner(Broadcast broadcast, String localPath) {
        // A null broadcast returns at once, and none of the view callbacks is called.
        if(broadcast==null){
            return;
        }
        //如果包含本地文件则上传
        Observable<Dentry> uploadImageObservable =
                TextUtils.isEmpty(localPath)?Observable.just(null):
                        new GetAuthUploadDao().getObservable(new GetAuthUploadRequest(IGetToken.TokenType.UPLOAD_NORMAL.name())).flatMap(new Func1<GetAuthUploadResp, Observable<Dentry>>() {
                            // This step is reached only when localPath is non-empty: the upload
                            // token response goes into the upload Observable for that path.
                            @Override
                            public Observable<Dentry> call(GetAuthUploadResp getAuthUploadResp) {
                                return getUploadObservable(getAuthUploadResp,localPath);
                            }
                        });
        // With an empty or null localPath, the chain starts from Observable.just(null), skipping
        // the token request and the upload, so the edit request goes out without a banner id.
        uploadImageObservable
                .flatMap(new Func1<Dentry, Observable<EditBroadcastInfoResp>>() {
                    @Override
                    public Observable<EditBroadcastInfoResp> call(Dentry dentry) {
                        // The edit DAO addresses the broadcast by its bid turned into a string.
                        EditBroadcastInfoDao editBroadcastInfoDao = new EditBroadcastInfoDao(String.valueOf(broadcast.getBid()));
                        EditBroadcastInfoReq editBroadcastInfoReq = new EditBroadcastInfoReq();
                        // A null dentry means no image was uploaded, so banner_id stays unset on
                        // the request.
                        if(dentry!=null){
                            editBroadcastInfoReq.setBanner_id(dentry.getDentryId().toString());
                            bannerDentryID = dentry.getDentryId().toString();
                        }
                        // These fields are copied from the broadcast on every call, whether or not
                        // a banner was uploaded.
                        editBroadcastInfoReq.setIf_guest(broadcast.getIf_guest());
                        editBroadcastInfoReq.setIf_video(broadcast.getIf_video());
                        editBroadcastInfoReq.setCatalog_id(broadcast.getCatalog_id());
                        editBroadcastInfoReq.setName(broadcast.getName());
                        editBroadcastInfoReq.setPresenter(broadcast.getPresenter());
                        editBroadcastInfoReq.setSummary(broadcast.getSummary());
                        return editBroadcastInfoDao.getObservable(editBroadcastInfoReq);
                    }
                }).subscribe(new Subscriber<EditBroadcastInfoResp>() {
            @Override
            public void onCompleted() {

            }

            // A failure in the token request, the upload (after retries) or the edit request ends
            // here, and the view is told the upload failed.
            @Override
            public void onError(Throwable e) {
                if(callback!=null){
                    callback.uploadBannerFail();
                }
            }

            // The success report carries whatever bannerDentryID holds at that moment, which may
            // be null or an older id when no image was uploaded.
            @Override
            public void onNext(EditBroadcastInfoResp editBroadcastInfoResp) {
                if(callback!=null){
                    callback.uploadBannerSuccess(bannerDentryID);
                }
            }
        });
    }

    /**
     * Builds the same upload and edit chain as uploadBanner; only the success callback differs, so
     * the view can start pushing once the edit succeeds.
     */
    @Override
    public void uploadBannerAndStartLivePush(Broadcast broadcast, String localPath) {
        if(broadcast==null){
            return;
        }
        //如果包含本地文件则上传
        Observable<Dentry> uploadImageObservable =
                TextUtils.isEmpty(localPath)?Observable.just(null):
                        new GetAuthUploadDao().getObservable(new GetAuthUploadRequest(IGetToken.TokenType.UPLOAD_NORMAL.name())).flatMap(new Func1<GetAuthUploadResp, Observable<Dentry>>() {
                            @Override
                            public Observable<Dentry> call(GetAuthUploadResp getAuthUploadResp) {
                                return getUploadObservable(getAuthUploadResp,localPath);
                            }
                        });
        uploadImageObservable
                .flatMap(new Func1<Dentry, Observable<EditBroadcastInfoResp>>() {
                    @Override
                    public Observable<EditBroadcastInfoResp> call(Dentry dentry) {
                        EditBroadcastInfoDao editBroadcastInfoDao = new EditBroadcastInfoDao(String.valueOf(broadcast.getBid()));
                        EditBroadcastInfoReq editBroadcastInfoReq = new EditBroadcastInfoReq();
                        if(dentry!=null){
                            editBroadcastInfoReq.setBanner_id(dentry.getDentryId().toString());
                            bannerDentryID = dentry.getDentryId().toString();
                        }
                        editBroadcastInfoReq.setIf_guest(broadcast.getIf_guest());
                        editBroadcastInfoReq.setIf_video(broadcast.getIf_video());
                        editBroadcastInfoReq.setCatalog_id(broadcast.getCatalog_id());
                        editBroadcastInfoReq.setName(broadcast.getName());
                        editBroadcastInfoReq.setPresenter(broadcast.getPresenter());
                        editBroadcastInfoReq.setSummary(broadcast.getSummary());
                        return editBroadcastInfoDao.getObservable(editBroadcastInfoReq);
                    }
                }).subscribe(new Subscriber<EditBroadcastInfoResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(callback!=null){
                    callback.uploadBannerFail();
                }
            }

            @Override
            public void onNext(EditBroadcastInfoResp editBroadcastInfoResp) {
                // Logs the bid returned by the edit before handing control to the view.
                ApkLogger.get().logd("LivePrepareFragmentPresenter","---------->"+editBroadcastInfoResp.getBid());
                if(callback!=null){
                    callback.uploadBannerAndStartLivePush(bannerDentryID);
                }
            }
        });
    }

    /**
     * Builds the same chain again; on success the view's exit path receives the banner id.
     */
    @Override
    public void uploadBannerAndExit(Broadcast broadcast, String localPath) {
        if(broadcast==null){
            return;
        }
        //如果包含本地文件则上传
        Observable<Dentry> uploadImageObservable =
                TextUtils.isEmpty(localPath)?Observable.just(null):
                        new GetAuthUploadDao().getObservable(new GetAuthUploadRequest(IGetToken.TokenType.UPLOAD_NORMAL.name())).flatMap(new Func1<GetAuthUploadResp, Observable<Dentry>>() {
                            @Override
                            public Observable<Dentry> call(GetAuthUploadResp getAuthUploadResp) {
                                return getUploadObservable(getAuthUploadResp,localPath);
                            }
                        });
        uploadImageObservable
                .flatMap(new Func1<Dentry, Observable<EditBroadcastInfoResp>>() {
                    @Override
                    public Observable<EditBroadcastInfoResp> call(Dentry dentry) {
                        EditBroadcastInfoDao editBroadcastInfoDao = new EditBroadcastInfoDao(String.valueOf(broadcast.getBid()));
                        EditBroadcastInfoReq editBroadcastInfoReq = new EditBroadcastInfoReq();
                        if(dentry!=null){
                            editBroadcastInfoReq.setBanner_id(dentry.getDentryId().toString());
                            bannerDentryID = dentry.getDentryId().toString();
                        }
                        editBroadcastInfoReq.setIf_guest(broadcast.getIf_guest());
                        editBroadcastInfoReq.setIf_video(broadcast.getIf_video());
                        editBroadcastInfoReq.setCatalog_id(broadcast.getCatalog_id());
                        editBroadcastInfoReq.setName(broadcast.getName());
                        editBroadcastInfoReq.setPresenter(broadcast.getPresenter());
                        editBroadcastInfoReq.setSummary(broadcast.getSummary());
                        return editBroadcastInfoDao.getObservable(editBroadcastInfoReq);
                    }
                }).subscribe(new Subscriber<EditBroadcastInfoResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(callback!=null){
                    callback.uploadBannerFail();
                }
            }

            @Override
            public void onNext(EditBroadcastInfoResp editBroadcastInfoResp) {
                ApkLogger.get().logd("LivePrepareFragmentPresenter","---------->"+editBroadcastInfoResp.getBid());
                if(callback!=null){
                    callback.uploadBannerAndExit(bannerDentryID);
                }
            }
        });
    }

    /**
     * Wraps the blocking upload in an Observable that runs on the io scheduler. On an error, retry
     * resubscribes according to the policy built by Retry(3), and each attempt reuses the same
     * token response captured here.
     */
    private Observable<Dentry> getUploadObservable(final GetAuthUploadResp getAuthUploadResp,final String path){
        return Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                Dentry dentry = null;
                try{
                    // Callers reach this only with a non-empty path, but an empty path would emit
                    // a null dentry and complete.
                    if (!TextUtils.isEmpty(path)) {
                        AuthUploadToken authUploadToken = new AuthUploadToken(getAuthUploadResp);
                        dentry = upload(path, authUploadToken);
                    }
                } catch (Exception e) {
                    // The method returns after onError, so no onNext or onCompleted follows a
                    // failed attempt.
                    subscriber.onError(e);
                    e.printStackTrace();
                    return;
                }
                subscriber.onNext(dentry);
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }

    /**
     * CSHelper.uploadBySync returns the Dentry directly, so the upload runs on the calling thread,
     * which getUploadObservable sets to io. The token's service name fills two of the arguments,
     * and the remote destination path comes from the token.
     */
    private Dentry upload(String path, AuthUploadToken authUploadToken) throws Exception {
        return CSHelper.uploadBySync(authUploadToken.getServiceName(),
                path,
                authUploadToken.getRemoteDstPath(),
                authUploadToken.getServiceName(),
                1,
                authUploadToken,
                null);
    }
}
