/*
 * Shows a scrolling time wheel in a dialog, either to pick one time or to pick a start and end
 * time, with header views that mirror the wheel's current fields. The constructor inflates the
 * layout and applies the title and button options. It then sets up the header, then the wheel with
 * its repository of disabled ranges, then the range-step panels. Each wheel callback writes the
 * scrolled field into startData or endData, chosen by isFirstStep, and updates the confirm button
 * and the duration text. In range mode, tapping a step panel switches which time the wheel edits;
 * unless allowChoose is set, it also swaps the repository map between oldMap and newMap.
 */
package com.nd.sdp.android.common.timepicker2.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.FunctionType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.config.WheelType;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.config.source.TimeRepository;
import com.nd.sdp.android.common.timepicker2.listener.OnTimeChangeListener;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.utils.WheelUtils;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.TimeView;
import com.nd.sdp.android.common.timepicker2.view.time.WheelTimeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间滚轮
 */

public class TimePickerView extends BasePickerView implements View.OnClickListener{
	private WheelTimeView wheelTime;
	private LinearLayout lyStepStart, lyStepEnd;
	private TextView tvStartTip, tvEndTip, tvDuration, tvSure;
	private ImageView ivNext;
	private TimeView timeView, tvStart, tvEnd;
	private RelativeLayout rlTitle, rlStep;

	/**
	 * True while the wheel edits the start time. It turns false once the end step panel is tapped
	 * and decides which of startTime/endTime and startData/endData the wheel callbacks update.
	 */
	private boolean isFirstStep = true;

	/**
	 * Text reported by the wheel's onSelectTime. In range mode the two are joined with " ~ " on
	 * confirm.
	 */
	private String startTime, endTime, curDuration;
	private TimeData startData, endData;
	private TimeUnit timeUnit;

	private TimeRepository repository;

	/**
	 * Disabled ranges copied from the config, keyed start to end. LinkedHashMap keeps their
	 * insertion order, which changeEnableMap depends on when it walks them in sequence.
	 */
	private Map<TimeData, TimeData> oldMap = new LinkedHashMap<>();
	/**
	 * Ranges rebuilt by changeEnableMap for the end step. The repository uses them while the end
	 * time is edited, if allowChoose is false.
	 */
	private Map<TimeData, TimeData> newMap = new LinkedHashMap<>();

	private TimePickerConfig mPickerOptions;
	private boolean isBetween;
	/**
	 * True while the end display holds "--" placeholders. The next switch to the end step then
	 * seeds endData from startData.
	 */
	private boolean isChangeEndTime;

	public TimePickerView(TimePickerConfig pickerOptions) {
		super(pickerOptions.context);
		mPickerOptions = pickerOptions;
		// Options are stored before initView because every init step reads mPickerOptions.
		setPickerOptions(mPickerOptions);
		initView(pickerOptions.context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_time_pickerview, contentContainer);

		rlTitle = (RelativeLayout)findViewById(R.id.rl_head);
		timeView = (TimeView) findViewById(R.id.tv_nd_timeview);
		wheelTime = (WheelTimeView) findViewById(R.id.nd_wtv);

		rlStep = (RelativeLayout) findViewById(R.id.rl_step);
		lyStepStart = (LinearLayout) findViewById(R.id.ly_nd_step1);
		lyStepEnd = (LinearLayout) findViewById(R.id.ly_nd_step2);

		tvStartTip = (TextView) findViewById(R.id.tv_nd_start_time_tip);
		tvEndTip = (TextView) findViewById(R.id.tv_nd_end_time_tip);

		tvStart = (TimeView) findViewById(R.id.tv_nd_start_time);
		tvEnd = (TimeView) findViewById(R.id.tv_nd_end_time);
		tvDuration = (TextView) findViewById(R.id.tv_nd_duration);

		ivNext = (ImageView) findViewById(R.id.iv_nd_next);

		rlTitle.setVisibility(mPickerOptions.showTitleBar ? View.VISIBLE : View.GONE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_nd_picker_title);
		TextView tvCancel = (TextView) findViewById(R.id.tv_nd_cancel);
		tvSure = (TextView) findViewById(R.id.tv_nd_sure);
		tvTitle.setText(mPickerOptions.title);
		// A zero colour or an empty text keeps the layout's own value.
		if (mPickerOptions.titleColor != 0){
			tvTitle.setTextColor(mPickerOptions.titleColor);
		}
		if (!TextUtils.isEmpty(mPickerOptions.cancel)){
			tvCancel.setText(mPickerOptions.cancel);
		}
		if (mPickerOptions.cancelColor != 0){
			tvCancel.setTextColor(mPickerOptions.cancelColor);
		}
		if (!TextUtils.isEmpty(mPickerOptions.comfirm)){
			tvSure.setText(mPickerOptions.comfirm);
		}
		if (mPickerOptions.comfirmColor != 0){
			tvSure.setTextColor(mPickerOptions.comfirmColor);
		}
		if (!mPickerOptions.showDuration){
			tvDuration.setVisibility(View.GONE);
		}

		// Cached before the init calls because setEndTime and changeEnableMap switch on it.
		timeUnit = mPickerOptions.timeUnit;

		// initWheelView must come before initFunctionView. initFunctionView reads the wheel, and
		// setEndTime needs the startData that initWheelView assigns.
		initTitleTime();
		initWheelView();
		initFunctionView();

		tvCancel.setOnClickListener(this);
		tvSure.setOnClickListener(this);
		lyStepStart.setOnClickListener(this);
		lyStepEnd.setOnClickListener(this);
		rlTitle.setOnClickListener(this);
	}

	/**
	 * 初始化标题区域
	 */
	private void initTitleTime() {
		timeView.setVisibility(mPickerOptions.showTitleTime? View.VISIBLE: View.GONE);
		timeView.setViewType(mPickerOptions.timeUnit);
	}

	/**
	 * 根据不同类型的滚轮设置初始化界面
	 */
	private void initFunctionView(){
		switch (functionType){
			case TIME_PICKER://时间滚轮
				rlStep.setVisibility(View.GONE);
				isBetween = false;
				break;
			case TIMES_RANGE_PICKER://时间段滚轮
				isBetween = true;
				tvStart.setViewType(mPickerOptions.timeUnit);
				tvEnd.setViewType(mPickerOptions.timeUnit);

				timeView.setVisibility(View.GONE);
				rlStep.setVisibility(View.VISIBLE);
				setSelected(true, lyStepStart, tvStart, tvStartTip, ivNext);

				// Confirm stays disabled until a valid range exists. With no configured end time,
				// the end fields show "--" and the end is seeded from the start on the first
				// switch to the end step.
				tvSure.setEnabled(false);
				endData = wheelTime.getRealTime(mPickerOptions.endTime);

				if (mPickerOptions.endTime == null){
					tvEnd.setYearOrHour("--", false);
					tvEnd.setMonthOrMinute("--", false);
					tvEnd.setDayOrSecond("--", false);

					isChangeEndTime = true;
				}else {
					setEndTime();
					isChangeEndTime = false;
				}
				break;
		}
	}

	/**
	 * 设置结束时间
	 */
	private void setEndTime(){
		// Date units fill year/month/day and clock units fill hour/minute/second. changeSize is
		// false, so no size change is requested.
		switch (timeUnit){
			case YEAR_MONTH_DAY:
			case YEAR_MONTH:
			case YEAR:
			case MONTH_DAY:
				tvEnd.setYearOrHour(getNumToStr(endData.year), false);
				tvEnd.setMonthOrMinute(getNumToStr(endData.month), false);
				tvEnd.setDayOrSecond(getNumToStr(endData.day), false);
				break;
			case HOURS_MINS_SECOND:
			case HOURS_MINS:
			case MINS_SECOND:
				tvEnd.setYearOrHour(getNumToStr(endData.hour), false);
				tvEnd.setMonthOrMinute(getNumToStr(endData.minute), false);
				tvEnd.setDayOrSecond(getNumToStr(endData.second), false);
				break;
		}

		// endTime is taken from the display so that a confirm works even if the end wheel was
		// never scrolled.
		endTime = tvEnd.getString();

		// Passing false marks the value as selectable. The button then depends only on start being
		// before end and on the placeholder rule.
		setComfirmEnable(false);
		setDurationTime();
	}

	/**
	 * 初始化滚轮时间
	 */
	private void initWheelView(){
		oldMap.putAll(mPickerOptions.disableTimeMap);

		repository = new TimeRepository(mPickerOptions);
		repository.setTimeMap(oldMap);

		wheelTime.setData(mPickerOptions, repository);
		startData = wheelTime.getCurTimeData();

		wheelTime.setTimeChangeListener(new OnTimeChangeListener() {
			@Override
			public void onSelectTime(String time) {
				timeView.resetView();
				tvStart.resetView();
				tvEnd.resetView();

				boolean haveChange = false;

				//如果开始时间默认设置，当前设置时间与默认时间不一样，则代表需要切换结束时间可选择范围
				if (!TextUtils.isEmpty(startTime) && !startTime.equals(time))
					haveChange = true;

				if (isFirstStep){
					startTime = time;
				}else{
					endTime = time;
				}

				//类型为TIMES_RANGE_PICKER
				if (isBetween && isFirstStep && haveChange){
					changeEnableMap();//开始时间变化，则结束时间可选范围变化
				}
			}

			@Override
			public void onWheelScrollSelected(WheelType type, String timeStr, boolean isEnable, boolean changeSize) {
				if (!TextUtils.isEmpty(timeStr)){
					//非纯数字字符串，如英文月份的文字等，取其中的数字
					int time = Integer.parseInt(!WheelUtils.isDigit(timeStr) ? WheelUtils.getNumbers(timeStr) : timeStr);

					// In single mode a true isEnable disables confirm. In range mode the flag is
					// passed on to setComfirmEnable together with the start/end order check.
					if (functionType == FunctionType.TIME_PICKER){
						setTimeViewData(timeView, type, time, startData, changeSize);
						tvSure.setEnabled(!isEnable);
					}else if(functionType == FunctionType.TIMES_RANGE_PICKER) {
						if (isFirstStep){
							setTimeViewData(tvStart, type, time, startData, changeSize);
						}else {
							setTimeViewData(tvEnd, type, time, endData, changeSize);
						}

						setComfirmEnable(isEnable);
						setDurationTime();
					}
				}
			}
		});

		// Builds newMap once for the initial start time.
		changeEnableMap();
	}

	/**
	 * 设置确定按钮是否可以点击
	 * @param isEnable
	 */
	private void setComfirmEnable(boolean isEnable){
		// A negative difference means start is before end. For example, a start of 10:00 and an
		// end of 12:00 gives -7200000, which enables confirm if isEnable is false and either
		// allowChoose is set or the end text lacks "--:--".
		long result = startData.getMillis() - endData.getMillis();
		if (!isEnable && result < 0 && (mPickerOptions.allowChoose || !tvEnd.getString().contains("--:--"))){
			tvSure.setEnabled(true);
		}else {
			tvSure.setEnabled(false);
		}
	}

	/**
	 * 设置时间段长度
	 */
	private void setDurationTime(){
		// Shows "0H" when either time is missing or the end is still a placeholder.
		if (startData == null || endData == null || tvEnd.getString().contains("--:--")){
			tvDuration.setText("0H");
		}else{
			long result = startData.getMillis() - endData.getMillis();

			if (mPickerOptions.showDuration) {
				// 毫秒换算成小时，保留一位小数
				double duration = TimeUtil.divs(result, 3600000, 1);
				curDuration = TimeUtil.subZeroAndDot("" + Math.abs(duration)) + "H";
				tvDuration.setText(curDuration);
			}
		}
	}

	/**
	 * Writes both the display and the matching TimeData field, so the data object follows the
	 * wheel. Months are shown through mMonthTextArray but stored as numbers.
	 */
	private void setTimeViewData(TimeView timeView, WheelType type, int timeStr, TimeData timeData, boolean changeSize){
		switch (type){
			case YEAR:
				timeView.setYearOrHour(getNumToStr(timeStr), changeSize);
				timeData.year = timeStr;
				break;
			case MONTH:
				String showTime = WheelUtils.monthToOtherLan(timeStr, mPickerOptions.mMonthTextArray);
				timeView.setMonthOrMinute(showTime, changeSize);

				timeData.month = timeStr;
				break;
			case DAY:
				timeView.setDayOrSecond(getNumToStr(timeStr), changeSize);
				timeData.day = timeStr;
				break;
			case HOURS:
				timeView.setYearOrHour(getNumToStr(timeStr), changeSize);
				timeData.hour = timeStr;
				break;
			case MINS:
				timeView.setMonthOrMinute(getNumToStr(timeStr), changeSize);
				timeData.minute = timeStr;
				break;
			case SECOND:
				timeView.setDayOrSecond(getNumToStr(timeStr), changeSize);
				timeData.second = timeStr;
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on rlTitle match none of these ids and take no action here.
		int id = v.getId();
		if (id == R.id.tv_nd_cancel) {
			if (mPickerOptions.onCancelListener != null) {
				mPickerOptions.onCancelListener.onCancel();
			}
			dismiss();
		} else if (id == R.id.tv_nd_sure) {
			// Single mode returns only startTime as text. Both calendars still go to
			// selectTimeListener, while resultListener skips null ones.
			String resultTime = startTime;
			if (functionType == FunctionType.TIMES_RANGE_PICKER){
				resultTime = startTime + " ~ " + endTime;
			}

			if (mPickerOptions.selectTimeListener != null) {
				mPickerOptions.selectTimeListener.onSelectResultTime(TimeUtil.timeToCalendar(startData),
						TimeUtil.timeToCalendar(endData), resultTime);
			}
			if (mPickerOptions.resultListener != null) {
				List<Calendar> list = new ArrayList<>();

				if (startData != null)
					list.add(TimeUtil.timeToCalendar(startData));
				if (endData != null)
					list.add(TimeUtil.timeToCalendar(endData));

				mPickerOptions.resultListener.onResultTime(list, resultTime);
			}
			dismiss();
		} else if (id == R.id.ly_nd_step1) {
			setSelected(true, lyStepStart, tvStart, tvStartTip, ivNext);
			setSelected(false, lyStepEnd, tvEnd, tvEndTip);

			// Acts only on a real step change. The disabled map goes back to the original ranges,
			// and the wheel is moved to the saved start.
			if (!isFirstStep) {
				isFirstStep = true;

				if (!mPickerOptions.allowChoose) {
					mPickerOptions.changeDisableTime = true;
					repository.setTimeMap(oldMap);
				}
				wheelTime.setSelectionTime(startData);
			}
		} else if (id == R.id.ly_nd_step2) {
			setSelected(false, lyStepStart, tvStart, tvStartTip, ivNext);
			setSelected(true, lyStepEnd, tvEnd, tvEndTip);

			if (isFirstStep) {
				isFirstStep = false;

				if (!mPickerOptions.allowChoose) {
					mPickerOptions.changeDisableTime = true;
					repository.setTimeMap(newMap);
				}

				// Gives a placeholder end the start's values, so the end wheel opens at the chosen
				// start.
				if (isChangeEndTime){
					endData = WheelUtils.copyValue(endData, startData);
					isChangeEndTime = false;
				}

				// startData is replaced through getRealTime, which fills a new TimeData from the
				// wheel's current value, before the wheel is moved to endData.
				startData = getRealTime();
				wheelTime.setSelectionTime(endData);
			}
		}
	}

	/**
	 * Returns an empty TimeData when there is no wheel.
	 */
	private TimeData getRealTime(){
		TimeData data = new TimeData();

		if (wheelTime != null){
			TimeData curTime = wheelTime.getCurTimeData();
			data = WheelUtils.copyValue(data, curTime);
		}

		return data;
	}

	/**
	 * 当开始时间变化，如果不允许选择当前时间，则结束时间可以选择的范围也会变化
	 */
	private void changeEnableMap() {
		// Nothing to rebuild when any choice is allowed, when there are no disabled ranges, or
		// when there is no start.
		if (mPickerOptions.allowChoose || oldMap == null || oldMap.size() == 0 || startData == null)
			return;

		long time = TimeUtil.getCurTime();
		long startTime = startData.getMillis();

		TimeData tempEndTime = null;

		Map<TimeData, TimeData> tempMap = new LinkedHashMap<>();
		tempMap.putAll(newMap);
		newMap.clear();

		int index = 0;
		// Ranges are walked in order. Take ranges 8-9 and 12-13 with a start of 10 that is not in
		// the past. The first range fails the test and remembers 9 as the last end. The second
		// range matches, so newMap becomes {empty→9, 12→last}. If no range starts after the start
		// time, or the start is earlier than now, the loop stops at the last range with {empty→its
		// end}.
		for (TimeData start : oldMap.keySet()){
			TimeData end = oldMap.get(start);
			index++;

			if (startTime >= time && startTime < start.getMillis()){
				if (tempEndTime == null){
					newMap.put(start, TimeUtil.getLastTimeData(timeUnit));
				}else {
					newMap.put(new TimeData(), tempEndTime);
					newMap.put(start, TimeUtil.getLastTimeData(timeUnit));
				}

				break;
			}

			// Remembers this range's end for use when a later range matches.
			tempEndTime = WheelUtils.copyValue(tempEndTime, end);
			if (index == oldMap.size()){
				newMap.put(new TimeData(), end);
				break;
			}
		}

		// The end choice is cleared only when the allowed ranges actually changed, so repeated
		// identical rebuilds keep the chosen end.
		if (!newMap.equals(tempMap)){
			tvEnd.setYearOrHour("--", false);
			tvEnd.setMonthOrMinute("--", false);
			tvEnd.setDayOrSecond("--", false);

			tvSure.setEnabled(false);
			tvDuration.setText("0H");

			isChangeEndTime = true;
		}
	}
}
