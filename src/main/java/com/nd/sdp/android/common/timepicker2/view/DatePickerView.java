/*
 * Shows a bottom picker with a month calendar (NdDateView) that picks one date, a date range or
 * several dates; in the date-and-time mode it adds a second step with a time wheel
 * (WheelTimeView). The constructor runs initView, which builds the year-month sub-picker through
 * initYearMonth and loads preset selections and disabled days from the calendar model, and then
 * initFunctionView, which lays out the current mode. Calendar taps go through setComfirmState,
 * which stores calendarStart, calendarEnd, resultStr or multiList and updates the confirm button.
 * Wheel changes update startTime, and dateTimeBtn checks it. On confirm these stored fields go to
 * the config's listeners.
 */
package com.nd.sdp.android.common.timepicker2.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.FunctionType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.config.WheelType;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnDismissListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.timepicker2.listener.OnTimeChangeListener;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.utils.WheelUtils;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.TimeView;
import com.nd.sdp.android.common.timepicker2.view.time.WheelTimeView;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.SelectModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.android.common.ui.toast.NdToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 包括了日期的时分选择
 */
public class DatePickerView extends BasePickerView implements View.OnClickListener {
	private TextView tvCancel,tvSure,tvDateTip,tvTimeTip;
	private ImageView ivNext;
	private TimeView tvTime;
	private RelativeLayout rlStep;
	private LinearLayout lyDate,lyTime;
	private NdDateView ndDateView;
	/**
	 * Copy of the multi-select result, refreshed on each calendar tap and sent on confirm; cleared
	 * together with the model selection.
	 */
	private List<Calendar> multiList=new ArrayList<>();
	private ICalendarModel model;
	/**
	 * Text passed to the result listeners: a single date, "start ~ end" for a range, or date plus
	 * time in the date-and-time mode.
	 */
	private String resultStr;
	private Calendar calendarStart,calendarEnd;
	/**
	 * Working date and time for the date-and-time mode; it stays null until a usable date is
	 * known, and while it is null the time step cannot be opened.
	 */
	private TimeData startTime;
	private TimePickerBuilder timePickerBuilder;
	private WheelTimeView wheelTime;
	/**
	 * Makes the first time-wheel selection jump to the time step instead of resetting the time
	 * text.
	 */
	private boolean isFirstInit=true;
	private Context context;
	private TimePickerConfig pickerConfig;
	/**
	 * Layout params of contentContainer; their height switches between 75% of the screen
	 * (calendar) and 310dp (wheel).
	 */
	private FrameLayout.LayoutParams params;
	private FunctionType functionType;

	public DatePickerView(TimePickerConfig config) {
		super(config.context);
		this.context=config.context;
		this.pickerConfig=config;
		this.functionType=pickerConfig.functionType;
		setPickerOptions(config);
		initView(config.context);
		initFunctionView();
	}

	private void initView(Context context){
		// The container must be a child of a FrameLayout for this cast to hold.
		params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
		LayoutInflater.from(context).inflate(R.layout.layout_date_pickerview, this.contentContainer);

		rlStep= (RelativeLayout) findViewById(R.id.rl_step);
		lyDate= (LinearLayout) findViewById(R.id.ly_nd_step1);
		lyTime= (LinearLayout) findViewById(R.id.ly_nd_step2);

		tvDateTip= (TextView) findViewById(R.id.tv_nd_date_tip);
		tvTimeTip= (TextView) findViewById(R.id.tv_nd_time_tip);
		tvTime= (TimeView) findViewById(R.id.tv_nd_time);
		ivNext= (ImageView) findViewById(R.id.iv_nd_next);

		ndDateView= (NdDateView) findViewById(R.id.nd_date);
		wheelTime=(WheelTimeView)findViewById(R.id.nd_wtv);
		tvCancel=(TextView)findViewById(R.id.tv_nd_cancel);
		tvSure=(TextView)findViewById(R.id.tv_nd_sure);

		if (!TextUtils.isEmpty(pickerConfig.cancel)){
			tvCancel.setText(pickerConfig.cancel);
		}
		if (pickerConfig.cancelColor!=0){
			tvCancel.setTextColor(pickerConfig.cancelColor);
		}
		if (!TextUtils.isEmpty(pickerConfig.comfirm)){
			tvSure.setText(pickerConfig.comfirm);
		}
		if (pickerConfig.comfirmColor!=0){
			tvSure.setTextColor(pickerConfig.comfirmColor);
		}

		// Runs after the views are found because it may already write to tvSure, tvCancel and
		// tvDateTip through setComfirmState; it also assigns model and startTime, which
		// initFunctionView reads next.
		timePickerBuilder=initYearMonth();//年月弹框的构建者
		ndDateView.setPickerConfig(pickerConfig);
		ndDateView.setTitleClickListerner(this);//显示年月的点击事件
		tvCancel.setOnClickListener(this);
		tvSure.setOnClickListener(this);

		lyDate.setOnClickListener(this);
		lyTime.setOnClickListener(this);

		setDateClickListener();
		// The cast needs the picker to be created with an Activity context.
		params.height = (int)(WheelUtils.getScreenHeight((Activity) context)*0.75);
	}

	/**
	 * 初始化不同选择弹框的界面
	 */
	private void initFunctionView(){
		// The date-only modes hide the step bar and the wheel. Only DATE_AND_TIEM_PICKER sets up
		// the two-step date/time header.
		switch (functionType){
			case DATE_PICKER:
			case DATE_MULTI_PICKER:
			case DATE_RANGE_PICKER:
				rlStep.setVisibility(View.GONE);
				ndDateView.setVisibility(View.VISIBLE);
				wheelTime.setVisibility(View.GONE);
				break;
			case DATE_AND_TIEM_PICKER:
				initWheelView();//初始化时间滚轮view的数据
				setSelected(true, lyDate,tvDateTip,ivNext);//初始化为了选择日期
				rlStep.setVisibility(View.VISIBLE);
				ndDateView.setVisibility(View.VISIBLE);

				tvTime.setTip(":");
				tvTime.setViewType(pickerConfig.timeUnit);
				// With no usable start time, both tips are shown and the hh:mm(:ss) text stays
				// hidden until the wheel reports a value.
				if (startTime==null){
					tvDateTip.setVisibility(View.VISIBLE);
					tvTimeTip.setVisibility(View.VISIBLE);
					tvTime.setVisibility(View.GONE);
				}else{
					tvTimeTip.setVisibility(View.GONE);
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setYearOrHour(getNumToStr(startTime.hour), false);
					tvTime.setMonthOrMinute(getNumToStr(startTime.minute), false);
					tvTime.setDayOrSecond(getNumToStr(startTime.second), false);
				}
				dateTimeBtn();//设置时间和日期按钮状态
				break;
			default:
				break;
		}
		// The selection mode is set on the shared calendar model, so NdDateView follows it for
		// single, range or multi taps.
		if (model!=null){
			if (functionType==FunctionType.DATE_RANGE_PICKER){
				model.setSelectModel(SelectModel.RANGE_MODEL);
			}else if (functionType==FunctionType.DATE_PICKER||functionType==FunctionType.DATE_AND_TIEM_PICKER){
				model.setSelectModel(SelectModel.SINGLE_MODEL);
			}else if (functionType==FunctionType.DATE_MULTI_PICKER){
				model.setSelectModel(SelectModel.MULTI_MODEL);
			}
		}
	}

	/**
	 * 初始化时间选择滚轮
	 */
	private void initWheelView(){
		wheelTime.setData(buildConfig());
		// The wheel listener below writes straight into startTime, so the wheel's values stay in
		// step with the header text.
		wheelTime.setDateTime(true);
		wheelTime.setTimeChangeListener(new OnTimeChangeListener() {
			@Override
			public void onSelectTime(String time) {
				// The first selection event switches the view to the time step by simulating a tap
				// on lyTime. Later events only refresh the header.
				if (isFirstInit){
					lyTime.performClick();
					isFirstInit=false;
				}else{
					tvTime.resetView();
				}
				dateTimeBtn();
			}

			@Override
			public void onWheelScrollSelected(WheelType type, String timeStr, boolean isEnable, boolean changeSize) {
				if (!TextUtils.isEmpty(timeStr)){
					// Wheel text may carry a unit label, so only the digits are kept when it is
					// not purely numeric; for example "08" parses to 8.
					int time=Integer.parseInt(WheelUtils.isDigit(timeStr)?timeStr:WheelUtils.getNumbers(timeStr));
					tvTimeTip.setVisibility(View.GONE);
					tvTime.setVisibility(View.VISIBLE);
					switch (type){
						case HOURS:
							tvTime.setYearOrHour(getNumToStr(time), changeSize);
							startTime.hour=time;
							break;
						case MINS:
							tvTime.setMonthOrMinute(getNumToStr(time), changeSize);
							startTime.minute=time;
							break;
						case SECOND:
							tvTime.setDayOrSecond(getNumToStr(time), changeSize);
							startTime.second=time;
							break;
					}
				}
			}
		});
	}

	//构建滚轮配置
	private TimePickerConfig buildConfig(){
		// Fresh config for the wheel: only the time limits, steps and wheel styling are copied, so
		// the wheel knows nothing about the calendar model.
		TimePickerConfig config=new TimePickerConfig(context);
		config.timeUnit=pickerConfig.timeUnit;
		config.disableTime=pickerConfig.disableTime;
		config.disableTimeMap=pickerConfig.disableTimeMap;
		config.hourStep=pickerConfig.hourStep;
		config.secondStep=pickerConfig.secondStep;
		config.mintueStep=pickerConfig.mintueStep;

		config.wheelCenterColor=pickerConfig.wheelCenterColor;
		config.wheelDisableColor=pickerConfig.wheelDisableColor;
		config.wheelLableColor=pickerConfig.wheelLableColor;
		config.wheelLableSize=pickerConfig.wheelLableSize;
		config.wheelNormalColor=pickerConfig.wheelNormalColor;
		config.wheelNormalSize=pickerConfig.wheelNormalSize;
		config.wheelSelectColor=pickerConfig.wheelSelectColor;
		config.wheelSelectSize=pickerConfig.wheelSelectSize;
		config.wheelVisibleSize=pickerConfig.wheelVisibleSize;
		config.wheelLineColor=pickerConfig.wheelLineColor;
		config.isLoop=pickerConfig.isLoop;
		return config;
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id==R.id.tv_nd_cancel){
			// dismiss(true) also clears the model selection and multiList before the cancel
			// callback runs.
			dismiss(true);
			if (pickerConfig.onCancelListener!=null){
				pickerConfig.onCancelListener.onCancel();
			}
		}
		else if (id==R.id.tv_nd_sure){
			// Rebuilds calendarStart from startTime so the reported Calendar carries the chosen
			// hour, minute and second, not just the day.
			if (functionType==FunctionType.DATE_AND_TIEM_PICKER&&startTime!=null){
				calendarStart=TimeUtil.timeToCalendar(startTime);
			}
			if (pickerConfig.selectTimeListener!=null){
				pickerConfig.selectTimeListener.onSelectResultTime(calendarStart, calendarEnd, resultStr);
			}
			if (pickerConfig.resultListener!=null){
				// Multi-select reports the stored list with an empty string and returns early, so
				// dismiss runs only once on this path.
				if(functionType==FunctionType.DATE_MULTI_PICKER){
					pickerConfig.resultListener.onResultTime(multiList,"");
					dismiss(true);
					return;
				}else{
					// Only non-null ends are added, so a single date gives a one-element list and
					// a finished range gives two.
					List<Calendar> list=new ArrayList<>();
					if (calendarStart!=null){
						list.add(calendarStart);
					}
					if (calendarEnd!=null){
						list.add(calendarEnd);
					}
					pickerConfig.resultListener.onResultTime(list,resultStr);
				}
			}
			dismiss(true);
		}
		else if (id==R.id.tv_nd_title_time){
			// Hides the picker without clearing the selection. The title's tag holds the displayed
			// month, and the year-month dialog shows this view again when it closes.
			dismiss(false);
			Calendar calendar=(Calendar)v.getTag();
			showTimeOfYearAndMonth(calendar);
		}
		else if (id==R.id.tv_nd_today){
			ndDateView.scrollToToDay();
		}
		else if (id==R.id.ly_nd_step1){//点击默认日历选择，此时日期默认选择
			setSelected(true, lyDate, ivNext, tvDateTip);
			setSelected(false, lyTime, tvTime, tvTimeTip);
			wheelTime.setVisibility(View.GONE);
			ndDateView.setVisibility(View.VISIBLE);
			params.height = (int)(WheelUtils.getScreenHeight((Activity) context)*0.75);
		}
		else if (id==R.id.ly_nd_step2){
			// The time step stays locked until a date (and so startTime) exists.
			if (startTime==null){
				return;
			}
			setSelected(false, lyDate, tvDateTip, ivNext);
			setSelected(true, lyTime, tvTime, tvTimeTip);
			wheelTime.setVisibility(View.VISIBLE);
			ndDateView.setVisibility(View.GONE);
			// Moves the wheel to the current startTime before it is shown, so it opens on the
			// chosen time.
			wheelTime.setSelectionTime(wheelTime.getRealTime(startTime));
            params.height = WheelUtils.dip2px(context, 310);
		}
	}

	@Override
	public void dismiss(boolean diss) {
		super.dismiss(diss);
		// Only a real dismissal clears the selection. dismiss(false) is used while the year-month
		// dialog is open and keeps it.
		if (diss){
			clearSelect();
		}
	}

	private void clearSelect(){
		// multiList is cleared only when a model exists; without a model it is never filled.
		if (model!=null){
			model.clearSelect();
			multiList.clear();
		}
	}

	/**
	 * 时间选择后设置日期和时间button的状态
	 */
	private void dateTimeBtn(){
		// A visible time tip means no time has been picked yet, so confirm stays disabled until
		// the wheel has produced a value.
		if(startTime!=null&&tvTimeTip.getVisibility()!=View.VISIBLE){
			// A disabled time is rejected: the fields go back to 00:00:00 and the tip is shown
			// again, so the user must pick another time.
			if (wheelTime.isDisableTime(startTime)){
				tvSure.setEnabled(false);
				tvTimeTip.setVisibility(View.VISIBLE);
				tvTime.setVisibility(View.GONE);
				startTime.hour=0;
				startTime.minute=0;
				startTime.second=0;
			}else{
				tvSure.setEnabled(true);
				tvTimeTip.setVisibility(View.GONE);
				tvTime.setVisibility(View.VISIBLE);

				// The date comes from the calendar and the time from the wheel, so 9 h 5 min would
				// end in " 09:05", and in seconds mode with 0 s in " 09:05:00".
				String pattern="yyyy-MM-dd HH:mm";
				if (pickerConfig.timeUnit== TimeUnit.HOURS_MINS_SECOND){
					pattern="yyyy-MM-dd HH:mm:ss";
				}
				resultStr= TimeUtil.millis2String(startTime.getMillis(), pattern);
			}
		}else{
			tvSure.setEnabled(false);
		}
	}

	private void initBottomParams(boolean isSelect){
		// Only the range picker restyles its buttons. Once a date is selected, confirm gets a 7:3
		// weight against cancel and the highlighted style; with no selection the two buttons share
		// the width 1:1.
		if (functionType==FunctionType.DATE_RANGE_PICKER){
			LinearLayout.LayoutParams sureParams;
			sureParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, isSelect?7:1);
			sureParams.gravity = Gravity.CENTER;
			LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, isSelect?3:1);
			cancelParams.gravity = Gravity.CENTER;
			tvSure.setLayoutParams(sureParams);
			tvCancel.setLayoutParams(cancelParams);

			if (isSelect) {
				tvSure.setTextColor(context.getResources().getColor(R.color.nd_timepicker_date_comfirm_select));
				tvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.nd_timerpicker_fontsize6));
				tvSure.setBackgroundResource(R.drawable.selector_pickerview_btn_color);
			} else {
				tvSure.setTextColor(context.getResources().getColor(R.color.nd_timepicker_date_comfirm_normal));
				tvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.nd_timerpicker_fontsize4));
				tvSure.setBackgroundResource(0);
			}
		}
	}

	private void showTimeOfYearAndMonth(Calendar calendar){
		// Calendar months are zero-based while TimeData months are 1-based, hence the +1. With a
		// null calendar the TimeData fields are left at their defaults.
		TimeData timeData=new TimeData();
		if (calendar!=null){
			timeData.year=calendar.get(Calendar.YEAR);
			timeData.month=calendar.get(Calendar.MONTH)+1;
		}
		timePickerBuilder.setStartTime(TimeUtil.timeToCalendar(timeData));
		TimePickerView timePickerView= (TimePickerView) timePickerBuilder.build();
		timePickerView.show();
		//年月弹框关闭后重新显示当前界面
		timePickerView.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object bean) {
				show();
			}
		});
	}

	private void setComfirmState(List<Calendar> list){
		// No selection: confirm is disabled, the button goes back to its plain text and the layout
		// returns to equal weights.
		if (list==null||list.size()==0){
			tvSure.setEnabled(false);
			initBottomParams(false);
			tvSure.setText(context.getResources().getString(R.string.nd_picker_sure));
		}else{//确认日期数据展示
			initBottomParams(true);
			if (functionType==FunctionType.DATE_RANGE_PICKER){
				String btnStr;
				// With only the first end of a range picked, confirm stays disabled and its label
				// shows the start date.
				if (list.size()<2){
					tvSure.setEnabled(false);
					calendarStart=list.get(0);
					btnStr=context.getResources().getString(R.string.nd_picker_date_result_enable, TimeUtil.millis2String(calendarStart.getTimeInMillis(), "yyyy-MM-dd"));
				}else{
					calendarStart=list.get(0);
					calendarEnd=list.get(1);
					// Both ends are formatted as yyyy-MM-dd and joined with " ~ ". The same text
					// goes on the button and into resultStr.
					String times = TimeUtil.millis2String(calendarStart.getTimeInMillis(), "yyyy-MM-dd") + " ~ " + TimeUtil.millis2String(calendarEnd.getTimeInMillis(), "yyyy-MM-dd");
					btnStr=context.getResources().getString(R.string.nd_picker_date_result, times);
					resultStr=times;
					tvSure.setEnabled(true);
				}
				tvSure.setText(btnStr);//默认显示数据
			}
			else if (functionType==FunctionType.DATE_PICKER||functionType==FunctionType.DATE_AND_TIEM_PICKER){
				tvSure.setEnabled(true);
				Calendar calendar=list.get(0);
				resultStr=TimeUtil.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
				calendarStart=calendar;
				if (functionType==FunctionType.DATE_AND_TIEM_PICKER){
					tvDateTip.setText(resultStr);
					// Copies the tapped day into startTime and keeps any hour, minute and second
					// already chosen; dateTimeBtn then decides whether confirm may be enabled.
					if (startTime==null){
						startTime=new TimeData();
					}
					startTime.year=calendar.get(Calendar.YEAR);
					startTime.month=calendar.get(Calendar.MONTH)+1;
					startTime.day=calendar.get(Calendar.DAY_OF_MONTH);
					dateTimeBtn();
				}
			}
			else if (functionType==FunctionType.DATE_MULTI_PICKER){
				tvSure.setEnabled(true);
				// The button shows how many days are picked, e.g. three selected days give the
				// confirm text followed by "(3)".
				String sizeStr=context.getResources().getString(R.string.nd_picker_sure)+"("+ list.size()+")";
				tvSure.setText(sizeStr);//默认显示数据
				//保存多选数据
				multiList.clear();
				multiList.addAll(list);
			}
		}
	}

	private TimePickerBuilder initYearMonth(){
		List<Calendar> list=new ArrayList<>();
		if (pickerConfig!=null&&pickerConfig.calendarModel!=null){
			model=pickerConfig.calendarModel;
			List<Integer> disableMonths=model.getDisableMonthList();//不可选择的月份
			if (disableMonths!=null&&disableMonths.size()>0){
				for (Integer month:disableMonths){
					TimeData time=new TimeData();
					// Each disabled month is stored as year*100 plus a zero-based month: 100*Y +
					// 11 becomes year Y, month 12, which is the form the year-month picker
					// expects.
					time.year=(month/100);
					time.month=(month%100+1);
					list.add(TimeUtil.timeToCalendar(time));
				}

			}
			if (functionType==FunctionType.DATE_AND_TIEM_PICKER){
				Map<TimeData,TimeData> dateTimeMap=pickerConfig.disableTimeMap;
				if (dateTimeMap!=null&&dateTimeMap.size()>0){
					for (TimeData disableStart:dateTimeMap.keySet()){//不可选时间区间
						TimeData disableEnd=dateTimeMap.get(disableStart);
						if (disableEnd==null){
							// An interval without an end is treated as ending where it starts.
							disableEnd=WheelUtils.copyValue(disableEnd, disableStart);
						}
						int offsetDays= TimeUtil.getEnableDateDays(disableStart, disableEnd, pickerConfig.timeUnit);
						if (offsetDays!=0){
							boolean isZereStart=false;
							// An interval starting at 00:00 (and at :00 seconds when seconds are
							// shown) covers the whole first day, so that day is disabled too. The
							// days counted by getEnableDateDays after the start are disabled one
							// by one.
							if (disableStart.hour==0&&disableStart.minute==0){
								if (pickerConfig.timeUnit==TimeUnit.HOURS_MINS_SECOND){
									if (disableStart.second==0){
										isZereStart=true;
									}
								}else{
									isZereStart=true;
								}
							}
							if (isZereStart){//开始时间为00:00时不可选择当天日期
								this.model.addDisablePoint(CalendarUtil.makeCalendar(disableStart.year,disableStart.month-1, disableStart.day));
							}
							for (int i=1;i<=offsetDays;i++){
								// Month is passed zero-based, and the day offset is added as
								// disableStart.day + i.
								this.model.addDisablePoint(CalendarUtil.makeCalendar(disableStart.year,disableStart.month-1, disableStart.day+i));
							}
						}
					}
				}
				startTime=pickerConfig.startTime;
				// Any earlier selection is dropped so the preset start date becomes the only
				// selected day.
				model.clearSelect();
				if (startTime!=null){//根据前一步的选择的日期确定选择的时间区间，并判断时间的可选择性
					calendarStart= CalendarUtil.makeCalendar(startTime.year,startTime.month-1,startTime.day);
					// A preset date that falls on a disabled day is only shown as text. startTime
					// is set to null, so the time step stays locked until another date is tapped.
					if (model.isInDisableRange(calendarStart)){
						resultStr= TimeUtil.millis2String(calendarStart.getTimeInMillis(), "yyyy-MM-dd");
						tvDateTip.setText(resultStr);
						startTime=null;
					}else{
						model.addSelect(calendarStart);
					}
				}
			}
			// Runs for every mode, so any selection already held by the model shows on the confirm
			// button at start.
			setComfirmState(model.getSortingSelectResult());
		}
		if (model==null){
			tvSure.setEnabled(false);
		}
		// Null bounds are passed on as null to setRangeYearMonth when no min or max year-month is
		// configured.
		Calendar start=null,end=null;
		if (pickerConfig.minYearMonth!=null){
			start=TimeUtil.timeToCalendar(pickerConfig.minYearMonth);
		}
		if (pickerConfig.maxYearMonth!=null){
			end=TimeUtil.timeToCalendar(pickerConfig.maxYearMonth);
		}
		TimePickerBuilder builder=new TimePickerBuilder(context).setDisplayType(DisplayType.YEAR_MONTH,false)
				.setTitle(context.getResources().getString(R.string.nd_picker_choose_yearmonth))
				.setLoop(true).setRangeYearMonth(start,end)
				.setTextNormalColor(pickerConfig.wheelNormalColor)
				.setTextSelectColor(pickerConfig.wheelSelectColor)
				.setTextDisableColor(pickerConfig.wheelDisableColor)
				.setSelectSize(pickerConfig.wheelSelectSize)
				.setNormalSize(pickerConfig.wheelNormalSize)
				.setLableColor(pickerConfig.wheelLableColor)
				.setDividerColor(pickerConfig.wheelLineColor)
				.setLoop(pickerConfig.isLoop)
				.setDisableTime(list)
				.setOnSelectResultListener(new OnSelectResultListener() {
					@Override
					public void onSelectResultTime(Calendar timeStart, Calendar timeEnd, String result) {
						// Picking a month in the sub-picker only scrolls the calendar; the
						// selection is not changed.
						ndDateView.scrollToMonth(timeStart);//滚动到改变的日期
					}
				});
		return builder;
	}

	private void setDateClickListener(){
		ndDateView.setDateClickListerner(new ICalendarClickListener() {
			@Override
			public void onCalendarClick(View view, Calendar calendar, boolean isSeletecMode, List<Calendar> resultList) {
				// Taps on disabled days leave the selection unchanged and show a toast. Its
				// y-offset is half the space above the picker: on a 2000px screen with a 1500px
				// picker it is (2000-1500)/2 = 250px below the center.
				if (model!=null&&model.isInDisableRange(calendar)){
					String msg=context.getResources().getString(R.string.nd_picker_date_error);
					Toast toast= NdToast.makeText(context, msg, Toast.LENGTH_SHORT);
					int screenHeight= WheelUtils.getScreenHeight((Activity) context);
					screenHeight=(screenHeight-params.height)/2;
					toast.setGravity(Gravity.CENTER, 0, screenHeight);
					toast.show();
				}else{
					// resultList is the calendar's current selection after this tap, already
					// shaped by the model's select mode.
					setComfirmState(resultList);
				}
			}
		});
	}
}
