/*
 * Coordinates one floating alarm dialog as an enum singleton. init registers receivers whose
 * home-key and screen-off broadcasts are pushed into a subject that callers observe. show(context,
 * alarm) picks a dialog layout for the current screen state, adds the alarm, and starts bell and
 * vibration. removeAlarm, hide and release stop playback or tear everything down. Playback is
 * bounded by one shared play timer that calls stopAlarmRemind, while per-alarm operate timers
 * keyed by alarm ID may postpone an unanswered running alarm. After release the receivers are
 * unregistered, so init must run again for broadcasts to be observed.
 */
package com.nd.android.im.remind.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IViewOptionalProvider;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveRunningAlarm;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remind.ui.broadcast.AlarmHomeEventReceiver;
import com.nd.android.im.remind.ui.broadcast.AlarmScreenListener;
import com.nd.android.im.remind.ui.broadcast.AlarmScreenReceiver;
import com.nd.android.im.remind.ui.broadcast.IAlarmHomeEventListener;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remind.ui.view.dialog.creator.AlarmDialogCreator_Base;
import com.nd.android.im.remind.ui.view.dialog.creator.AlarmDialogCreator_Bottom;
import com.nd.android.im.remind.ui.view.dialog.creator.AlarmDialogCreator_Center;
import com.nd.android.im.remind.ui.view.dialog.creator.AlarmDialogCreator_Top;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public enum  AlarmDialogManager {

	INSTANCE;

	private static final String TAG = "REMIND_BUSINESS_Dialog";


	//Dialog
	private AlarmRemindDialog mAlarmDialog;

	private AlarmHomeEventReceiver mHomeEventReceiver;
	private AlarmScreenReceiver mAlarmScreenReceiver;

	/**
	 * Emits null on each system-dialog close and each screen-off. Nothing in this class completes
	 * it, so subscribers must unsubscribe themselves.
	 */
	private PublishSubject<Void> mHomeEventPublish = PublishSubject.create();
	/**
	 * Operate timers keyed by alarm ID. Starting a timer for an ID cancels and replaces the
	 * previous one for that ID.
	 */
	private HashMap<String, Subscription> mTimerSubs = new HashMap<>();


	private MediaPlayer mAlarmBellPlayer;
	private Vibrator mAlarmVibrator;

	/**
	 * Bell setup in progress. While it is subscribed, further doAlarmRemind calls only restart the
	 * operate timer and leave sound untouched.
	 */
	private Subscription mPlayerInitSub;
	/**
	 * Single timer that stops bell and vibration. Each start cancels the previous one, so only the
	 * latest duration counts.
	 */
	private Subscription mPlayTimerSub;




	/**
	 * Reused for every message, so a new toast replaces the text of one still visible.
	 */
	private Toast mToast;
	
	AlarmDialogManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Receivers are created once and reused on later calls. Registration failures are swallowed.
	 */
	public void init(@NonNull Context context) {
		initHomeEventReceiver(context);
		initScreenReceiver(context);
	}


	private void initHomeEventReceiver(Context context) {
		if (mHomeEventReceiver == null) {
			//监听关闭系统对话框广播（如Home键），通知订阅者
			IAlarmHomeEventListener listener = new IAlarmHomeEventListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onHomeEvent() {
					// Null is the only payload; observers only learn that the event happened.
					mHomeEventPublish.onNext(null);
				}
			};
			mHomeEventReceiver = new AlarmHomeEventReceiver();
			mHomeEventReceiver.setListener(listener);
		}

		try{
			context.getApplicationContext().registerReceiver(mHomeEventReceiver,
					new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		} catch(Exception ignored){

		}
	}

	private void initScreenReceiver(Context context) {
		if (mAlarmScreenReceiver == null) {
			mAlarmScreenReceiver = new AlarmScreenReceiver(new AlarmScreenListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onScreenOn() {}

				@Override
				public void onScreenOff() {
					// Screen-off goes through the same subject as the home event, so observers
					// cannot tell the two apart.
					mHomeEventPublish.onNext(null);
				}
			});
		}

		try{
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			context.getApplicationContext().registerReceiver(mAlarmScreenReceiver, filter);
		} catch(Exception ignored){

		}
	}


	public synchronized void show(@NonNull Context context, @NonNull BaseReceiveAlarm alarm) {
		// An alarm whose business code is empty or not registered with RemindManager is dropped
		// without showing anything.
		if(TextUtils.isEmpty(alarm.getBizCode())
				|| RemindManager.getInstance().getAlarmBusiness(alarm.getBizCode()) == null){
			Log.w(TAG, "show: unregistered biz code:" + alarm.getBizCode());
			return;
		}

		Context application = context.getApplicationContext();

		IAlarmBusiness alarmBusiness = RemindManager.getInstance().getAlarmBusiness(alarm.getBizCode());

		if(alarmBusiness.getViewProvider() == null){
			Log.w(TAG, "show: unimplemented view provider:" + alarm.getBizCode()
					+ "," + alarmBusiness.getClass().getSimpleName());
			return;
		}
		IViewProvider viewProvider = alarmBusiness.getViewProvider();
		// Null when the provider has no view for the current screen state. In that case the alarm
		// is not shown at all.
		AlarmDialogCreator_Base dialogCreator = getDialogCreator(context, viewProvider);
		if(dialogCreator == null){
			Log.w(TAG, "show: dialog creator is null:" + alarm.getBizCode());
			return;
		}

		// The first alarm creates the dialog from the application context, and later alarms are
		// added to it. If the screen state changed, the existing dialog is switched to the new
		// gravity and window type. For example, an alarm arriving while the screen is locked,
		// after one shown in the foreground, moves a centred dialog to the bottom.
		if (mAlarmDialog == null) {
			mAlarmDialog = dialogCreator.createDialog(application, alarm);
			Log.w(TAG, "show: create new dialog");
		} else {
			if(dialogCreator.getGravityType() != mAlarmDialog.getGravityType()){
					mAlarmDialog.setDialogStatusType(dialogCreator.getGravityType(), dialogCreator.getWindowsType());
			}
			Log.d(TAG, "show: reset dialog :"+alarm);
			mAlarmDialog.addAlarm(alarm);
		}

		showAndPlay(context, alarm);
	}


	public void removeAlarm(@NonNull BaseReceiveAlarm alarm) {
		Log.w(TAG, "removeAlarm: " + alarm);
		if (mAlarmDialog != null) {
			// If the dialog rejects the removal, timers and playback keep running.
			boolean bOK = mAlarmDialog.removeAlarm(alarm);
			if(!bOK){
				return;
			}
		}

		// Also reached when no dialog exists. The alarm's operate timer is cancelled but stays in
		// the map, and playback stops for every alarm because bell and vibrator are shared.
		Subscription subscription = mTimerSubs.get(alarm.getAlarmID());
		if (RxJavaUtils.isSubscribed(subscription)) {
			subscription.unsubscribe();
		}

		stopAlarmRemind();
	}

	public void hide() {
		Log.w(TAG, "hide: ");
		stopAlarmRemind();
		// dismiss keeps the dialog and its alarms, so a later show(context) can redisplay them.
		// Only release discards the dialog.
		dismiss();
	}

	//停止循环提醒，不隐藏窗口
	public void stopAlarmRemind(){
		Log.w(TAG, "stopAlarmRemind: ");
		// Cancelling the play timer first keeps it from firing a second stop later.
		if (RxJavaUtils.isSubscribed(mPlayTimerSub)) {
			mPlayTimerSub.unsubscribe();
		}
		stopAlarmBell();
		stopAlarmVibrator();
	}

	/**
	 * Returns true only when the overlay permission is granted and the dialog holds at least one
	 * item. A missing permission, or an exception while showing, produces the no-permission toast
	 * and returns false.
	 */
	public boolean show(@NonNull Context context){
		boolean shown = false;
		Log.w(TAG, "show: ");
		if(!AlarmUiUtils.checkFloatWindowPermission(context)){
			showToast(context, R.string.remind_no_dialog_permission);
		}else{
			try {
				if (mAlarmDialog != null && mAlarmDialog.getItemCount() > 0) {
					if (!mAlarmDialog.isShowing()) {
						mAlarmDialog.show();
					}
					shown = true;
				}
			}catch(Exception e){
				showToast(context, R.string.remind_no_dialog_permission);
			}
		}

		return shown;
	}

	public Observable<Void> getHomeEventObservable() {
		// Wrapped so callers can subscribe but cannot emit into the subject.
		return mHomeEventPublish.asObservable();
	}

	public void release(@NonNull Context context) {
		Log.w(TAG, "release: ");
		// Playback is stopped before the player is released, and the field is nulled so the next
		// bell builds a new player.
		stopAlarmBell();
		if (mAlarmBellPlayer != null) {
			mAlarmBellPlayer.release();
			mAlarmBellPlayer = null;
		}
		stopAlarmVibrator();
		// Drops the dialog, so the next alarm after release creates a fresh one.
		cancel();
		cancelToast();
		if (mHomeEventReceiver != null) {
			try{
				context.getApplicationContext().unregisterReceiver(mHomeEventReceiver);
			} catch(Exception ignored){

			}
		}
		if (mAlarmScreenReceiver != null) {
			try{
				context.getApplicationContext().unregisterReceiver(mAlarmScreenReceiver);
			} catch(Exception ignored){

			}
		}

		// Cancels every per-alarm operate timer, so no postponement fires after release.
		if (!ParamUtils.isMapEmpty(mTimerSubs)) {
			Collection<Subscription> subscriptions = mTimerSubs.values();
			for (Subscription subscription : subscriptions) {
				if (RxJavaUtils.isSubscribed(subscription)) {
					subscription.unsubscribe();
				}
			}
			mTimerSubs.clear();
		}
	}

	private void showAndPlay(@NonNull Context context, @NonNull BaseReceiveAlarm alarm){
		// When nothing could be shown, hide also stops any bell or vibration left running from
		// earlier alarms.
		if(show(context)){
			AlarmUiUtils.wakeScreenOn(context.getApplicationContext());
			doAlarmRemind(context, alarm);
		}else{
			hide();
		}
	}

	/**
	 * Finds the alarm's business on an IO thread by case-insensitive biz code, then starts its
	 * operate timer on the main thread. Providers that are not IViewOptionalProvider use
	 * pDuration. Others use their own display time in seconds, and a time of zero or less starts
	 * no timer. An empty list, no match or a missing view provider also starts none, and errors
	 * are ignored.
	 */
	private void doHideDialogTimerCheck(final Context context, final int pDuration, final BaseReceiveAlarm alarm) {

		RemindManager.getInstance().getAllBusinessObservable()
				.map(new Func1<List<IAlarmBusiness>, IAlarmBusiness>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public IAlarmBusiness call(List<IAlarmBusiness> pBusinesses) {
						if(pBusinesses == null || pBusinesses.isEmpty()){
							return null;
						}else{
							for(IAlarmBusiness business : pBusinesses){
								if(business.getBizCode().equalsIgnoreCase(alarm.getBizCode())){
									return business;
								}
							}
							return null;
						}
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<IAlarmBusiness>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(IAlarmBusiness pBusiness) {
						if(pBusiness == null || pBusiness.getViewProvider() == null){
							Log.w(TAG, "doHideDialogTimerCheck: empty");
							return;
						}

						if(!(pBusiness.getViewProvider() instanceof  IViewOptionalProvider)){
							Log.w(TAG, "doHideDialogTimerCheck: old interface");
							startOperateTimer(context, pDuration, alarm);
						}else{
							IViewOptionalProvider optionalProvider = (IViewOptionalProvider) pBusiness.getViewProvider();
							int sec = optionalProvider.getDialogDisplayTime();
							if(sec <= 0){
								Log.w(TAG, "doHideDialogTimerCheck: display time = " + sec);
							}else {
								startOperateTimer(context, sec, alarm);
							}
						}
					}
				});
	}

	private void doAlarmRemind(final Context context, final BaseReceiveAlarm alarm) {

		// Sixty seconds unless the alarm is a running alarm with its own duration. The same value
		// also bounds playback below.
		int duration = 12 * 5;
		if(alarm instanceof ReceiveRunningAlarm){
			duration = ((ReceiveRunningAlarm) alarm).getAlarmDuration();
		}

		doHideDialogTimerCheck(context, duration, alarm);
		// The operate timer is restarted before this guard, so a second alarm during bell setup
		// still gets its own timer.
		if (RxJavaUtils.isSubscribed(mPlayerInitSub)) {
			Log.w(TAG, "doAlarmRemind: mPlayerInitSub isSubscribed");
			return;
		}

		//处理提醒方式
		List<RemindType> remindTypes = alarm.getRemindType();

		// CLOCK enables both bell and vibration, while an empty or null list enables neither. For
		// example, [BELL] plays only the bell, and [CLOCK] plays both.
		boolean playBell = !ParamUtils.isListEmpty(remindTypes) && (remindTypes.contains(RemindType.BELL) || remindTypes.contains(RemindType.CLOCK));
		boolean vibrate = !ParamUtils.isListEmpty(remindTypes) && (remindTypes.contains(RemindType.VIBRATION) || remindTypes.contains(RemindType.CLOCK));

		// stopAlarmBell also cancels mPlayerInitSub, but the guard above has already returned when
		// that is subscribed.
		if (playBell) {
			stopAlarmBell();
		}

		if (vibrate) {
			stopAlarmVibrator();
		}

		final boolean playBellLater = playBell;
		final boolean playVibrator = vibrate;
		final int playDuration = duration;

		//铃声播放和震动
		mPlayerInitSub = Observable.create(new Observable.OnSubscribe<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Void> subscriber) {
				// Player setup runs inside the observable, so an exception from initPlayerSetting
				// reaches onError rather than the caller.
				if (playBellLater) {
					if (mAlarmBellPlayer == null) {
						mAlarmBellPlayer = new MediaPlayer();
					}
					initPlayerSetting(context);
				}
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		}).compose(RxJavaUtils.<Void>applyDefaultSchedulers()).subscribe(new Subscriber<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				//铃声播放失败了，震动来
				if (playVibrator) {
					// When bell setup failed, vibration still runs if requested, under the same
					// stop timer.
					startPlayTimer(playDuration);
					doAlarmVibrator(context);
				}
			}

			@Override
			public void onNext(Void aVoid) {
				if (playBellLater && mAlarmBellPlayer != null) {
					// When both bell and vibration run, the second startPlayTimer replaces the
					// first with the same duration, so one stop ends both.
					startPlayTimer(playDuration);
					mAlarmBellPlayer.start();
				}
				if (playVibrator) {
					startPlayTimer(playDuration);
					doAlarmVibrator(context);
				}
			}
		});

	}

	/**
	 * 初始化闹钟铃声播放器
	 */
	private void initPlayerSetting(Context context) {
		try {
			// reset lets the reused player take a new data source. The volume passed to setVolume
			// is the ring stream's current volume index as read.
			mAlarmBellPlayer.reset();
			mAlarmBellPlayer.setDataSource(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			AudioManager volumeManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			int ringPro = volumeManager.getStreamVolume(AudioManager.STREAM_RING);
			mAlarmBellPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mAlarmBellPlayer.prepare();
			mAlarmBellPlayer.setLooping(true);
			mAlarmBellPlayer.setVolume(ringPro, ringPro);
		} catch (IOException ignored) {
			ignored.printStackTrace();
			// Rethrown unchecked so the subscriber's onError takes over and falls back to
			// vibration.
			throw new IllegalStateException(ignored);
		}
	}

	/**
	 * 执行震动
	 */
	private void doAlarmVibrator(Context context) {
		Log.w(TAG, "doAlarmVibrator: ");
		if (mAlarmVibrator == null) {
			mAlarmVibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		}

		// Alternating off and on times in milliseconds, starting with a 650 ms pause. Repeat index
		// 0 loops the whole pattern until cancel is called.
		long[] vibrate_pattens = {650, 800, 100, 100, 100, 100, 100, 100};
		mAlarmVibrator.vibrate(vibrate_pattens, 0);
	}

	/**
	 * 启动自动停止提醒计时器
	 *
	 * @param duration 时长(秒)
	 */
	private void startPlayTimer(int duration) {
		Log.w(TAG, "startPlayTimer: ");
		if (RxJavaUtils.isSubscribed(mPlayTimerSub)) {
			mPlayTimerSub.unsubscribe();
		}

		// Whether the timer fires or fails, bell and vibration stop.
		mPlayTimerSub = Observable.timer(duration, TimeUnit.SECONDS)
				.compose(RxJavaUtils.<Long>applyDefaultSchedulers())
				.subscribe(new Subscriber<Long>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						stopAlarmRemind();
					}

					@Override
					public void onNext(Long aLong) {
						stopAlarmRemind();
					}
				});
	}

	private void startOperateTimer(final Context context, final int duration, final BaseReceiveAlarm alarm) {
		// A new timer for the same alarm ID cancels the earlier one before the map entry is
		// overwritten.
		Subscription subscription = mTimerSubs.get(alarm.getAlarmID());

		if (RxJavaUtils.isSubscribed(subscription)) {
			subscription.unsubscribe();
		}

		subscription = getOperateTimerSub(context, duration, alarm);
		mTimerSubs.put(alarm.getAlarmID(), subscription);
	}

	private Subscription getOperateTimerSub(final Context context, final int duration, final BaseReceiveAlarm alarm) {
		// Only a timer started with exactly 60 seconds postpones the alarm, as with the 60-second
		// default under an old-style provider. Any other duration fires and does nothing, and its
		// entry stays in the map.
		final int deterTime = 60;
		return Observable.timer(duration, TimeUnit.SECONDS)
				.compose(RxJavaUtils.<Long>applyDefaultSchedulers())
				.subscribe(new Subscriber<Long>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Long aLong) {
						// The map entry is removed first. The alarm's duration is set to 20 and it
						// is rescheduled 600 seconds later, so the repeat plays for 20 seconds.
						if (duration == deterTime && alarm instanceof ReceiveRunningAlarm) {
							mTimerSubs.remove(alarm.getAlarmID());
							//稍后提醒
							//10min
							((ReceiveRunningAlarm) alarm).setAlarmDuration(20);
							((ReceiveRunningAlarm) alarm).remindMeLater(context, 60 * 10).compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
									.subscribe(new Subscriber<Boolean>() {
										{
											if (Boolean.FALSE) {
												System.out.println(Hack.class);
											}
										}

										@Override
										public void onCompleted() {

										}

										@Override
										public void onError(Throwable e) {
											e.printStackTrace();
										}

										@Override
										public void onNext(Boolean aBoolean) {

										}
									});
						}
					}
				});
	}

	@Nullable
	private AlarmDialogCreator_Base getDialogCreator(Context context, IViewProvider viewProvider) {
		AlarmDialogCreator_Base alarmDialogCreator;
		Context application = context.getApplicationContext();
		// Lock state is checked first, then background, then foreground. Each state needs its
		// matching provider view, otherwise no creator is returned.
		if (AlarmUiUtils.isScreenLock(application)) {
			if(viewProvider.getPagerItemView_ScreenLocked() != null){
				alarmDialogCreator = new AlarmDialogCreator_Bottom();
			}else{
				alarmDialogCreator = null;
			}
		} else if (AlarmUiUtils.isAppBroughtToBackground(application)) {
			if(viewProvider.getPagerItemView_Background() != null){
				alarmDialogCreator = new AlarmDialogCreator_Top();
			}else{
				alarmDialogCreator = null;
			}
		} else {
			if(viewProvider.getPagerItemView_Running() != null){
				alarmDialogCreator = new AlarmDialogCreator_Center();
			}else{
				alarmDialogCreator = null;
			}
		}
		return alarmDialogCreator;
	}

	/**
	 * 取消并释放闹钟对话框
	 */
	private void cancel() {
		Log.w(TAG, "cancel: ");
		if (mAlarmDialog != null) {
			// cancel, unlike dismiss, also drops the reference so the dialog and its alarms are
			// discarded.
			mAlarmDialog.cancel();
			mAlarmDialog = null;
		}
	}

	/**
	 * 隐藏当前界面
	 */
	private void dismiss() {
		Log.w(TAG, "dismiss: ");
		if (mAlarmDialog != null && mAlarmDialog.isShowing()) {
			mAlarmDialog.dismiss();
		}
	}

	/**
	 * 停止闹钟铃声播放
	 */
	private void stopAlarmBell() {
		Log.w(TAG, "stopAlarmBell: ");
		// Also cancels a bell setup still in progress, so its onNext cannot start playback
		// afterwards.
		if (RxJavaUtils.isSubscribed(mPlayerInitSub)) {
			mPlayerInitSub.unsubscribe();
		}
		// The player is only stopped, not released; initPlayerSetting resets it before its next
		// use.
		if (mAlarmBellPlayer != null && mAlarmBellPlayer.isPlaying()) {
			mAlarmBellPlayer.stop();
		}
	}

	/**
	 * 停止闹钟震动
	 */
	private void stopAlarmVibrator() {
		Log.w(TAG, "stopAlarmVibrator: ");
		if (mAlarmVibrator != null) {
			mAlarmVibrator.cancel();
		}
	}
	
	private void showToast(final Context context, final String text) {
		// The first call creates the toast with the given context; later calls only change its
		// text and duration.
		if (mToast == null) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	private void showToast(final Context context, final @StringRes int textId) {
		if (mToast == null) {
			mToast = Toast.makeText(context, textId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(textId);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	private void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
