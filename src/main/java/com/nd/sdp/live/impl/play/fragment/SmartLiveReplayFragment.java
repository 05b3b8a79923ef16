/*
 * Base fragment for replay playback, driven by the controller's callbacks and a presenter.
 * onCreate reads the replay id, banner path and conversation id from the arguments, builds the
 * presenter and asks it for replay data; onViewCreated finds the views and registers itself as the
 * controller's worker. Control events from the controller are forwarded to the presenter, and
 * manual seeks upload the new position. When the player is first prepared, the last watch time is
 * fetched once, used for an optional seek, and then a 120-second upload timer starts. onDestroy
 * cancels both the fetch and the timer before the base teardown.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.dao.GetReplayWatchLastTimeRecord;
import com.nd.sdp.live.core.list.dao.ReplayWatchLastTimeRecordDao;
import com.nd.sdp.live.core.list.dao.req.WatchTimeReq;
import com.nd.sdp.live.core.list.dao.resp.ReplayIdResp;
import com.nd.sdp.live.core.list.dao.resp.ReplayWatchLastTimeRecordResp;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract;
import com.nd.sdp.live.core.play.presenter.imp.SmartLiveReplyPresenter;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.widget.SmartPlayController;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @brief 直播回放基类
 */
public abstract class SmartLiveReplayFragment extends BaseSmartPlayerFragment implements ISmartLiveReplayContract.View,
		SmartPlayController.IWorker, View.OnClickListener {

	/**
	 * Argument keys read in onCreate; any key that is missing leaves its field null.
	 */
	public static final String BUNDLE_KEY_REPLAY_ID = "BUNDLE_KEY_REPLAY_ID";
	public static final String BUNDLE_KEY_BANNER_PATH = "BUNDLE_KEY_BANNER_PATH";
	public static final String CHAT_CONVID = "conversationId";

	private final String TAG = SmartLiveReplayFragment.class.getSimpleName();

	protected ISmartLiveReplayContract.Presenter presenter;

	protected String replayID;
	protected String mBannerPath;
	protected String conversationId;
	protected FrameLayout flPlayerContainer;
	protected SmartPlayController videoController;
	protected BaseAnimation videoControllerAnim;
	protected ImageView ivLiveBanner;

	/**
	 * Stays true until the user presses play on the controller, so a later onLivePrepared no
	 * longer fetches the last watch time or jumps back to it.
	 */
	private boolean isSeekToLastWatchTime = true;
	/**
	 * The periodic upload timer; startPostReplayWatchLastTime replaces it, so at most one timer
	 * runs.
	 */
	private Subscription postReplayLastWatchTimeSubscription;
	/**
	 * The pending last-watch-time fetch, kept so onDestroy can cancel it.
	 */
	private Subscription getReplayLastWatchTimeSubscription;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null){
			this.replayID = getArguments().getString(BUNDLE_KEY_REPLAY_ID);
			this.mBannerPath = getArguments().getString(BUNDLE_KEY_BANNER_PATH);
			this.conversationId = getArguments().getString(CHAT_CONVID);
		}

		// With no arguments, replayID is null, the presenter key becomes "LiveReplay_null" and
		// String.valueOf yields "null".
		presenter = new SmartLiveReplyPresenter(act, "LiveReplay_"+replayID , replayID, this);
		presenter.requestReplayData(String.valueOf(replayID));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Falls back to the host activity, so the later instanceof checks on act can still match.
		act = act == null ? getActivity() : act;
		this.flPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_container);
		this.ivLiveBanner = (ImageView) view.findViewById(R.id.iv_live_banner);
		videoController = (SmartPlayController)view.findViewById(R.id.spc_video_controller);
		// Routes the controller's callbacks to the onVideo...ByController methods and position
		// queries below.
		videoController.setIWorker(this);

		SmartLiveSDPManager.displayImage(ivLiveBanner, this.mBannerPath, R.drawable.live_host_picture_default);
	}

	@Override
	public void send2Social() {
		presenter.share2Social();
	}

	@Override
	public void reload(VideoLiveBroadcast videoLiveBroadcast){
		presenter.reload();
	}

	@Override
	public void remindCustomMessage(ISDPMessage message) {
		// 方便子类重写
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public LivePlayMsg getLivePlayMsg() {
		return null;
	}

	@Override
	public VideoLiveBroadcast getVideoLiveBroadcast() {
		return null;
	}

	/***************************************PlayController Callback********************************************************/
	@Override
	public void onVideoProgressChangeByController(int progress) {
		// Seeks, then uploads the chosen position at once, so a manual seek is stored without
		// waiting for the timer and with no two-minute threshold.
		VLCEventDao.onEvent("vlc_replay_watch","切换进度");
		presenter.seekTo(progress);
		postReplayWatchLastRecord(progress);
	}

	@Override
	public void onVideoPlayByController() {
		// Clearing the flag stops any later prepare from restoring the saved position over the
		// user's own playback.
		isSeekToLastWatchTime = false;
		presenter.play();
	}

	@Override
	public void onVideoResumeByController() {
		presenter.resume();
		remindUser(Style.NONE);
	}

	@Override
	public void onVideoPauseByController() {
		VLCEventDao.onEvent("vlc_replay_watch","暂停");
		presenter.pause();
		remindUser(Style.PAUSE);
	}

	@Override
	public void onVideoSizeChangeByController() {
		VLCEventDao.onEvent("vlc_replay_watch","切换全屏观看");
		// The orientation toggle happens only when hosted in SmartLivePlayActivity; otherwise the
		// event is just logged.
		if (act instanceof SmartLivePlayActivity){
			((SmartLivePlayActivity)act).orientation();
		}
	}

	@Override
	public void onVideoSpeedChangeByController() {

	}

	@Override
	public int getCurrentPositionForController() {
		return presenter.getCurrentPosition();
	}

	@Override
	public int getDuringForController() {
		return presenter.getDisplayDuring();
	}

	/**回放最后观看时间上传*/
	private void postReplayWatchLastRecord(int watchTime){
		Logger.w(TAG,"postReplayWatchLastRecord -> watchTime=" + watchTime);
		// A fresh request on each call; success is ignored and errors are printed. The
		// subscription is not kept, so onDestroy does not cancel it.
		WatchTimeReq watchTimeReq = new WatchTimeReq(watchTime);
		ReplayWatchLastTimeRecordDao recordDao = new ReplayWatchLastTimeRecordDao(this.replayID);
		recordDao.getObservable(watchTimeReq)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ReplayIdResp>() {
					@Override
					public void call(ReplayIdResp replayIdResp) {

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

	/**回放最后观看时间接口*/
	private Observable<ReplayWatchLastTimeRecordResp> getReplayWatchLastRecord(){
		GetReplayWatchLastTimeRecord getRecord = new GetReplayWatchLastTimeRecord(this.replayID);
		// Nothing runs until onLivePrepared subscribes; the request goes out on the io scheduler
		// and the result arrives on the main thread.
		return getRecord.getObservable(null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void onChatSwitch() {
		if (act != null && act instanceof SmartLivePlayActivity){
			((SmartLivePlayActivity)act).setLandscapeChatFragmentPushAnimation(true);
			((SmartLivePlayActivity)act).setToolsBarPushAnimation(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean canOperateView(){
		// Counts only detachment; a destroyed view with the fragment still attached passes.
		return !isDetached();
	}

	@Override
	public ViewGroup getPlayerContainerViewGroup(){
		return this.flPlayerContainer;
	}

	@Override
	public void onLivePrepared() {
		// Runs only when the player is prepared before the user has pressed play.
		if (isSeekToLastWatchTime){
			getReplayLastWatchTimeSubscription = getReplayWatchLastRecord().subscribe(new Action1<ReplayWatchLastTimeRecordResp>() {
				@Override
				public void call(ReplayWatchLastTimeRecordResp replayWatchLastTimeRecordResp) {
					// Compared in milliseconds against 120000: a saved 90000 causes no seek, while
					// 300000 seeks to 300000. On success the timer starts whether or not a seek
					// happened.
					int watchTime = replayWatchLastTimeRecordResp.watch_time;
					Logger.w(TAG,"getReplayWatchLastRecord -> watchTime=" + watchTime);
					//小于2分钟不跳
					if (watchTime > 2 * 60 * 1000){
						presenter.seekTo(watchTime);
					}
					//开启定时上传
					startPostReplayWatchLastTime();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					// On failure there is no seek and the upload timer is never started.
					throwable.printStackTrace();
				}
			});
		}
	}

	@Override
	public void startReplay(String replayName,String gid) {
		// Starts playback first, then tells the chat room with a null third argument, only under
		// SmartLivePlayActivity.
		presenter.start();

		// 通知聊天室as回放
		if (act != null && act instanceof SmartLivePlayActivity){
			((SmartLivePlayActivity)act).notifyChatRoomMsg(replayName,gid,null);
		}
	}

	@Override
	public void setBannerVisibility(int visibility) {
		if (ivLiveBanner != null){
			ivLiveBanner.setVisibility(visibility);
		}
	}

	@Override
	public void synchronizeVideoInfo(int duration, int currentPosition) {
		AppDebugUtils.logd(getClass().getSimpleName(), "duration : " + duration + " , currentPosition=" + currentPosition);
		// The controller gets only the duration; currentPosition is only logged.
		videoController.start(duration);
	}

	/**开启定时上传播放时间*/
	private synchronized void startPostReplayWatchLastTime(){
		// Cancels an earlier timer so repeated prepares do not stack uploads.
		if (this.postReplayLastWatchTimeSubscription != null){
			this.postReplayLastWatchTimeSubscription.unsubscribe();
			this.postReplayLastWatchTimeSubscription = null;
		}
		// The first tick comes after 120 seconds and then every 120 seconds. onBackpressureDrop
		// drops ticks while the main thread lags instead of queuing them.
		this.postReplayLastWatchTimeSubscription = Observable
				.interval(120,120, TimeUnit.SECONDS)
				.onBackpressureDrop()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						// The same two-minute threshold as the restore: the timer never sends
						// positions of 120000 or less.
						if (videoController != null
								&& videoController.getSeekPosition() > 2 * 60 * 1000) {
							postReplayWatchLastRecord(videoController.getSeekPosition());
						}
					}
				});
	}

	private void stopPostReplayWatchLastTime(){
		// The field is not nulled, so a later startPostReplayWatchLastTime unsubscribes the dead
		// timer again before replacing it.
		if (this.postReplayLastWatchTimeSubscription != null
				&& !this.postReplayLastWatchTimeSubscription.isUnsubscribed()){
			this.postReplayLastWatchTimeSubscription.unsubscribe();
		}
	}

	@Override
	public void toast(int res) {
		RemindUtils.instance.showMessage(act, res);
	}

	@Override
	public boolean hasShareAbility() {
		// Returns the shared flag as it is, with no role check here.
		return RbacFactory.CLOSE_SHARE_LIVE;
	}

	@Override
	public boolean hasDanmuAbility() {
		return true;
	}
	@Override
	public boolean hasDownloadAbility() {
		// Downloads are offered only when the page router resolves this cmp URL.
		boolean b = AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.sdp.component.interactlive/replay_cache_center");
		return b;
	}

	@Override
	public SmartPlayController getPlayController(){
		return videoController;
	}

	@Override
	public void setPlayControllerVisible(int visible){
		super.setPlayControllerVisible(visible);
		// GONE and VISIBLE animate the controller out or in; other values such as INVISIBLE skip
		// the animation but still apply the visibility.
		switch (visible){
			case View.GONE:
				startVideoControllerAnim(false);
				break;
			case View.VISIBLE:
				startVideoControllerAnim(true);
				break;
			default:break;
		}
		videoController.setVisibility(visible);
	}

	@Override
	public void callMainForceExit(){
		if (act != null && act instanceof SmartLivePlayActivity){
			((SmartLivePlayActivity)act).onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels a last watch time request still running and stops the timer before the base
		// teardown, so no upload fires from a destroyed fragment.
		if (getReplayLastWatchTimeSubscription != null) {
			getReplayLastWatchTimeSubscription.unsubscribe();
		}
		stopPostReplayWatchLastTime();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**PlayController Bottom show/hidden 动画*/
	protected void startVideoControllerAnim(boolean bShow){
		// Created on first use and reused. The listener blocks touches on the controller while an
		// animation runs.
		if (this.videoControllerAnim == null){
			videoControllerAnim = new BottomPushAnimation(videoController, new BaseAnimation.IAnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					videoController.enableTouch(false);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					videoController.enableTouch(true);
				}

				@Override
				public void onAutoHideFinish() {

				}

				@Override
				public boolean breakWhenHide() {
					// True only when hosted in SmartLivePlayActivity with the keyboard shown.
					return act instanceof SmartLivePlayActivity && ((SmartLivePlayActivity) act).isKeyboardShown();
				}
			});
		}
		if (bShow){
			videoControllerAnim.show();
		}else{
			videoControllerAnim.hide();
		}
	}

}
