/*
 * A circular progress button that records audio while it is touched and then plays the recording
 * back. It reports recording events through RecorderManager callbacks and playback events through
 * RecordPlayerManager callbacks, and turns touch events into starting, stopping or cancelling a
 * recording, or starting and stopping playback. Two flags drive all behaviour: mCurState (normal
 * or playing) and mForPlay (mic mode or play mode). changeState sets the progress bar range and
 * notifies the observer, and changeBtnState swaps the background, the content description and the
 * long-click handling. initResource sets the maximum time and the save location; releaseResource
 * removes the recorder listener and destroys the player.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.audiorecorder.util.AudioRecordHelper;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.RecorderManager;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.zjyx.R;

import java.io.IOException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 录音按钮
 * 
 */
public class RecorderButton extends RoundProgressButton implements
		RecorderManager.RecorderListener, RecordPlayerManager.IPlayerListener {

	/* 录音状态 */
	private static final int STATE_NORMAL = 0, STATE_RECORD_PLAYING = 1;

	/* 按钮状态 */
	private static final int BTN_STATE_MIC_NORMAL = 1, BTN_STATE_MIC_PRESSED = 2, BTN_STATE_PLAY_NORMAL = 3,
			BTN_STATE_PLAY_PRESSED = 4, BTN_STATE_STOP_NOTMAL = 5, BTN_STATE_STOP_PRESSED = 6,
			BTN_STATE_MIC_CLICK_NORMAL = 7, BTN_STATE_MIC_CLICK_PRESSED = 8;

	/* 手指上滑取消发送阈值 */
	private static final int Y_LIMIT = 50;

	/* 录音管理器 */
	private RecorderManager mRecorderManager;

	/* 播放管理器 */
	private RecordPlayerManager mPlayerManager;

	/* Button当前状态 */
	private int mCurState = STATE_NORMAL;

	/* 观察录音状态的Observer */
	private RecordStateObserver mObserver;

	/** true代表播放状态的Button，false是录音Button */
	private boolean mForPlay;

	/* true代表手指上滑想要取消录音 */
	private boolean mIsWantCancel;

	/** true代表手指Down 后有出现过想要取消录音的状态 */
	private boolean mIsWantCancelEver;

	/** true代表正在显示取消录音的Tip */
	private boolean mIsShowCancelTipDialog;

	/**
	 * Receives the cancel-tip and countdown-tip callbacks. When it is null, the show and hide
	 * helpers only update their local flags.
	 */
	private OnFingerSlideListener mOnFingerSlideListener;

	/* 记录手指Down时状态 */
	private boolean mDownForPlayState;

	/**
	 * The mCurState value saved at ACTION_DOWN. checkTouchStateChange compares it so that a
	 * gesture is ignored for the rest of the touch if the state changed during it, for example
	 * when playback ends mid-press.
	 */
	private int mDownState;

	/**
	 * Milliseconds before the maximum record time at which countdown tips begin. With the default
	 * of 0, tips appear only once progress reaches the maximum.
	 */
	private int mTimeOutCountDown;

	/**
	 * Set by showCountDownTips so that hideCountDownTips notifies the listener only after tips
	 * were actually shown.
	 */
	private boolean mIsShowCountDownTips;

	/** true代表点击录音 false代表长按录音 */
	private boolean mIsClickRecord;
	
	public RecorderButton(Context context) {
		this(context, null);
	}

	public RecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRecorderManager = RecorderManager.getRecorderManager(context);
		mRecorderManager.addOnRecorderListener(this);
		// Long-press mode is the starting mode. The disabled branch of setLongClickEnable installs
		// the click listener that routes taps to _performClick.
		setLongClickEnable(true); // 初始值为true
		mPlayerManager = RecordPlayerManager.getInstance();
		mPlayerManager.setPlayerListener(this);
	}

	private void setLongClickEnable(boolean isEnable) {
		Log.i("setLongClickEnable", isEnable+""); 
		if (isEnable) {
			// The listener returns false, so a long press is not consumed and the later click
			// handling in super.onTouchEvent can still run.
			setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
		} else {
			setLongClickable(false);
			// Taps recognised by View's own click handling inside super.onTouchEvent arrive here.
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_performClick();
				}
			});
		}
	}
	
	/**
	 * 录音监听类
	 * 
	 */
	public interface RecordStateObserver {
		void onRecordTimeInc(int timeInt);

		void onRecordStop(boolean isError, String recorderPath, int timeInt);

		void onStartRecord();

		void onPlayerTimeDes(int timeDes);

		void onAudioStart();

		void onAudioStop(boolean isPlayEnd);
	}

	/**
	 * 设置录音监听器
	 * 
	 * @param recordStateObserver
	 */
	public void setRecordStateObserver(RecordStateObserver recordStateObserver) {
		this.mObserver = recordStateObserver;
	}

	public void initResource(int recordMaxTime, String path) {
		// No earlier recording and zero time, so mForPlay becomes false and the button starts in
		// mic mode.
		this.initResource(recordMaxTime, path, null, 0);
	}

	/**
	 * 重置资源
	 * 
	 * @param recordMaxTime
	 *            最大录音时长
	 * @param rootPath
	 *            录音保存目录
	 * @param defRecorderPath
	 *            默认录音路径
	 * @param timeInt
	 *            默认录音时长
	 */
	public void initResource(int recordMaxTime, String rootPath, String defRecorderPath, int timeInt) {
		// releaseResource removes this listener, so initResource registers it again to make the
		// button usable after a release.
		mRecorderManager.addOnRecorderListener(this);
		mRecorderManager.initRecord(recordMaxTime, rootPath, defRecorderPath, timeInt);
		// A positive time means an earlier recording exists, so the button opens in play mode. For
		// example, timeInt 5000 gives play mode with a bar max of 5000.
		mForPlay = timeInt > 0;
		// Forced so that the bar and background refresh even when mCurState is already
		// STATE_NORMAL.
		changeState(STATE_NORMAL, true);
	}

	/**
	 * 释放所有资源
	 * 
	 * @param isCancel
	 *            是否废弃这次录音
	 */
	public void releaseResource(boolean isCancel) {
		mRecorderManager.releaseRecord(isCancel);
		mRecorderManager.removeOnRecorderListener(this);
		mPlayerManager.destroyMusic();
	}

	/**
	 * 重置录音按钮状态
	 * 
	 * @param rootPath
	 *            录音保存目录
	 */
	public void reset(String rootPath) {
		mForPlay = false;
		mRecorderManager.resetRecord(rootPath);
		changeState(STATE_NORMAL, true);
	}

	/**
	 * 是否支持剪接录音 连续录音
	 * 
	 * @param supportMerge
	 *            是否支持剪接录音 连续录音
	 */
	public void setSupportMerge(boolean supportMerge) {
		mRecorderManager.setSupportMerge(supportMerge);
	}

	public void setClickRecord(boolean clickRecord) {
		this.mIsClickRecord = clickRecord;
	}
	
	public boolean isClickRecord() {
		return mIsClickRecord;
	}
	
	public boolean isStartRecord() {
		return mRecorderManager.isStartRecord();
	}

	public boolean isSupportMerge() {
		return mRecorderManager.isSupportMerge();
	}

	/**
	 * 设置多少时间内开始计时倒数
	 * 
	 * @param second
	 */
	public void setTimeOutCountDown(int second) {
		// Converts seconds to milliseconds to match the millisecond values in onRecordTimeChange.
		// For example, 10 becomes 10000.
		this.mTimeOutCountDown = second * 1000;
	}

	@Override
	public void onStartRecord() {
		// showCancelTipDialog does nothing in click-record mode. In that mode the button switches
		// to its pause look instead.
		this.showCancelTipDialog();
		// Notify事件
		if (mObserver != null) {
			mObserver.onStartRecord();
		}
		if(mIsClickRecord) {
			changeBtnState(BTN_STATE_MIC_CLICK_NORMAL);
		}
	}

	@Override
	public void onStopRecord(int resultCode) {
		boolean isError = false;
		String recordPath = null;

		// Codes 0 and 2 take the recorded path. Code 1 marks an error and shows a toast. Code 4
		// shows a toast and leaves the path null. Any other code gives no path and no error.
		switch (resultCode) {
		case 0:
		case 2:
			recordPath = mRecorderManager.getPath();
			break;
		case 1:
			isError = true;
			ToastUtils.display(this.getContext(), R.string.audio_recorder_permission_denied);
			break;
		case 4:
			ToastUtils.display(getContext(), R.string.audio_recorder_too_short);
			break;
		}

		int timeInt = mRecorderManager.getTotalRecordTime();
		// 切换状态
		if((!isSupportMerge() && timeInt > 0) || mRecorderManager.isTimeOver()) {
			mForPlay = true;
			changeState(STATE_NORMAL, true);
		} else {
			changeBtnState(BTN_STATE_MIC_NORMAL);
			if (mObserver != null) {
				mObserver.onRecordTimeInc(timeInt / 1000);
			}
			this.setProgress(timeInt);
		}
		// The cancel tip is dismissed after the state change. The countdown tip is hidden last,
		// which can happen before the asynchronous onRecordStop arrives.
		this.dissCancelTipDialog();
		// Notify事件
		if (mObserver != null) {
			nofityRecordStop(isError, recordPath, timeInt);
		}
		// 隐藏倒计时
		hideCountDownTips();
	}

	/**
	 * With an empty path, the observer is notified at once. Otherwise the AMR duration is read on
	 * the io scheduler and delivered on the main thread. If that read throws IOException, the
	 * manager's timeInt is used instead.
	 */
	private void nofityRecordStop(final boolean isError, final String recordPath, final int timeInt) {
		if(TextUtils.isEmpty(recordPath)) {
			if (mObserver != null) {
				mObserver.onRecordStop(isError, recordPath, timeInt);
			}
		} else {
			Single.create(new Single.OnSubscribe<Long>() {
				@Override
				public void call(SingleSubscriber<? super Long> singleSubscriber) {
					try {
						long time = AudioRecordHelper.getAmrDuration(recordPath);
						singleSubscriber.onSuccess(time);
					} catch (IOException e) {
						singleSubscriber.onError(e);
					}
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
					new SingleSubscriber<Long>() {
						@Override
						public void onSuccess(Long value) {
							if (mObserver != null) {
								mObserver.onRecordStop(isError, recordPath, value.intValue());
							}
						}

						@Override
						public void onError(Throwable error) {
							if (mObserver != null) {
								mObserver.onRecordStop(isError, recordPath, timeInt);
							}
						}
					});
		}
	}
	
	@Override
	public void onRecordTimeChange(int circleProgress, int circleMax) {
		// Integer division truncates, so 4999 ms becomes 4 seconds.
		int secondsInt = circleProgress / 1000;
		int secondsMax = circleMax / 1000;
		if (mObserver != null) {
			mObserver.onRecordTimeInc(secondsInt);
		}
		//更新录音进度条
		this.setProgress(circleProgress);
		// Example: max 60000, countdown 10000, progress 50500. The remaining 9500 is at most
		// 10000, so the tip shows 60 - 50 = 10 seconds. The tip is re-sent on every tick inside
		// this window.
		if ((circleMax - circleProgress) <= this.mTimeOutCountDown) {
			this.showCountDownTips(secondsMax - secondsInt);
		}
	}

	// 手指Down之后状态是否发生了变化
	private boolean checkTouchStateChange() {
		// Returns true if either state flag differs from its value at ACTION_DOWN.
		if (mDownState != mCurState || mDownForPlayState != mForPlay) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are relative to the view, so y is negative above its top edge.
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("onTouchEvent", "down");
			mDownState = mCurState;
			mDownForPlayState = mForPlay;
			mIsWantCancelEver = false;
			// In play mode, a press only shows the pressed look. In mic mode, handRecorderDown may
			// start recording. While playing, the stop button shows pressed.
			if (mCurState == STATE_NORMAL) {
				if (mForPlay) {
					changeBtnState(BTN_STATE_PLAY_PRESSED);
				} else {
					handRecorderDown();
				}
			} else if (mCurState == STATE_RECORD_PLAYING) {
				changeBtnState(BTN_STATE_STOP_PRESSED);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			Log.i("onTouchEvent", "up");
			if (checkTouchStateChange()) {
				Log.i("performClick", "checkTouchStateChange");
				break;
			}
			// A lift outside the bounds gets no click from View, so _performClick is called
			// directly. Inside the bounds, switching off long-click installs the click listener,
			// so super.onTouchEvent delivers the click. After a slide into the cancel zone,
			// _performClick is also called directly.
			if (beOutsideBtn(x, y)) {
				_performClick();
			} else {
				this.setLongClickEnable(false); // 屏蔽长按移动手指抬起调用
				if (mIsWantCancelEver) {
					_performClick();
				}
			}
			break;

		case MotionEvent.ACTION_OUTSIDE:
		// A cancelled gesture in mic mode ends the recording as cancelled (handRecorderUp(true)).
		// The other modes only restore their normal look.
		case MotionEvent.ACTION_CANCEL:
			Log.i("onTouchEvent", "ACTION_OUTSIDE or ACTION_CANCEL");
			if (checkTouchStateChange()) {
				break;
			} else {
				if (mCurState == STATE_NORMAL) {
					if (mForPlay) {
						changeBtnState(BTN_STATE_PLAY_NORMAL);
					} else {
						handRecorderUp(true);
					}
				} else if (mCurState == STATE_RECORD_PLAYING) {
					changeBtnState(BTN_STATE_STOP_NOTMAL);
				}
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			Log.i("onTouchEvent", "move");
			if (checkTouchStateChange()) {
				break;
			}
			// In play or playing state, the pressed look follows whether the finger is inside the
			// bounds. In mic mode, the move is checked against the cancel zone.
			if (mCurState == STATE_NORMAL) {
				if (mForPlay) {
					changeBtnState(beOutsideBtn(x, y) ? BTN_STATE_PLAY_NORMAL : BTN_STATE_PLAY_PRESSED);
				} else {
					handRecorderMove(x, y);
				}
			} else if (mCurState == STATE_RECORD_PLAYING) {
				changeBtnState(beOutsideBtn(x, y) ? BTN_STATE_STOP_NOTMAL : BTN_STATE_STOP_PRESSED);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Dispatches on state. Play mode restores the normal look and starts playback. Mic mode ends
	 * the gesture as not cancelled. The playing state stops the music.
	 */
	private void _performClick() {
		Log.i("_performClick", "_performClick"); 
		if (mCurState == STATE_NORMAL) {
			if (mForPlay) {
				changeBtnState(BTN_STATE_PLAY_NORMAL);
				startAudioPlayer();
			} else {
				handRecorderUp(false);
			}
		} else if (mCurState == STATE_RECORD_PLAYING) {
			changeBtnState(BTN_STATE_STOP_NOTMAL);
			mPlayerManager.stopMusic();
		}
	}
	
	private void startRecorder() {
		// Starts only in mic mode, in the normal state, and with time left. It also needs either
		// nothing recorded yet or merge support.
		if(!mForPlay && mCurState == STATE_NORMAL && !mRecorderManager.isTimeOver()) {
			if ((mRecorderManager.getTotalRecordTime() <= 0) || isSupportMerge()) {
				mRecorderManager.startRecorder();
			}
		}
	}

	private void handRecorderDown() {
		mIsWantCancel = false;
		// Click mode only changes the look on press, because recording is toggled on release.
		// Long-press mode starts recording as soon as the finger goes down.
		if (mIsClickRecord) {
			if (mRecorderManager.isStartRecord()) {
				changeBtnState(BTN_STATE_MIC_CLICK_PRESSED);
			} else {
				changeBtnState(BTN_STATE_MIC_PRESSED);
			}
		} else {
			startRecorder();
			changeBtnState(BTN_STATE_MIC_PRESSED);
		}
	}

	private void handRecorderMove(int x, int y) {
		// Acts only while recording. mIsWantCancelEver stays true for the rest of the gesture once
		// the finger has entered the cancel zone.
		if (mRecorderManager.isStartRecord()) {
			if (wantCancel(x, y)) {
				updateCancelTipDialog(true);
				mIsWantCancel = true;
				mIsWantCancelEver = true;
			} else {
				updateCancelTipDialog(false);
				mIsWantCancel = false;
			}
		}
	}

	private void handRecorderUp(boolean isCancel) {
		// Click mode toggles: it stops a running recording or starts a new one. A cancelled touch
		// (isCancel) only refreshes the look.
		if (mIsClickRecord) {
			if (mRecorderManager.isStartRecord()) {
				changeBtnState(BTN_STATE_MIC_CLICK_NORMAL);
			} else {
				changeBtnState(BTN_STATE_MIC_NORMAL);
			}
			if (!isCancel) {
				if (mRecorderManager.isStartRecord()) {
					mRecorderManager.stopRecord();
				} else {
					startRecorder();
				}
			}
		} else {
			changeBtnState(BTN_STATE_MIC_NORMAL);
			if (mRecorderManager.isStartRecord()) {
				// Long-press mode cancels if the finger slid up or the touch was cancelled, and
				// otherwise stops and keeps the recording. Each outcome is announced for
				// accessibility.
				if (mIsWantCancel || isCancel) {
					this.announceForAccessibility(getContext().getString(R.string.audio_access_cancel_record_tip));
					mRecorderManager.cancelRecord();
				} else {
					this.announceForAccessibility(getContext().getString(R.string.audio_access_stop_record_tip));
					mRecorderManager.stopRecord();
				}
			}
		}
	}

	/**
	 * 获取音量大小
	 * 
	 * @return
	 */
	public int getVoiceLevel(int maxLevel) {
		return mRecorderManager.getVoiceLevel(maxLevel);
	}

	/**
	 * 播放录音
	 */
	public void startAudioPlayer() {
		// Plays the manager's current path. The switch to the playing state happens later, in the
		// onStartPlay callback.
		mPlayerManager.playMusic(mRecorderManager.getPath());
	}

	// 根据x、y坐标判断是否想要取消(只根据y坐标)
	private boolean wantCancel(int x, int y) {
		// Only y matters. y = -60 is in the cancel zone, while y = -40 is not.
		if (y < -Y_LIMIT) {
			return true;
		}
		return false;
	}

	/**
	 * 根据x、y坐标判断手指是否处于button之外
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean beOutsideBtn(int x, int y) {
		// The edges count as inside, so x = getWidth() is still inside.
		if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * 改变状态
	 * 
	 * @param state
	 */
	private void changeState(int state) {
		// Not forced, so nothing refreshes when the state is unchanged.
		this.changeState(state, false);
	}

	/**
	 * 改变状态
	 * 
	 * @param state
	 * @param isForce
	 *            是否强制刷新
	 */
	private void changeState(int state, boolean isForce) {
		if (mCurState != state || isForce) {
			mCurState = state;
			int max = 0, progress = 0;
			switch (mCurState) {
			case STATE_NORMAL:
				// In play mode, the bar runs from 0 up to the recorded total. In mic mode, the bar
				// max is the maximum record time and progress is the time recorded so far.
				if (mForPlay) {
					changeBtnState(BTN_STATE_PLAY_NORMAL);
					max = mRecorderManager.getTotalRecordTime();
					progress = 0;
					if (mObserver != null) {
						mObserver.onPlayerTimeDes(mRecorderManager.getTotalRecordTime() / 1000);
					}
				} else {
					changeBtnState(BTN_STATE_MIC_NORMAL);
					max = mRecorderManager.getMaxRecordTime();
					progress = mRecorderManager.getTotalRecordTime();
					if (mObserver != null) {
						mObserver.onRecordTimeInc(mRecorderManager.getTotalRecordTime() / 1000);
					}
				}
				break;
			case STATE_RECORD_PLAYING:
				changeBtnState(BTN_STATE_STOP_NOTMAL);
				max = mRecorderManager.getTotalRecordTime();
				progress = 0;
				if (mObserver != null) {
					mObserver.onPlayerTimeDes(0);
				}
				break;
			}

			// Keeps the bar max positive. For example, play mode with nothing recorded gives a max
			// of 1 instead of 0.
			max = max > 0 ? max : 1;

			this.setMax(max);
			this.setProgress(progress);
		}
	}

	private void changeBtnState(int btnState) {
		// Only the normal variants change the content description and the long-click handling. The
		// pressed variants only swap the background.
		switch (btnState) {
		case BTN_STATE_MIC_NORMAL:
			Log.i("changeBtnState", "BTN_STATE_MIC_NORMAL");
			this.setBackgroundResource(R.drawable.social_publish_button_voice_normal);
			this.setContentDescription(getContext().getString(R.string.audio_access_long_click_to_record));
			this.setLongClickEnable(true);
			break;
		case BTN_STATE_MIC_PRESSED:
			Log.i("changeBtnState", "BTN_STATE_MIC_PRESSED");
			this.setBackgroundResource(R.drawable.social_publish_button_voice_pressed);
			break;
		case BTN_STATE_PLAY_NORMAL:
			Log.i("changeBtnState", "BTN_STATE_PLAY_NORMAL");
			this.setBackgroundResource(R.drawable.social_publish_button_play_normal);
			this.setContentDescription(getContext().getString(R.string.audio_access_try_to_listen_record));
			this.setLongClickEnable(false); // 屏蔽长按
			break;
		case BTN_STATE_PLAY_PRESSED:
			Log.i("changeBtnState", "BTN_STATE_PLAY_PRESSED");
			this.setBackgroundResource(R.drawable.social_publish_button_play_pressed);
			break;
		case BTN_STATE_STOP_NOTMAL:
			Log.i("changeBtnState", "BTN_STATE_STOP_NOTMAL");
			this.setBackgroundResource(R.drawable.social_publish_button_stop_normal);
			this.setContentDescription(getContext().getString(R.string.audio_access_stop_to_listen_record));
			this.setLongClickEnable(false); // 屏蔽长按
			break;
		case BTN_STATE_STOP_PRESSED:
			Log.i("changeBtnState", "BTN_STATE_STOP_PRESSED");
			this.setBackgroundResource(R.drawable.social_publish_button_stop_pressed);
			break;
		case BTN_STATE_MIC_CLICK_NORMAL:
			Log.i("changeBtnState", "BTN_STATE_MIC_CLICK_NORMAL");
			this.setBackgroundResource(R.drawable.social_publish_button_pause_normal);
			this.setContentDescription(getContext().getString(R.string.audio_access_pause_to_record));
			this.setLongClickEnable(false);
			break;
		case BTN_STATE_MIC_CLICK_PRESSED:
			Log.i("changeBtnState", "BTN_STATE_MIC_CLICK_PRESSED");
			this.setBackgroundResource(R.drawable.social_publish_button_pause_pressed);
			break;
		}
	}

	private void showCancelTipDialog() {
		// Shown once per recording and never in click-record mode. The flag also gates
		// updateCancelTipDialog and dissCancelTipDialog.
		if (!mIsShowCancelTipDialog && !mIsClickRecord) {
			mIsShowCancelTipDialog = true;
			if (mOnFingerSlideListener != null) {
				mOnFingerSlideListener.onShowCancelTips();
			}
		}
	}

	private void updateCancelTipDialog(boolean isWantCancel) {
		if (mIsShowCancelTipDialog && mOnFingerSlideListener != null) {
			mOnFingerSlideListener.onUpdateCancelTips(isWantCancel);
		}
	}

	private void dissCancelTipDialog() {
		if (mIsShowCancelTipDialog) {
			mIsShowCancelTipDialog = false;
			if (mOnFingerSlideListener != null) {
				mOnFingerSlideListener.onDissCancelTips();
			}
		}
	}

	private void showCountDownTips(int second) {
		mIsShowCountDownTips = true;
		if (mOnFingerSlideListener != null) {
			mOnFingerSlideListener.onShowCountDownTips(second);
		}
	}

	private void hideCountDownTips() {
		if (mIsShowCountDownTips) {
			mIsShowCountDownTips = false;
			if (mOnFingerSlideListener != null) {
				mOnFingerSlideListener.onHideCountDownTips();
			}
		}
	}

	/**
	 * 手指滑动时根据isWantCancel显示或者更新一些状态的接口
	 * 
	 */
	public interface OnFingerSlideListener {
		void onShowCancelTips();

		void onUpdateCancelTips(boolean isWantCancel);

		void onDissCancelTips();

		void onHideCountDownTips();

		void onShowCountDownTips(int second);
	}

	public void setOnFingerSlideListener(OnFingerSlideListener onFingerSlideListener) {
		mOnFingerSlideListener = onFingerSlideListener;
	}

	@Override
	public void onStartPlay() {
		// Called when playback starts. The bar is set to run from 0 up to the recorded total.
		changeState(STATE_RECORD_PLAYING);
		if (mObserver != null) {
			mObserver.onAudioStart();
		}
	}

	@Override
	public void onStopPlay(boolean isPlayEnd) {
		// Non-forced, but the state really changes from playing to normal, so the play look and
		// bar are restored.
		changeState(STATE_NORMAL);
		if (mObserver != null) {
			mObserver.onAudioStop(isPlayEnd);
		}
	}

	@Override
	public void onPlayTimeChange(int circleProgress, int circleMax) {
		if (mObserver != null) {
			mObserver.onPlayerTimeDes(circleProgress / 1000);
		}
		// Progress is kept in milliseconds, while the observer receives whole seconds.
		this.setProgress(circleProgress);
	}

}
