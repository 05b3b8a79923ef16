/*
 * Drives replay playback for one named player. requestReplayData fetches a ReplayEntity through a
 * DAO and hands it to the view. start then builds a play configuration, preferring a locally
 * cached file, lets the play kit create the player and registers this object as its error, network
 * and state listener. Playback commands go to the play kit keyed by playName, and those that start
 * or stop playback also start or stop the ReplayStatusMonitor watch timer. Player events become
 * view reminders through callback.remindUser. Sharing builds a share URL on a background thread,
 * and destroy cancels any pending segment switch, detaches the listeners and destroys the player.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alivc.player.MediaPlayer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoReplayPage;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.play.dao.ReplayDanmaKuDao;
import com.nd.sdp.live.core.play.dao.ReplayDetailDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.monitor.ReplayStatusMonitor;
import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter contract and all three player listener interfaces, so the same instance
 * that issues commands is the one preview registers on the media player and destroy unregisters.
 */
public class SmartLiveReplyPresenter implements ISmartLiveReplayContract.Presenter, VideoLiveErrorListener, VideoLiveStateListener, VideoLiveNetworkListener {

    private Context context;
    /**
     * Key under which the play kit tracks this player; every kit call here passes it, so it must
     * stay the same from preview to destroy.
     */
    private String playName;
    /**
     * View side of the contract; nearly every method checks it for null before touching it, so the
     * presenter keeps working quietly after the view is gone.
     */
    private ISmartLiveReplayContract.View callback;
    /**
     * Used only by hasNet.
     */
    private NetworkChecker networkChecker;
    private VideoLivePlayKit videoLivePlayKitImp;
    /**
     * Null until the success handler in requestReplayData stores it on the main thread; preview,
     * play, reload and changeSegmentData dereference it, so they need a completed load first.
     */
    private ReplayEntity replayEntity;
    private ReplayDetailDao mReplayDetailDao;
    /**
     * Created with the presenter and never reassigned here; the stop calls pass back the replay id
     * and hid it holds itself, so stopping needs no entity.
     */
    private ReplayStatusMonitor replayStatusMonitor = new ReplayStatusMonitor();

    /**
     * Gets the play kit with the application context and initialises it; no player exists yet,
     * because the player is only created later by preview.
     */
    public SmartLiveReplyPresenter(Context context, String name,String replay_id, ISmartLiveReplayContract.View callback) {
        this.context = context;
        this.playName = name;
        this.callback = callback;
        this.networkChecker = new NetworkChecker(context);
        this.videoLivePlayKitImp = SmartLiveComponent.getVideoLivePlayKit(context.getApplicationContext());
        videoLivePlayKitImp.initKit(context.getApplicationContext());

    }

    /**
     * Always sets the path, media type 1 and permission to play on mobile networks. It picks
     * cropping only when the org product type equals 2 and cropping is requested. With display==1
     * and product type 2 the video fills the view with cropping; with display==1 and product type
     * 1, or display==0, it is scaled to fit.
     */
    private VideoLivePlayConfiguration constructPlayConfiguration(String playPath,boolean cropping){
        VideoLivePlayConfiguration playConfigurationImp = new VideoLivePlayConfigurationImp();
        playConfigurationImp.setPlayPath(playPath);
        playConfigurationImp.put("KEY_MEDIA_TPYE", 1);
        playConfigurationImp.put("KEY_ALLOW_MOBILE_NET", 1);
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE==2&&cropping)
            playConfigurationImp.put("KEY_VIDEO_SCALING_MODE",  MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        else
            playConfigurationImp.put("KEY_VIDEO_SCALING_MODE",  MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        return playConfigurationImp;
    }

    /**
     * Does nothing unless both the kit and the view exist. It shows the loading reminder, resolves
     * the path to play, creates the player inside the view's container and then attaches the
     * listeners. The listeners can only be added after kit.preview, because that call is what
     * makes getVideoLiveMediaPlayer return a player.
     */
    private void preview() {
        if (videoLivePlayKitImp != null&&callback!=null) {
            callback.remindUser(Style.LOADING);
            String actualPath = replayEntity.getReplayPath();
            try {
                // a locally downloaded copy, if present, is played instead of the remote path
                SharedPreferencesUtil util = new SharedPreferencesUtil(context);
                // Preferences are keyed by the replay id turned into a string; the stored value is
                // JSON, and only its LocalPath entry is read.
                String key = "" + replayEntity.getReplay_id();
                String cacheMsg = util.getString(key);
                if (!TextUtils.isEmpty(cacheMsg)) {
                    Map<String, Object> msg = JsonUtils.json2map(cacheMsg);
                    if (msg.containsKey("LocalPath")) {
                        String filePath = msg.get("LocalPath").toString();
                        if (!TextUtils.isEmpty(filePath)) {
                            File file=new File(filePath);
                            // The local path is used only if the file still exists, so a deleted
                            // download falls back to the remote replay path. Any parse or read
                            // failure is caught below, leaving the remote path in place.
                            if(file.exists()){
                                actualPath = filePath;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
            // Display value 1 asks for cropping; constructPlayConfiguration still applies it only
            // for product type 2.
            VideoLivePlayConfiguration playConfiguration=constructPlayConfiguration(actualPath,replayEntity.getDisplay()==1);
            videoLivePlayKitImp.preview(context, playName, playConfiguration, callback.getPlayerContainerViewGroup());
            VideoLiveMediaPlayer mediaPlayer = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
            if (mediaPlayer != null) {
                mediaPlayer.addVideoLiveErrorListener(this);
                mediaPlayer.addVideoLiveNetworkListener(this);
                mediaPlayer.addVideoLiveStateListener(this);
            } else {
                // Without a player no listener is attached, so errors, completion and network
                // changes from this player are never seen by this presenter.
                AppDebugUtils.loges(getClass().getSimpleName(), "when preview , player==null");
            }
        }
    }

    /**
     * Runs in this order: it stops the heartbeat timer, cancels a pending segment switch so its
     * delayed steps cannot reach a destroyed player, removes the three listeners, and then tells
     * the kit to destroy the player. A BaseVideoLiveError from the kit is only logged.
     */
    @Override
    public void destroy() {
        AppDebugUtils.logd(getClass().getSimpleName(), "SmartLivePlayerPresenter destroy");
        if (replayStatusMonitor != null)
            replayStatusMonitor.stopWatchHeartBeatTimer(replayStatusMonitor.getReplay_id(), replayStatusMonitor.getHid());
        if (changeSubscription != null && !changeSubscription.isUnsubscribed()) {
            changeSubscription.unsubscribe();
        }
        VideoLivePlayKit localLivePlayKitImp = videoLivePlayKitImp;
        try {

            if (localLivePlayKitImp != null) {
                VideoLiveMediaPlayer mediaPlayer = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
                if (mediaPlayer != null) {
                    mediaPlayer.removeVideoLiveErrorListener(this);
                    mediaPlayer.removeVideoLiveNetworkListener(this);
                    mediaPlayer.removeVideoLiveStateListener(this);
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "method(destroy),get player==null");
                }
                videoLivePlayKitImp.destory(playName);
            }
        } catch (BaseVideoLiveError e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }

    @Override
    public void requestReplayData(String replayID) {
        if(mReplayDetailDao == null){
            mReplayDetailDao = new ReplayDetailDao();
        }

        mReplayDetailDao.getObservable(replayID)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ReplayEntity>() {
            @Override
            public void call(ReplayEntity entity) {
                // Stored before the view is told, so a start or play triggered from startReplay
                // already sees the entity.
                SmartLiveReplyPresenter.this.replayEntity = entity;
                AppDebugUtils.logd("SmartLiveReplyPresenter", entity.getName());

                if(callback != null){
                    callback.replayLoadComplete(replayEntity);
                    // Loading the data does not start playback by itself; the view receives the
                    // replay name and gid and decides when to begin.
                    callback.startReplay(replayEntity.getReplayName(), replayEntity.getGid());
                    VLCEventDao.onEvent("vlc_replay_watch", "\u770b\u56de\u653e");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppDebugUtils.loges("SmartLiveReplyPresenter", throwable.getMessage());

                // Starts as the raw exception message and is replaced by a localised text only
                // when a view exists; without a view the report below carries the raw message.
                String errorMsg = throwable.getMessage();
                if(callback != null){

                    if( throwable != null && throwable instanceof DaoException){
                        DaoException e = (DaoException)throwable;
                        // A DaoException whose extra error code is IMP/HAS_NO_ROLE gets the
                        // no-role text; every other failure, DAO or not, gets the generic
                        // load-fail text. In each case the view is then forced to exit.
                        if(e.getExtraErrorInfo() != null && "IMP/HAS_NO_ROLE".equals(e.getExtraErrorInfo().getCode())){
                            callback.toast(R.string.live_error_tip_no_role);
                            errorMsg = context.getResources().getString(R.string.live_error_tip_no_role);
                        } else {
                            callback.toast(R.string.live_remind_load_fail_load_fail);
                            errorMsg = context.getResources().getString(R.string.live_remind_load_fail_load_fail);
                        }
                    } else {
                        callback.toast(R.string.live_remind_load_fail_load_fail);
                        errorMsg = context.getResources().getString(R.string.live_remind_load_fail_load_fail);
                    }
                    callback.callMainForceExit();
                }
                // The report is sent even when no view exists. It has the form "label:error",
                // where the label is the in-watch format string filled with the replay tab name.
                String tab = context.getResources().getString(R.string.live_list_tab_replay);
                String logLabel = String.format(context.getResources().getString(R.string.live_list_in_watch), tab);
                String message = String.format("%s:%s", logLabel,errorMsg);
                VLCEventDao.reportError(message);
            }
        });
    }

    @Override
    public void start() {
        preview();
        if (replayStatusMonitor != null&& null!=replayEntity)
            replayStatusMonitor.startWatchReplayTimer(replayEntity.getReplay_id());
    }

    @Override
    public void play() {
        if (null != callback) {
            callback.remindUser(Style.LOADING);
        }
        if (null != videoLivePlayKitImp) {
            try {
                videoLivePlayKitImp.reset(playName);
                videoLivePlayKitImp.play(playName);
                if(replayStatusMonitor!=null&&!TextUtils.isEmpty(replayEntity.getReplay_id()))
                    replayStatusMonitor.startWatchReplayTimer(replayEntity.getReplay_id());
            } catch (BaseVideoLiveError baseVideoLiveError) {
                ThrowableExtension.printStackTrace(baseVideoLiveError);
            }
        }
    }

    @Override
    public void seekTo(float arg0) {
    }

    @Override
    public void seekTo(int pos) {
        if (null != callback) {
        }
        if(videoLivePlayKitImp!=null)
            videoLivePlayKitImp.seekTo(playName,pos);
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        if (null != callback) {
        }
        if(videoLivePlayKitImp!=null){
            try {
                videoLivePlayKitImp.setPlaySpeed(playName,playSpeed);
            } catch (BaseVideoLiveError baseVideoLiveError) {
                ThrowableExtension.printStackTrace(baseVideoLiveError);
            }
        }
    }

    @Override
    public void pause() {
        if (null != videoLivePlayKitImp) {
            try {
                videoLivePlayKitImp.pause(playName);
                if(replayStatusMonitor!=null)
                    replayStatusMonitor.stopWatchHeartBeatTimer(replayStatusMonitor.getReplay_id(), replayStatusMonitor.getHid());
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
    }

    @Override
    public void resume() {
        if (videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.resume(playName);
                if(replayStatusMonitor!=null&&replayEntity!=null&& !TextUtils.isEmpty(replayEntity.getReplay_id()))
                    replayStatusMonitor.startWatchReplayTimer(replayEntity.getReplay_id());
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
        onLiveStartPlay(null);
    }

    @Override
    public void reload() {
        if (null != videoLivePlayKitImp) {
            try {
                if (TextUtils.isEmpty(replayEntity.getReplayPath())) {
                    onError(new BaseVideoLiveError("path is null"), null);
                    if(replayStatusMonitor!=null)
                        replayStatusMonitor.stopWatchHeartBeatTimer(replayStatusMonitor.getReplay_id(), replayStatusMonitor.getHid());
                } else {
                    videoLivePlayKitImp.play(playName);
                }
            } catch (BaseVideoLiveError baseVideoLiveError) {
                ThrowableExtension.printStackTrace(baseVideoLiveError);
            }
        }
    }

    @Override
    public boolean hasNet() {
    	// Asks the NetworkChecker directly and does not depend on player state.
    	return networkChecker.isOnline(context);
    }



    @Override
    public int getCurrentPosition() {
        // Read from the kit for this player, in whatever unit the kit reports; seekTo(int) takes
        // positions in that same space.
        return videoLivePlayKitImp.getCurrentPosition(playName);
    }

    @Override
    public int getDisplayDuring() {
        // Same value that onLiveStartPlay sends to the view as the duration.
        return videoLivePlayKitImp.getDuration(playName);
    }

    @Override
    public void onError(BaseVideoLiveError what, Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onError");
        if(callback!=null){

            callback.remindUser(Style.LOAD_FAIL);
            if(replayStatusMonitor!=null)
                replayStatusMonitor.stopWatchHeartBeatTimer(replayStatusMonitor.getReplay_id(), replayStatusMonitor.getHid());
        }
    }

    @Override
    public void onNetworkChange(int what, Object event, String extra) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onNetworkChange");
        // The event object is expected to be a ConnectivityChanged; the status it carries drives
        // everything below.
        ConnectivityStatus mConnectivityStatus=((ConnectivityChanged) event).getConnectivityStatus();
        if (callback != null&&mConnectivityStatus!=null) {
            callback.onNetChange(mConnectivityStatus);
            // Going offline and switching to mobile data both pause playback, which also stops the
            // watch timer, and then show a matching reminder. Any other status is only forwarded
            // to the view through onNetChange.
            if (ConnectivityStatus.OFFLINE == mConnectivityStatus) {
                pause();
                callback.remindUser(Style.NO_NETWORK);
            } else if (ConnectivityStatus.MOBILE_CONNECTED == mConnectivityStatus) {
                pause();
                callback.remindUser(Style.NET_IS_MOBILE);
            }
        }

    }

    @Override
    public void onLivePrepared(Object event) {
        if(callback != null){
            callback.onLivePrepared();
        }
    }

    @Override
    public void onLiveStartPlay(Object event) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveStartPlay");
        if (callback != null) {
            callback.remindUser(Style.NONE);
            callback.setBannerVisibility(View.INVISIBLE);
            callback.synchronizeVideoInfo(videoLivePlayKitImp.getDuration(playName),0);
        }
    }

    @Override
    public void onLiveStopPlay(Object event) {
        if(replayStatusMonitor!=null)
            replayStatusMonitor.stopWatchHeartBeatTimer(replayStatusMonitor.getReplay_id(), replayStatusMonitor.getHid());
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveStopPlay");
    }

    @Override
    public void onLiveCompleted(Object event) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveCompleted");
        if (callback != null&&callback.canOperateView()) {
            callback.remindUser(Style.FINISH);
            if(replayStatusMonitor!=null)
                replayStatusMonitor.stopWatchHeartBeatTimer(replayStatusMonitor.getReplay_id(), replayStatusMonitor.getHid());
        }

    }

    @Override
    public void onLiveLoading(Object event) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveLoading");
        if (callback != null&&callback.canOperateView()&&callback.getCurrentRemindStyle() != Style.SWITCH_LINE) {
            callback.remindUser(Style.LOADING);
        }
    }

    @Override
    public void onLiveStateChange(Object event, int state, String extra) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveStateChange");
    }



    @Override
    public void share2Social() {
        if (replayEntity != null) {
            send2Social(context,replayEntity.getReplay_id(),replayEntity.getName()
                    ,String.format(context.getResources().getString(R.string.live_share_content), replayEntity.getReplayName())
                    ,replayEntity.getBannerPath())
    		.observeOn(AndroidSchedulers.mainThread())
    		.subscribeOn(Schedulers.io())
    		.subscribe(new Action1<Pair<String, String>>() {
				@Override
				public void call(Pair<String, String> t) {
					AppDebugUtils.logd(SmartLiveReplyPresenter.this.getClass().getSimpleName(),"shareUrl = "+t.first+" ;shareCmp= "+t.second);
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable t) {
					AppDebugUtils.loges("LiveReplyPresenter", "share2Social",t);
					if (callback != null)
						callback.toast(R.string.live_share_fail);
				}
			});
        }
    }

    /**
     * Builds the share link and the component page for the replay, triggers the social share event
     * and then emits both strings as a pair. It fails with a BaseException when there is no
     * current user or no organization, and passes an AccountException to onError.
     */
    private Observable<Pair<String, String>> send2Social(final Context context
    		, final String rid, final String title,final String content, final String shareImgURL) {
    	return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
			@Override
			public void call(Subscriber<? super Pair<String, String>> s) {
				String shareUrl;
		        String shareCmp;
				VORGManager mVORGManager = VORGManager.getInstance();
				String mVOrgName = mVORGManager.getVORGName();
				// Stays -1 when the virtual organization id lookup throws a ResourceException, and
				// that -1 goes into the URL.
				long mVOrgId = -1;
				try {
					mVOrgId = mVORGManager.getVOrganizationId();
				} catch (ResourceException e) {
				}
		        try {
		        	User user = UCManager.getInstance().getCurrentUser().getUserInfo();
		        	if(user != null) {
			        	Organization mOrganization = user.getOrganization();
			        	if(mOrganization != null) {
			        		String appId = AppFactory.instance().getEnvironment("appid", "");
			        		// Four URL forms come from whether the virtual org name and the app id
			        		// are empty. For example, an empty org name with app id "a1" gives
			        		// host?orgid=..&orgname=..&sdp-app-id=a1#/replay/rid. Org names are
			        		// URI-encoded, and ids are inserted as they are.
			        		if(!TextUtils.isEmpty(mVOrgName)) {
								if (!TextUtils.isEmpty(appId)) {
									shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s&sdp-app-id=%s#/replay/%s",
											mVOrgId, Uri.encode(mVOrgName), mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), appId, rid);
								} else {

									shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s#/replay/%s",
											mVOrgId, Uri.encode(mVOrgName), mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), rid);
								}
							} else {
								if (!TextUtils.isEmpty(appId)) {
									shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s&sdp-app-id=%s#/replay/%s",
											mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), appId, rid);
								} else {
									shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s#/replay/%s",
											mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), rid);
								}
							}

			        		// The component page address comes from the replay page helper for
			        		// this replay id.
			        		shareCmp = CompPage_GoReplayPage.getFullCmp(String.valueOf(rid));
			        		shareCmp += (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ?
			        				"" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
							// A non-empty biz type is added to both strings. In the URL it is
							// appended after the #/replay/ fragment.
							shareUrl += (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ?
			        				"" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);

							// The share event fires before the pair is emitted; the subscriber in
							// share2Social only logs the pair.
							SmartLiveSDPManager.sendSocialTriggerEvent(context, title, content, shareImgURL, shareUrl, shareCmp);
							s.onNext(new Pair<>(shareUrl, shareCmp));
						} else {
							s.onError(new BaseException("mOrganization == null"));
							// Returning here skips the onCompleted call below, so the stream ends
							// with the error alone.
							return;
						}
					} else {
						s.onError(new BaseException("user == null"));
						return;
					}
		        } catch (AccountException e) {
		        	s.onError(e);
				}
		        s.onCompleted();
			}

		});
    }

    @Override
    public void requestMessagesData(String replay_id,final int start_time,int end_time,int offset,int limit) {
        new ReplayDanmaKuDao().getObservable(replay_id,start_time,end_time,offset,limit)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ReplayMessageEntity>() {
            @Override
            public void call(ReplayMessageEntity entity) {
                if(callback!=null&&callback.canOperateView()){
                    callback.addReplayMessage(start_time,entity);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public void changeSegmentData(final ReplaySegment replaySegment) {
        if(replaySegment!=null&&!TextUtils.isEmpty(replaySegment.getUrl()))
            if(replaySegment.getUrl().equals(videoLivePlayKitImp.getDisplayPath(playName)))
                AppDebugUtils.logd(getClass().getSimpleName(),"ReplaySegment 地址相同");
            else{
                if(callback!=null){
                    callback.remindUser(Style.SWITCH_VIDEO);
                }
                // Cancels any earlier switch still waiting, so when segments are picked quickly
                // only the latest one is applied.
                if (changeSubscription != null && !changeSubscription.isUnsubscribed()) {
                    changeSubscription.unsubscribe();
                }

                // stop, switch the path and restart after short delays
                changeSubscription = Observable.timer(500, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<Void>>() {
                    // Runs on the timer's background thread 500 ms after the request. It stops and
                    // resets the player, records the segment on the entity and points the player
                    // at the new URL. Any exception from these steps goes to the error handler,
                    // which only logs it, so play is never reached.
                    @Override
                    public Observable<Void> call(Long aLong) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                try {
                                    videoLivePlayKitImp.stop(playName);
                                    videoLivePlayKitImp.reset(playName);
                                    replayEntity.setSegment(replaySegment);
                                    videoLivePlayKitImp.changeDisplayPath(playName,replaySegment.getUrl());
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }catch (Exception e){
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                }).flatMap(new Func1<Void, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Void aVoid) {
                        // A second 500 ms pause comes between changing the path and playing.
                        return Observable.timer(500, TimeUnit.MILLISECONDS);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // Runs on the main thread after both delays; a failure to play is
                                // printed and the SWITCH_VIDEO reminder is not cleared here.
                                try {
                                    videoLivePlayKitImp.play(playName);
                                }catch (Exception e){
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AppDebugUtils.loges(getClass().getSimpleName(),throwable.getMessage());
                            }
                        });
            }
        else {
            AppDebugUtils.logd(getClass().getSimpleName(),"ReplaySegment is error");
        }
    }

    /**
     * The pending segment switch. It is replaced on each new switch and cancelled by destroy.
     */
    Subscription changeSubscription;
}
