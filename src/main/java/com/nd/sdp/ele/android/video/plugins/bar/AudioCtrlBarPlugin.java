/*
 * Drives an audio control bar with a play/pause/replay button, a seek bar counted in whole
 * seconds, a time label and a stop button. Player callbacks for prepare, start, pause, try and
 * finish refresh the button icon through setCtrl. Position changes update the label and bar unless
 * a touch drag or gesture seek is running, which mOnSeekListener tracks. The media length always
 * comes through getVideoLength, so label and bar updates arrive later on the main thread rather
 * than inside the calling method. The stop button sets isBtnStop, which changes what the next tap
 * on the control button does.
 */
package com.nd.sdp.ele.android.video.plugins.bar;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnGestureSeekListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.tools.StringFormat;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AudioCtrlBarPlugin extends VideoPlugin implements OnGestureSeekListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, OnToolBarListener, OnVideoTryListener {

	/**
	 * Bar max and progress are in seconds: milliseconds divided by 1000.
	 */
	protected SeekBar mSbVideo;
	protected ImageButton mBtnCtrl,mIbStop;
	/**
	 * Set by the stop button. The next control tap on a started player clears it and only re-sends
	 * the content notification instead of toggling playback.
	 */
	protected boolean isBtnStop;
	protected TextView mTvTime;
	/**
	 * True during a seek-bar drag or gesture seek, so player position ticks don't overwrite the
	 * position being chosen.
	 */
	private boolean mOnSeekListener = false;

	public AudioCtrlBarPlugin(PluginContext mContext, PluginEntry entry) {
		super(mContext, entry);
	}

	@Override
	public void onCreated() {
		super.onCreated();
		mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
		mSbVideo = (SeekBar) findViewById(R.id.sb_video);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mIbStop=(ImageButton)findViewById(R.id.btn_stop);
		// Hidden until the first setTime result arrives.
		mTvTime.setVisibility(View.INVISIBLE);

		mBtnCtrl.setOnClickListener(this);
		mSbVideo.setOnSeekBarChangeListener(this);

	    /*停止播放*/
		mIbStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				/*停止*/
				if(getVideoPlayer() != null&& getVideoPlayer().getVideoEngine() != null) {
					getVideoPlayer().getVideoEngine().onStop();
					initState();
					isBtnStop=true;
				}

			}
		});

	}

	/**
	 * Returns the bar to its idle look: play icon, hidden label, bar at zero.
	 */
	private void initState(){
		mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
		mTvTime.setVisibility(View.INVISIBLE);
		mSbVideo.setProgress(0);
	}

	@Override
	public void onVideoPrepare(VideoState state) {
		super.onVideoPrepare(state);
		setCtrl();
	}

	@Override
	public void onVideoPlayStart() {
		super.onVideoPlayStart();
		setCtrl();
	}

	@Override
	public void onVideoPositionChanged() {
		if (!mOnSeekListener) {
			setTime(getTime());
			setProgress(getTime());
		}
	}

	@Override
	public void onVideoPause() {
		super.onVideoPause();
		setCtrl();
	}

	@Override
	public void onGestureSeekStart(long progress) {
		mOnSeekListener = true;
	}

	@Override
	public void onGestureSeek(long seek, long progress) {
		// Shows the gesture's target position rather than the player's current one.
		setTime(progress);
		setProgress(progress);
	}

	@Override
	public void onGestureSeekEnd(long progress) {
		mOnSeekListener = false;
	}

	private void setCtrl() {
		if (mBtnCtrl != null && getVideoPlayer() != null) {
            /*设置播放/暂停按钮的背景*/
			switch (getVideoPlayer().getVideoState()) {

				case Playing:
				case Buffering:
					mBtnCtrl.setImageResource(R.drawable.plt_vd_pause_selector);
					break;

				case Pause:
					mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
					break;
				case Finish:
					mBtnCtrl.setImageResource(R.drawable.plt_vd_replay_selector);
					break;
				default:
					break;
			}
		}
	}

	private void setProgress(final long progress) {
		if (mSbVideo != null) {
			getVideoLength().subscribe(new Action1<Long>() {
				@Override
				public void call(Long len) {
					// Both values are truncated to seconds and the progress is capped at the
					// length. For example, len 90500 and progress 120000 give max 90 and progress
					// 90.
					mSbVideo.setMax((int) (len / 1000));
					mSbVideo.setProgress((int) (Math.min(len, progress) / 1000));
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					Logger.printStackTrace(throwable);
				}
			});
		}
	}

	private void setTime(final long progress) {
		if (mTvTime != null) {
			getVideoLength().map(new Func1<Long, String>() {
				@Override
				public String call(Long len) {
					// Caps the position at the length, then formats "position / length". Progress
					// 5000 with len 3000 shows the 3000 value on both sides.
					long pos = progress;
					if (pos > len) {
						pos = len;
					}
					String first = TimeUtils.millisToString(Math.min(len, pos), false);
					String second = TimeUtils.millisToString(len, false);
					SpannableStringBuilder formattedTime = StringFormat.formatTime(getContext(), first, second, " / ");
					return formattedTime.toString();
				}
			}).subscribe(new Action1<String>() {
				@Override
				public void call(String time) {
					mTvTime.setText(time);
					mTvTime.setVisibility(View.VISIBLE);
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					Logger.printStackTrace(throwable);
				}
			});
		}
	}

	@Override
	public void onVideoSeek(long position) {
		super.onVideoSeek(position);
		// Only the bar follows a seek; the label waits for the next position change.
		setProgress(position);
	}

	@Override
	public void onClick(View v) {
		if (getVideoPlayer() != null) {
			// An unstarted player is started with the ORIGINAL engine and the video list is
			// reported loaded. A player started after the stop button only clears the flag and
			// reports again. Otherwise the tap acts on the current state.
			if (!getVideoPlayer().isStart()) {
				getVideoPlayer().start(EngineType.ORIGINAL);
				NotificationService.get(getVideoPlayer().getAppId()).onContentLoadingComplete(
						getVideoPlayer().getVideoList());
			}else if(isBtnStop){
				isBtnStop=false;
				NotificationService.get(getVideoPlayer().getAppId()).onContentLoadingComplete(
						getVideoPlayer().getVideoList());
			} else {
				VideoState state = getVideoPlayer().getVideoState();
				switch (state) {
					case NotPlaying:
						break;

					case Buffering:
					case Playing:
						pause();
						break;
					case Pause:
						play();
						break;
					case Finish:

						Video vPlaying = getVideo();
						// Within 1000 ms of the end, playback restarts from zero; otherwise it
						// resumes at the last position. Length 60000 with last 59500 replays from
						// 0, and last 30000 replays from 30000.
						if ((vPlaying.getLength() - vPlaying.getLastPosition()) <= 1000L) {
							replay(0L);
						}else{
							replay(vPlaying.getLastPosition());
						}
						break;
					default:
						break;
				}
			}
		}
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Only user drags update the label; the seconds value is converted back to
			// milliseconds.
			setTime(progress * 1000);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mOnSeekListener = true;
		// Paired with onToolBarActionEnd in onStopTrackingTouch.
		NotificationService.get(getAppId()).onToolBarActionStart();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mOnSeekListener = false;
		// For an unfinished video, seek to the chosen second in milliseconds and play only if
		// seekTo returns a non-negative value. A finished video, or no player, goes to replay from
		// that position.
		if (getVideoPlayer() != null && getVideoPlayer().getVideoState() != VideoState.Finish) {
			long ret = seekTo(seekBar.getProgress() * 1000);
			if (ret >= 0) {
				play();
			}
		} else {
			replay(seekBar.getProgress() * 1000);
		}
		NotificationService.get(getAppId()).onToolBarActionEnd();
	}

	@Override
	public void onToolBarActionStart() {

	}

	@Override
	public void onToolBarStateChanged(boolean visible) {
		if (visible) {
			show();
		} else {
			hide();
		}
	}

	@Override
	public void onToolBarActionEnd() {

	}

	/*试看：不拦截，始终返回 false*/
	@Override
	public boolean onBeforeTryPlay(Video video, long sec) {
		return false;
	}

	@Override
	public void onTryPlay(Video video, long sec, boolean isTry) {
		// A non-trial playback refreshes the button icon.
		if(!isTry)
			setCtrl();
	}

	@Override
	public void onVideoFinish(VideoState state) {
		super.onVideoFinish(state);
		setProgressEnd();
		setCtrl();
	}

	/*设置新的结束进度条*/
	private void setProgressEnd() {
		try {
			Video video = getVideo();
			long len = video.getLength();
			// Runs only for a positive length: the label shows the full length on both sides and
			// the bar is forced full. Exceptions, such as a null video or view, are logged.
			if (len > 0L) {
				String first = TimeUtils.millisToString(len, false);
				String second = TimeUtils.millisToString(len, false);
				SpannableStringBuilder formattedTime = StringFormat.formatTime(getContext(), first, second, " / ");

				mTvTime.setText(formattedTime);
				// Max 1 with progress 1 fills the bar whatever the length.
				mSbVideo.setMax(1);
				mSbVideo.setProgress(1);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	private Observable<Long> getVideoLength() {
		// The emission starts on an io thread but is moved to the main thread before map.
		// getLength and every subscriber therefore run on the main thread, after a post.
		return Observable.just(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Object, Long>() {
			@Override
			public Long call(Object o) {
				return getLength();
			}
		});
	}

}
