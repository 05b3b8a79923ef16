/*
 * Loads the user's related live rooms page by page, archives rooms and opens a room's detail or
 * replay page. Each list load first fetches the server time and stores it in serverTime, then
 * chains into the list request and hands both the page and that time to the view, with a page size
 * of 10. onJump routes by isVideoOpen: when it is false it goes straight to live detail, otherwise
 * it asks whether a replay exists and opens the replay, falling back to live detail. Results reach
 * the view only when the callback is non-null.
 */
package com.nd.sdp.live.core.mmyzone.presenter.imp;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.live.core.mmyzone.dao.ArchiveLiveDao;
import com.nd.sdp.live.core.mmyzone.dao.GetMyRelativeLiveDao;
import com.nd.sdp.live.core.mmyzone.dao.GetReplayExistDao;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.ArchiveLiveResp;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetMyLiveResp;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetReplayExistResp;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.mmyzone.presenter.MyRelateLiveListContact;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyRelateLiveListPresenter implements MyRelateLiveListContact.Presenter {

    /**
     * The view that receives list, archive and jump results, and each delivery checks it for null.
     */
    private MyRelateLiveListContact.View callback;
    /**
     * Created lazily and reused, so only offset and limit change between page requests.
     */
    private GetMyRelativeLiveDao getMyRelativeLiveDao;
    /**
     * The server timestamp from the latest getList, written inside flatMap before the list request
     * and read when the page arrives.
     */
    private long serverTime;

    public MyRelateLiveListPresenter(MyRelateLiveListContact.View callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
    }

    private Observable<GetServerTimeResp> getServerTime() {
        return new GetServerTimeDao().getObservable(null);
    }

    private Observable<GetMyLiveResp> getMyRelativeLiveDao(int offset, boolean archive) {
        // the dao is created once, the archive flag of the first call decides its kind
        if (getMyRelativeLiveDao == null) {
            getMyRelativeLiveDao = archive ? GetMyRelativeLiveDao.newMyArchiveLiveDao() : GetMyRelativeLiveDao.newMyPresentLiveDao();
        }
        // The limit of 10 must match the size check in getList, or end-of-list detection goes
        // wrong.
        getMyRelativeLiveDao.setOffset(offset);
        getMyRelativeLiveDao.setLimit(10);
        return getMyRelativeLiveDao.getObservable(null);
    }

    /**
     * An offset of 0 means refresh and any positive offset means load more. For example,
     * getList(20, false) fetches the time, requests 10 items at offset 20, and on receiving 7
     * items calls onDataLoadMore and then onDataLoadEnd.
     */
    @Override
    public void getList(final int offset, final boolean archive) {
        getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<GetMyLiveResp>>() {
                    @Override
                    public Observable<GetMyLiveResp> call(GetServerTimeResp getServerTimeResp) {
                        // Stored before the list request so that the subscriber below sees the
                        // time from this same chain.
                        serverTime = getServerTimeResp.getServer_time();
                        return getMyRelativeLiveDao(offset, archive);
                    }
                }
                ).subscribe(new Action1<GetMyLiveResp>() {
                                @Override
                                public void call(GetMyLiveResp getMyLiveResp) {
                                    if (callback != null) {
                                        // A missing items list becomes an empty page, so the view
                                        // still gets a refresh or load-more call followed by
                                        // onDataLoadEnd.
                                        List<VideoLiveBroadcast> data = getMyLiveResp.getItems() != null ? getMyLiveResp.getItems() : new ArrayList<VideoLiveBroadcast>();
                                        if (offset > 0) {
                                            callback.onDataLoadMore((ArrayList<VideoLiveBroadcast>) data, serverTime);
                                        } else {
                                            callback.onDataRefresh((ArrayList<VideoLiveBroadcast>) data, serverTime);
                                        }
                                        // fewer items than one page means there is nothing more to load
                                        if (data.size() < 10) {
                                            callback.onDataLoadEnd();
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // An error from either the time request or the list request
                                    // ends the chain here, and no page callback follows.
                                    if (callback != null) {
                                        callback.onDataChangeError(throwable);
                                    }
                                }
                            }
                );
    }

    /**
     * Builds a new dao on each call, carrying the room id.
     */
    private Observable<ArchiveLiveResp> getArchiveLive(String bid) {
        return new ArchiveLiveDao(bid).getObservable(null);
    }

    @Override
    public void archive(String bid) {
        getArchiveLive(bid).subscribe(new Action1<ArchiveLiveResp>() {

                    @Override
                    public void call(ArchiveLiveResp archiveLiveResp) {
                        if (callback != null) {
                            // Reports the bid from the reply, not the argument passed to archive.
                            callback.onArchiveSuccess(archiveLiveResp.getBid());
                        }
                    }
                }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onArchiveFail(throwable);
                        }
                    }
                });

    }

    @Override
    public void onJump(final Context ctx, final VideoLiveBroadcast broadcast) {
        // A room not open to video goes straight to live detail, and onJumpSuccess is called here
        // before navigation but after it in the replay branch.
        if (!broadcast.isVideoOpen()) {
            if (callback != null && callback.canOperateView()) {
                callback.onJumpSuccess();
            }
            String cmp = "cmp://com.nd.sdp.component.videolive/live_detail?bid=" + broadcast.getBid();
            // The biz-type parameter is appended only when SmartLiveEnvironment holds a non-empty
            // value; for example, bid 42 with an empty value yields live_detail?bid=42 alone.
            cmp += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;
            AppFactory.instance().getIApfPage().goPage(ctx, cmp);
        } else {
            // open to video: go to the replay if one exists, otherwise to the live detail
            new GetReplayExistDao(broadcast.getObject_id() + ":" + broadcast.getBid()).getObservable(null)
                    .subscribe(new Action1<GetReplayExistResp>() {
                                   @Override
                                   public void call(GetReplayExistResp getReplayExistResp) {
                                       // Only the first replay in the list is used, and a null
                                       // reply or an empty or missing list falls back to live
                                       // detail.
                                       if (getReplayExistResp != null
                                               && getReplayExistResp.items != null
                                               && getReplayExistResp.items.size() > 0) {
                                           ReplayEntity replay = getReplayExistResp.items.get(0);
                                           String cmp = "cmp://com.nd.sdp.component.videolive/replay_detail?rid=" + replay.getReplay_id();
                                           cmp += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;
                                           AppFactory.instance().getIApfPage().goPage(ctx, cmp);
                                       } else {
                                           String cmp = "cmp://com.nd.sdp.component.videolive/live_detail?bid=" + broadcast.getBid();
                                           cmp += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;
                                           AppFactory.instance().getIApfPage().goPage(ctx, cmp);
                                       }
                                       // Success is reported only after navigation and only while
                                       // the view can still be operated on.
                                       if (callback != null && callback.canOperateView()) {
                                           callback.onJumpSuccess();
                                       }
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure no page is opened, and the error reaches the view
                                    // only if it can still be operated on.
                                    if (callback != null && callback.canOperateView()) {
                                        callback.onJumpFail(throwable);
                                    }
                                }
                            });

        }

    }


}
