/*
 * Shows the time left until an end timestamp as zero-padded day, hour, minute and second fields. A
 * CountDownTimer refreshes them once a second and calls the listener's refreshPage when it
 * finishes. setViewData cancels any running timer before starting a new one, so one timer drives
 * the fields, and cancelCountDownTimer stops it and drops the reference.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.util.StoreUtils;
import com.nd.app.factory.zjyx.R;

/**
 * 定制强大的倒计时显示控件，该控件以天、小时、分钟、秒为格式
 *
 */
public class CountDownView extends LinearLayout {

	private CountDownTimer countDownTimer;
	private TextView tvDayLeft, tvHourLeft, tvMinLeft, tvSecondLeft;

	public CountDownView(Context context) {
		super(context);
		getViewLayout(context);
	}

	public CountDownView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		getViewLayout(context);
	}

	public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getViewLayout(context);
	}

	private void getViewLayout(Context context){
		View layoutView = View.inflate(context, R.layout.store_comment_detail_remind_time_count, this);
		tvDayLeft = (TextView) layoutView.findViewById(R.id.tv_left_day);
		tvHourLeft = (TextView) layoutView.findViewById(R.id.tv_left_hour);
		tvMinLeft = (TextView) layoutView.findViewById(R.id.tv_left_min);
		tvSecondLeft = (TextView) layoutView.findViewById(R.id.tv_left_second);
	}

	public void setViewData(final long endTime, final CoundownEndListener listener){
		// Time left is measured against StoreUtils.currentTime(), the same clock onTick reads.
		final long millisInFuture = endTime - StoreUtils.currentTime();

		if (countDownTimer != null){
			cancelCountDownTimer();
		}

		creatCountDownViewAndStart(endTime, listener, millisInFuture);
	}

	/**
	 * 根据时间创建CountDownTimer
	 * @param endTime
	 * @param listener
	 * @param millisInFuture
     */
	private void creatCountDownViewAndStart(final long endTime, final CoundownEndListener listener,
											long millisInFuture) {
		countDownTimer = new CountDownTimer(millisInFuture, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Y=天 H=小时 M=分钟 S=秒
				long remainTime = endTime - StoreUtils.currentTime();
				// Each tick recomputes the remainder from endTime instead of using
				// millisUntilFinished, then takes off whole units. Example: 90,061,000 ms gives 1
				// day, 25-24=1 hour, 1501-1440-60=1 minute and 90061-86400-3600-60=1 second, shown
				// as 01 01 01 01.
				long Y = remainTime / (24 * 60 * 60 * 1000);//天
				long H = remainTime / (60 * 60 * 1000) - Y * 24;//小时
				long M = remainTime / (60 * 1000) - Y * 24 * 60 - H * 60;//分钟
				long S = remainTime / 1000 - Y * 24 * 60 * 60 - H * 60 * 60 - M * 60;//秒

				// Values under 10 get a leading zero; days of 100 or more are shown in full.
				String day = Y < 10 ? "0" + Y : "" + Y; //天
				String hour = H < 10 ? "0" + H : "" + H; //小时
				String min = M < 10 ? "0" + M : "" + M; //分钟
				String second = S < 10 ? "0" + S : "" + S; //秒

				// 更新UI
				tvDayLeft.setText(day);
				tvHourLeft.setText(hour);
				tvMinLeft.setText(min);
				tvSecondLeft.setText(second);
			}

			// The listener is called without a null check, so setViewData needs a non-null one.
			@Override
			public void onFinish() {
				// 刷新页面
				listener.refreshPage();
			}
		};
		countDownTimer.start();
	}

	/**
	 * 取消倒计时对象
	 */
	public void cancelCountDownTimer(){
		if (countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	public CountDownTimer getCountDownTimer(){
		return countDownTimer;
	}



	public interface CoundownEndListener{

		void refreshPage();

	}


}
