/*
 * Shows one voice message as a tappable icon and plays it through the shared RecordPlayerManager
 * singleton. A click on the icon or the animation either downloads the audio, starts playback or
 * stops it. If the message lacks an existing local file, a path is derived from the MD5 of the
 * network URL. The file is then fetched through the shared DownloadManager, and playback starts
 * once the download completes. The player's start and stop callbacks swap the icon for the
 * animated background and run a one-second countdown of the remaining duration. setAudioMessage
 * supplies the duration and paths; until it is called, a click only shows an error toast.
 */
package com.nd.android.social.audioplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.common.NetWorkUtils;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.android.social.audiorecorder.util.storage.AudioStorageUtils;
import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.widget.NdLoading;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AudioItemView extends RelativeLayout {
	protected ImageView mIvAudioIcon;
	protected CirculateBackgroundView mCbvAnimation;
	protected TextView mTvDuration;

	private AudioMessage mAudioMessage;
	private boolean mIsPlaying=false;//本地AudioPlayer是否处于播放状态
	private int countTime=0;
	private Subscription subscription;
	private NdLoading mNdLoading;
	/**
	 * Set when a download starts and cleared by initStopDownload, so repeated clicks during a
	 * download do not start a second one.
	 */
	private boolean mIsDownLoading;
	/**
	 * Run only after playMusic reports success, not when playback fails.
	 */
	private Runnable mStartPlayRun;
	public AudioItemView(Context context) {
		super(context);
		init(context);
	}

	public AudioItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		initView();
		initEvent();
	}

	protected int getLayoutId() {
		return R.layout.social_audio_player_audio_view_item;
	}

	/**
	 * Re-measures at the current exact size and lays out at the current bounds on the next
	 * message-loop pass, so child changes such as visibility swaps and new text are applied within
	 * this view.
	 */
	private final Runnable mLayoutRunnable = new Runnable() {
		@Override
		public void run() {
			//noinspection ResourceType
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			layout(getLeft(), getTop(), getRight(), getBottom());
		}
	};

	@Override
	public void requestLayout() {
		super.requestLayout();
		post(mLayoutRunnable);
	}

	protected void initView(){
		mIvAudioIcon = ((ImageView) findViewById(R.id.iv_audio_icon));
		mCbvAnimation = ((CirculateBackgroundView) findViewById(R.id.cbv_animation));
		mTvDuration = ((TextView)findViewById(R.id.tv_duration));
		mNdLoading = ((NdLoading)findViewById(R.id.nd_loading));
	}

	public void setAudioMessage(AudioMessage audioMessage) {
		this.mAudioMessage = audioMessage;
		initData();
	}

	protected void initData(){
		// Duration is read as milliseconds and truncated to whole seconds, so 4500 ms gives 4.
		countTime = (int) (mAudioMessage.getDuration() / 1000);
		updateDurationRemain(countTime);
	}

	protected void initEvent(){
		mIvAudioIcon.setOnClickListener(mOnClickListener);
		mCbvAnimation.setOnAnimationClickListener(mAnimationClickListener);
	}

	//更新语音时长，format
	private void updateDurationRemain(int remain) {
		String strDuration = String.format(getResources().getString(R.string.social_audio_player_file_msg_audio_duration), remain);
		mTvDuration.setText(strDuration);
	}

	/*
	 *  播放语音
	 *
	 * 	预加载我们通过判断LocalPath是否存在来确定
	 */
	private void doPlayAudio() {
		RecordPlayerManager player = RecordPlayerManager.getInstance();
		// Any earlier playback on the shared player is stopped before this view installs its own
		// listener for the new playback.
		player.stopMusic();
		player.setPlayerListener(mPlayerListener);
		boolean playSuc = player.playMusic(mAudioMessage.getLocalPath());
		if (!playSuc) {
			ToastUtils.display(getContext(), getResources().getString(R.string.social_audio_player_audio_play_audio_err));
		}else {
			if (mStartPlayRun != null){
				mStartPlayRun.run();
			}
		}
	}

	/*
	* 设置开始播放语音的Runable
	*/
	public void setStartPlayListener(Runnable startPlayListener){
		this.mStartPlayRun = startPlayListener;
	}

	//开始播放AudioPlayer
	private void initStarPlay() {
		// A hidden icon means playback or loading is already shown, so the call returns and no
		// second countdown subscription is created.
		if (mIvAudioIcon.getVisibility() != View.VISIBLE){
			return;
		}
		if (mIsPlaying) {
			mIvAudioIcon.setVisibility(View.GONE);
			mCbvAnimation.setVisibility(View.VISIBLE);
			mCbvAnimation.startAnimation();
			// interval emits 0, 1, 2… each second starting at once, and take plus map turn this
			// into countTime down to 0. For example, countTime 3 shows 3, 2, 1, 0 and then
			// completes.
			subscription = Observable.interval(0,1, TimeUnit.SECONDS)
					.take(countTime+1)
					.map(new Func1<Long, Long>() {
						@Override
						public Long call(Long aLong) {
							return countTime - aLong;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) {
							int remain = aLong.intValue();
							updateDurationRemain(remain);
							// At zero the player is stopped if still playing, which leads to
							// onStopPlay and restores the idle state.
							if (remain == 0 && isPlayAudio()){
								RecordPlayerManager.getInstance().stopMusic();
							}
						}
					});
		}
	}

	//停止播放AudioPlayer
	private void initAfterStopPlay(){
		// Acts only when the icon is hidden, which happens during playback or loading. It restores
		// the icon, cancels the countdown and resets the text to the full duration.
		if (mIvAudioIcon.getVisibility() != View.VISIBLE){
			mIvAudioIcon.setVisibility(View.VISIBLE);
			mCbvAnimation.endAnimation();
			mCbvAnimation.setVisibility(View.INVISIBLE);
			if (subscription != null){
				subscription.unsubscribe();
				subscription = null;
			}
			updateDurationRemain(countTime);
		}
	}

	//开始loading动画
	private void startLoading() {
		if (mNdLoading != null){
			mNdLoading.startLoading();
		}
	}

	//停止loading动画
	private void stopLoading(){
		if (mNdLoading != null){
			mNdLoading.finishLoading(false, null);
			mNdLoading.setVisibility(View.GONE);
		}
	}

	//下载文件(需要DownLoad支持)
	private void doDownloadFile(){
		// Without a network a toast is shown and nothing else happens, including no loading state.
		if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
			ToastUtils.display(getContext(), getResources().getString(R.string.social_audio_player_audio_net_warn_no_network));
			return ;
		}
		if (mIsDownLoading){
			return;
		}

		//下载文件处理
		DownloadManager.INSTANCE.init(getContext());
		String path = mAudioMessage.getLocalPath();
		File file = new File(path);
		File parentFile = file.getParentFile();
		// The target directory is created when absent so the download has somewhere to write.
		if (!parentFile.exists()){
			parentFile.mkdirs();
		}
		// The name is the part after the last "/", e.g. ".../abc.amr" gives "abc.amr"; with no
		// slash lastIndexOf gives -1, so start is 0 and the whole path is used.
		int start = path.lastIndexOf("/")+1;
		String fileName = path.substring(start);
		System.out.println("fileName = " + fileName);
		DownloadOptions options = new DownloadOptionsBuilder()
				.fileName(fileName)
				.parentDirPath(parentFile.getAbsolutePath())
				.build();
		// Registered before start so completion and error events reach this view;
		// onDetachedFromWindow unregisters it.
		DownloadManager.INSTANCE.registerDownloadListener(getContext(), mDownloadListener);
		DownloadManager.INSTANCE.start(getContext(), mAudioMessage.getNetUrl(), options);
		initStartDownload();
	}

	//开始下载，需开启loadingView动画
	private void initStartDownload(){
		mIsDownLoading = true;
		mIvAudioIcon.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the animation's space in the layout while the loading
		// view shows.
		mCbvAnimation.setVisibility(View.INVISIBLE);
		startLoading();
	}

	//停止下载，需停止loadingView动画
	private void initStopDownload(){
		// The icon is hidden during loading, so initAfterStopPlay makes it visible again along
		// with the other idle-state resets.
		initAfterStopPlay();
		mIsDownLoading = false;
		stopLoading();
	}


	//是否播放Audio(允许其他外部AudioPlayer)
	public boolean isPlayAudio(){
		// Both this view's own flag, set by the player listener, and the player manager's system
		// audio check must be true.
		return mIsPlaying  && RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext());
	}

	//点击事件，只有2中，播放或停止播放
	private void  doClickEvent(){
		Log.e("HYK", "doClickEvent");
		// Requires a positive duration and either a network URL or a local path.
		if (!isMessageAvailable()){
			ToastUtils.display(getContext(), R.string.social_audio_player_audio_play_audio_err);
			return;
		}
		String localPath = mAudioMessage.getLocalPath();
		// An empty or missing local path is replaced by the derived storage path, so a file
		// already downloaded for the same URL is found and reused.
		if ( TextUtils.isEmpty(localPath) || !(new File(localPath).exists())){
			setAudioLocalPath();
		}

		// After that step, a missing file means download; an existing one toggles between stop and
		// play.
		if (!(new File(mAudioMessage.getLocalPath()).exists())){//本地文件不存在则下载
			doDownloadFile();//下载文件
		}else {
			if( isPlayAudio()) {
				RecordPlayerManager.getInstance().stopMusic();
			}else {

				File audioFile = new File(mAudioMessage.getLocalPath());
				if (audioFile.exists()){
					doPlayAudio();
				}
			}
		}
	}

	//本地路径取网络地址的MD5值加.amr
	private void setAudioLocalPath(){
		File mainPath = AudioStorageUtils.getAudioFileMainPath(getContext());
		String urlMd5 = Md5Utils.encode(mAudioMessage.getNetUrl());
		// Gives <audio main dir>/<32 hex digits>.amr; the same URL always maps to the same file.
		String localPath = new File(mainPath, urlMd5 + ".amr").getPath();
		mAudioMessage.setLocalPath(localPath);
	}

	//播放下载事件Callback
	private DownloadObserver.OnDownloadLisener mDownloadListener = new DownloadObserver.OnDownloadLisener() {

		@Override
		public void onPause(String pUrl) {}

		@Override
		public void onComplete(String pUrl) {
			// The download manager is shared, so events for other URLs, such as those started by
			// other item views, are ignored.
			if (mAudioMessage == null || !TextUtils.equals(pUrl, mAudioMessage.getNetUrl())){
				return;
			}
			// Order matters: initStarPlay returns early while the icon is hidden, so the icon must
			// be restored before playback triggers onStartPlay.
			initStopDownload();
			doPlayAudio();
		}

		@Override
		public void onProgress(String pUrl, long current, long total) {}

		@Override
		public void onCancel(String pUrl) {
		}

		@Override
		public void onError(String pUrl, int httpState) {
			if (mAudioMessage == null || !TextUtils.equals(pUrl, mAudioMessage.getNetUrl())){
				return;
			}
			ToastUtils.display(getContext(), getResources().getString(R.string.social_audio_player_audio_play_load_fail));
			initStopDownload();
		}

	};

	//播放AudioPlayerListener
	private RecordPlayerManager.IPlayerListener mPlayerListener = new RecordPlayerManager.IPlayerListener() {
		@Override
		public void onStartPlay() {
			// The flag must be set before initStarPlay, which only starts the animation and
			// countdown when it is true.
			mIsPlaying = true;
			Log.e("HYK", "onPlayerStart");
			initStarPlay();
		}

		@Override
		public void onStopPlay(boolean isEnd) {
			System.out.println("isEnd = " + isEnd);
			// Clearing the flag makes isPlayAudio false, so the next click plays again instead of
			// stopping.
			mIsPlaying = false;
			Log.e("HYK", "onPlayerStop");
			initAfterStopPlay();
		}

		@Override
		public void onPlayTimeChange(int curTime, int maxTime) {
			System.out.println("curTime = [" + curTime + "], maxTime = [" + maxTime + "]");
		}
	};


	//点击事件Listener
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			doClickEvent();
			Log.e("HYK", "TDLTaskFileAudioItemView mOnClickListener");
		}
	};

	//点击事件AnimationClickListener
	private CirculateBackgroundView.IOnAnimationClickListener mAnimationClickListener = new CirculateBackgroundView.IOnAnimationClickListener() {
		@Override
		public boolean onClick(CirculateBackgroundView circulateBackgroundView) {
			doClickEvent();
			Log.e("HYK", "TDLTaskFileAudioItemView mAnimationClickListener");
			return true;
		}
	};

	//释放DownLoadListener
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this the shared manager would keep calling back into a view that is no longer
		// attached.
		if (mDownloadListener != null){
			DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
		}
	}

	//判断当前URL和LocalUrl是否可用
	private boolean isMessageAvailable(){
		boolean bRtn = false;
		if (mAudioMessage != null){
			long duration = mAudioMessage.getDuration();
			String netUrl = mAudioMessage.getNetUrl();
			String localPath = mAudioMessage.getLocalPath();
			if(duration > 0 && (!TextUtils.isEmpty(netUrl)||!TextUtils.isEmpty(localPath))){
				bRtn = true;
			}
		}
		return bRtn;
	}
}
