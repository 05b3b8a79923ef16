/*
 * Lays out a horizontal row of scroll wheels for picking a date, a time or parts of either, and
 * reports the picked value as text. setData drives setup in a fixed order: it stores the config,
 * builds or takes a TimeRepository, styles all six wheels, attaches only the wheels the TimeUnit
 * needs, loads every list and installs listeners, then selects the start time. While a wheel
 * scrolls, its listener writes into the shared curTimeData and the string fields, narrows the
 * month or day list through setReMonth and setReDay, and notifies the OnTimeChangeListener. The
 * disabled-time map held by the repository decides which values are greyed out.
 */
package com.nd.sdp.android.common.timepicker2.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.adapter.ArrayWheelAdapter;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.config.WheelType;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.config.source.TimeRepository;
import com.nd.sdp.android.common.timepicker2.listener.OnTimeChangeListener;
import com.nd.sdp.android.common.timepicker2.listener.OnWheelItemSelectedListener;
import com.nd.sdp.android.common.timepicker2.utils.WheelUtils;
import com.nd.sdp.android.common.timepicker2.view.wheel.WheelView;

import java.util.List;
import java.util.Map;

/**
 * A LinearLayout that owns six WheelView children inflated from one layout; setViewState keeps
 * only the subset chosen by the TimeUnit attached.
 */
public class WheelTimeView extends LinearLayout {


    /**
     * Source of every wheel list, index lookup and the disabled-time map; it is null until setData
     * runs, so the public methods that use it behave differently before then.
     */
    private TimeRepository mRepository;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;
    private WheelView wvSecond;

    /**
     * Numeric forms of the last scrolled year, month and day; setReMonth and setReDay read intYear
     * and intMonth as the current date.
     */
    private int intYear;
    private int intMonth;
    private int intDay;
    /**
     * Positions found by the repository's index lookups after a list is rebuilt; they are applied
     * to the wheels only in loop mode.
     */
    private int curMonthPosition;
    private int curDayPosition;
    /**
     * Text of the last scroll-selected value per wheel, set only in onItemScrollSelected;
     * getResultTime joins only these, so a wheel that never reported leaves its part null.
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String min;
    private String second;
    private Context mContext;
    private boolean isDateTime = false;//当为日时分是   小时滚轮联动分秒

    /**
     * Only flips the flag read by the hour, minute and second scroll callbacks; nothing is
     * refreshed here.
     */
    public void setDateTime(boolean dateTime) {
        isDateTime = dateTime;
    }

    private TimeUnit timeUnit;
    private OnTimeChangeListener changeListener;
    private TimePickerConfig config;
    /**
     * Inflating with this layout as the attached root returns the root, so this field refers to
     * the layout itself.
     */
    private View view;

    /**
     * Last day of the day wheel's current range, recomputed on every setReDay call.
     */
    private int endDay;
    /**
     * Values taken from onItemSelected, the settled selection, rather than from scrolling;
     * setReMonth and setReDay use them to find the position to restore after a list is replaced.
     */
    private int curRealMonth;
    private int curRealDay;

    /**
     * Every constructor funnels into init, which only builds the views; no wheel has data until
     * setData is called.
     */
    public WheelTimeView(Context context) {
        super(context);
        init(context);
    }

    public WheelTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // The layout must contain all six wheel ids, or the casts below yield null fields that
        // later calls dereference.
        view = LayoutInflater.from(context).inflate(R.layout.layout_nd_time_picker, this);
        wvYear = (WheelView) view.findViewById(R.id.nd_wv_year);
        wvMonth = (WheelView) view.findViewById(R.id.nd_wv_month);
        wvDay = (WheelView) view.findViewById(R.id.nd_wv_day);
        wvHour = (WheelView) view.findViewById(R.id.nd_wv_hour);
        wvMinute = (WheelView) view.findViewById(R.id.nd_wv_minute);
        wvSecond = (WheelView) view.findViewById(R.id.nd_wv_second);

        setGravity(Gravity.CENTER);

        setOrientation(HORIZONTAL);

    }

    /**
     * Passes a null repository, so the other overload builds one from the config and its
     * disabled-time map.
     */
    public void setData(TimePickerConfig config) {
        setData(config, null);
    }

    /**
     * The order matters: setViewState reads config and timeUnit, initData reads lists from the
     * repository, and dealData selects positions inside the lists that initData has just loaded.
     */
    public void setData(TimePickerConfig config, TimeRepository repository) {
        this.config = config;
        timeUnit = config.timeUnit;
        this.mContext = view.getContext();
        // A repository passed in is used as it is; its time map is not replaced by
        // config.disableTimeMap.
        if (repository == null) {
            repository = new TimeRepository(config);
            repository.setTimeMap(config.disableTimeMap);
        }
        this.mRepository = repository;
        // Runs on either repository before any month list is requested in initData or setReMonth.
        mRepository.setMonthList();
        setViewConfig(wvYear, wvMonth, wvDay, wvHour, wvMinute, wvSecond);
        setViewState();
        initData();
        dealData();
    }

    /**
     * 设置每一项的显示状态和模式
     */
    @SuppressWarnings("ConstantConditions")
    private void setViewState() {
        // Detaches all six wheels; they stay in the fields and still receive data and listeners in
        // initData even when not shown. Detaching first also lets addViews re-add a wheel without
        // Android rejecting a child that already has a parent.
        removeAllViews();//先默认全部不显示.再根据需要显示
        // Forcing left-to-right keeps the order passed to addViews, from largest unit to smallest,
        // under a right-to-left locale.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        wvYear.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        wvMonth.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        wvDay.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        wvHour.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        wvMinute.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        wvSecond.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Each case attaches its wheels in display order and gives each a fresh ArrayWheelAdapter.
        // Labels come from the config only when lableOutSize is set. Gravity pulls paired columns
        // together: in YEAR_MONTH without outside labels the year aligns right and the month left,
        // so the two columns sit side by side.
        switch (timeUnit) {
            case YEAR_MONTH:
                addViews(wvYear, wvMonth);
                wvMonth.setWheelGravity(Gravity.LEFT);
                if (config.lableOutSize) {
                    wvYear.setLableText(config.yearLable);
                    wvMonth.setLableText(config.monthLable);
                    wvYear.setWheelGravity(Gravity.CENTER);
                } else {
                    wvYear.setWheelGravity(Gravity.RIGHT);
                }
                wvYear.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvMonth.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                break;
            case YEAR_MONTH_DAY:
                addViews(wvYear, wvMonth, wvDay);
                if (config.lableOutSize) {
                    wvYear.setLableText(config.yearLable);
                    wvMonth.setLableText(config.monthLable);
                    wvDay.setLableText(config.dayLable);
                    wvYear.setWheelGravity(Gravity.LEFT);
                    wvMonth.setWheelGravity(Gravity.LEFT);
                    wvDay.setWheelGravity(Gravity.LEFT);
                } else {
                    wvYear.setWheelGravity(Gravity.CENTER);
                    wvMonth.setWheelGravity(Gravity.CENTER);
                    wvDay.setWheelGravity(Gravity.CENTER);
                }
                wvYear.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvMonth.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvDay.setWheelAdapter(new ArrayWheelAdapter<>(mContext));

                break;
            case MONTH_DAY:
                addViews(wvMonth, wvDay);
                wvDay.setWheelGravity(Gravity.LEFT);
                if (config.lableOutSize) {
                    wvDay.setLableText(config.dayLable);
                    wvMonth.setLableText(config.monthLable);
                    wvMonth.setWheelGravity(Gravity.CENTER);
                } else {
                    wvMonth.setWheelGravity(Gravity.RIGHT);
                }
                wvDay.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvMonth.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                break;
            case YEAR:
                addViews(wvYear);
                if (config.lableOutSize) {
                    wvYear.setLableText(config.yearLable);
                }
                wvYear.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                break;
            // The hour and minute columns also get the same extra label string resource after
            // their unit label; the second column, being last, gets none.
            case HOURS_MINS_SECOND:
                addViews(wvHour, wvMinute, wvSecond);
                if (config.lableOutSize) {
                    wvHour.setLableText(config.hourLable);
                    wvHour.setLableOtherText(mContext.getResources().getString(R.string.nd_picker_mh));
                    wvMinute.setLableText(config.minuteLable);
                    wvMinute.setLableOtherText(mContext.getResources().getString(R.string.nd_picker_mh));
                    wvSecond.setLableText(config.secondLable);
                    wvHour.setWheelGravity(Gravity.LEFT);
                    wvSecond.setWheelGravity(Gravity.LEFT);
                    wvMinute.setWheelGravity(Gravity.LEFT);
                } else {
                    wvHour.setWheelGravity(Gravity.CENTER);
                    wvSecond.setWheelGravity(Gravity.CENTER);
                    wvMinute.setWheelGravity(Gravity.CENTER);
                }
                wvHour.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvMinute.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvSecond.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                break;
            case HOURS_MINS:
                addViews(wvHour, wvMinute);
                removeView(wvYear);
                removeView(wvMonth);
                removeView(wvSecond);
                wvHour.setWheelGravity(Gravity.CENTER);
                wvMinute.setWheelGravity(Gravity.LEFT);
                if (config.lableOutSize) {
                    wvHour.setLableText(config.hourLable);
                    wvHour.setLableOtherText(mContext.getResources().getString(R.string.nd_picker_mh));
                    wvMinute.setLableText(config.minuteLable);
                }
                wvHour.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvMinute.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                break;
            case MINS_SECOND:
                addViews(wvMinute, wvSecond);
                wvSecond.setWheelGravity(Gravity.LEFT);
                wvMinute.setWheelGravity(Gravity.CENTER);
                if (config.lableOutSize) {
                    wvMinute.setLableText(config.minuteLable);
                    wvMinute.setLableOtherText(mContext.getResources().getString(R.string.nd_picker_mh));
                    wvSecond.setLableText(config.secondLable);
                }
                wvMinute.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                wvSecond.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
                break;
        }
    }

    /**
     * Fills every wheel, shown or not, then installs one listener per wheel. Each listener has
     * three roles: onItemSelected reports a settled pick, onItemScrollSelected updates curTimeData
     * and narrows dependent lists while scrolling, and onItemTextSelected decides whether an
     * item's text shows as disabled.
     */
    private void initData() {

        wvYear.setWheelData(mRepository.getYearList());

        // The year wheel never loops, overriding the config.isLoop value set in setViewConfig.
        wvYear.setLoop(false);
        // Month and day start from the repository's (0, 0) lists; setReMonth and setReDay later
        // replace them with ranges fitted to the selected year and month.
        wvMonth.setWheelData(mRepository.getMonthList(0, 0));
        wvDay.setWheelData(mRepository.getDayList(0, 0));
        wvHour.setWheelData(mRepository.getHourList());
        wvMinute.setWheelData(mRepository.getMinuteList());
        wvSecond.setWheelData(mRepository.getSecondList());

        OnWheelItemSelectedListener yearSelectedListener = new OnWheelItemSelectedListener() {

            @Override
            public void onItemSelected(int position, Object item, boolean touch) {
                // The result string is sent only when the touch flag is false.
                if (!touch) {
                    if (changeListener != null) {
                        changeListener.onSelectTime(getResultTime());
                    }
                }
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                year = WheelUtils.coverToStr(item);
                // Integer.parseInt throws NumberFormatException if coverToStr returns anything
                // other than a plain integer; every scroll callback below has the same
                // requirement.
                intYear = Integer.parseInt(year);
                curTimeData.year = intYear;
                if (changeListener != null) {
                    // setEnableTime runs only when a listener is set. It also updates the wheel's
                    // scroll direction and enabled state, so without a listener those wheel states
                    // are not updated.
                    changeListener.onWheelScrollSelected(WheelType.YEAR, year, setEnableTime(wvYear, WheelType.YEAR), isChangeSize);
                }
                // Rebuilds the month list for the new year; isInit is false, so the early return
                // for non-bound years is skipped.
                setReMonth(intYear, false);
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
                setTextView(textView, wvYear, WheelType.YEAR, touch);

            }

        };

        OnWheelItemSelectedListener monthSelectedListener = new OnWheelItemSelectedListener() {

            @Override
            public void onItemSelected(int position, Object item, boolean touch) {
                // Month items are first mapped through the config's month text arrays, because the
                // displayed month text may not be a plain number.
                String tmpMonth = (String) item;
                tmpMonth = WheelUtils.otherToChina(tmpMonth, config.mChinaMonthArray, config.mMonthTextArray);
                String curMonth = WheelUtils.coverToStr(tmpMonth);
                curRealMonth = Integer.parseInt(curMonth);
                if (!touch) {
                    if (changeListener != null) {
                        changeListener.onSelectTime(getResultTime());
                    }
                }
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                String realMonth = (String) item;
                realMonth = WheelUtils.otherToChina(realMonth, config.mChinaMonthArray, config.mMonthTextArray);
                month = WheelUtils.coverToStr(realMonth);
                intMonth = Integer.parseInt(month);
                curTimeData.month = intMonth;
                if (changeListener != null) {
                    changeListener.onWheelScrollSelected(WheelType.MONTH, month, setEnableTime(wvMonth, WheelType.MONTH), isChangeSize);
                }
                // Uses the last scrolled year together with the new month, so the day range
                // follows both wheels.
                setReDay(intYear, intMonth);
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
                setTextView(textView, wvMonth, WheelType.MONTH, touch);
            }

        };

        OnWheelItemSelectedListener daySelectedListener = new OnWheelItemSelectedListener() {

            @Override
            public void onItemSelected(int position, Object item, boolean touch) {

                // Unlike the other wheels, the day wheel reports the result on every settled pick,
                // whatever the touch flag.
                String curDay = WheelUtils.coverToStr(item);
                curRealDay = Integer.parseInt(curDay);
                if (changeListener != null) {
                    changeListener.onSelectTime(getResultTime());
                }
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                day = WheelUtils.coverToStr(item);
                intDay = Integer.parseInt(day);
                curTimeData.day = intDay;
                if (changeListener != null) {
                    changeListener.onWheelScrollSelected(WheelType.DAY, day, setEnableTime(wvDay, WheelType.DAY), isChangeSize);
                }
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
                setTextView(textView, wvDay, WheelType.DAY, touch);
            }

        };

        OnWheelItemSelectedListener hourSelectedListener = new OnWheelItemSelectedListener() {

            @Override
            public void onItemSelected(int position, Object item, boolean touch) {
                if (!touch) {
                    if (changeListener != null) {
                        changeListener.onSelectTime(getResultTime());
                    }
                }
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                hour = WheelUtils.coverToStr(item);
                curTimeData.hour = Integer.parseInt(hour);
                if (changeListener != null) {
                    changeListener.onWheelScrollSelected(WheelType.HOURS, hour, setEnableTime(wvHour, WheelType.HOURS), isChangeSize);
                }
                // In date-time mode, a changed hour makes the minute and second wheels refresh at
                // their current position, so they are handled again against the new hour; the
                // minute and second callbacks do the same for their neighbours.
                if (isDateTime) {
                    wvMinute.refreshCurrentPosition(false);
                    wvSecond.refreshCurrentPosition(false);
                }
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
                // Only the time wheels guard against a null text view; the date wheels pass it
                // straight to setTextView.
                if (textView != null) {
                    setTextView(textView, wvHour, WheelType.HOURS, touch);
                }
            }

        };

        OnWheelItemSelectedListener minSelectedListener = new OnWheelItemSelectedListener() {

            @Override
            public void onItemSelected(int position, Object item, boolean touch) {
                if (!touch) {
                    if (changeListener != null) {
                        changeListener.onSelectTime(getResultTime());
                    }
                }
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                min = WheelUtils.coverToStr(item);
                curTimeData.minute = Integer.parseInt(min);
                if (changeListener != null) {
                    changeListener.onWheelScrollSelected(WheelType.MINS, min, setEnableTime(wvMinute, WheelType.MINS), isChangeSize);
                }
                if (isDateTime) {
                    wvHour.refreshCurrentPosition(false);
                    wvSecond.refreshCurrentPosition(false);
                }
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
                if (textView != null) {
                    setTextView(textView, wvMinute, WheelType.MINS, touch);
                }
            }

        };

        OnWheelItemSelectedListener secondSelectedListener = new OnWheelItemSelectedListener() {

            @Override
            public void onItemSelected(int position, Object item, boolean touch) {
                if (!touch) {
                    if (changeListener != null) {
                        changeListener.onSelectTime(getResultTime());
                    }
                }
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                second = WheelUtils.coverToStr(item);
                curTimeData.second = Integer.parseInt(second);
                if (changeListener != null) {
                    changeListener.onWheelScrollSelected(WheelType.SECOND, second, setEnableTime(wvSecond, WheelType.SECOND), isChangeSize);
                }
                if (isDateTime) {
                    wvMinute.refreshCurrentPosition(false);
                    wvHour.refreshCurrentPosition(false);
                }
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
                if (textView != null) {
                    setTextView(textView, wvSecond, WheelType.SECOND, touch);
                }
            }

        };

        wvYear.setOnWheelItemSelectedListener(yearSelectedListener);
        wvMonth.setOnWheelItemSelectedListener(monthSelectedListener);
        wvDay.setOnWheelItemSelectedListener(daySelectedListener);
        wvHour.setOnWheelItemSelectedListener(hourSelectedListener);
        wvMinute.setOnWheelItemSelectedListener(minSelectedListener);
        wvSecond.setOnWheelItemSelectedListener(secondSelectedListener);
    }


    /**
     * Checks one candidate item against the disabled-time map without touching curTimeData. It
     * copies curTimeData into textTimeData, replaces the field for this wheel with the item's
     * number, and passes the isEnablePosition result for that moment to the wheel. For example,
     * with curTimeData at 2020-03-10 and a month item that maps to 5, the moment checked is
     * 2020-05-10.
     */
    private void setTextView(TextView textView, WheelView tmpView, WheelType wheelType, boolean touch) {
        String tmpTime = textView.getText().toString().trim();
        if (wheelType == WheelType.MONTH) {
            tmpTime = WheelUtils.otherToChina(tmpTime, config.mChinaMonthArray, config.mMonthTextArray);
        }
        tmpTime = WheelUtils.coverToStr(tmpTime);
        // The scratch object is reused across calls; on the first call it is still null when
        // handed to copyValue.
        textTimeData = WheelUtils.copyValue(textTimeData, curTimeData);
        int time = Integer.parseInt(tmpTime);
        switch (wheelType) {
            case YEAR:
                textTimeData.year = time;
                break;
            case MONTH:
                textTimeData.month = time;
                break;
            case DAY:
                textTimeData.day = time;
                break;
            case HOURS:
                textTimeData.hour = time;
                break;
            case MINS:
                textTimeData.minute = time;
                break;
            case SECOND:
                textTimeData.second = time;
                break;
            default:
                break;
        }
        tmpView.setTextView(WheelUtils.isEnablePosition(mRepository.getTimeMap(), textTimeData.getMillis()), touch, textView);
    }

    /**
     * Joins the stored strings for the configured unit, with "-" between date parts and ":"
     * between time parts; for HOURS_MINS with hour "09" and min "30" the result is "09:30". No
     * padding or parsing is done here.
     */
    private String getResultTime() {
        String result = "";
        switch (config.timeUnit) {
            case YEAR_MONTH:
                result = year + "-" + month;
                break;
            case YEAR_MONTH_DAY:
                result = year + "-" + month + "-" + day;
                break;
            case MONTH_DAY:
                result = month + "-" + day;
                break;
            case YEAR:
                result = year;
                break;
            case HOURS_MINS_SECOND:
                result = hour + ":" + min + ":" + second;
                break;
            case HOURS_MINS:
                result = hour + ":" + min;
                break;
            case MINS_SECOND:
                result = min + ":" + second;
                break;
        }
        return result;
    }

    /**
     * Narrows the month wheel to the configured bounds. A missing bound leaves its year and month
     * at 0. With min 2020-03 and max 2022-08, year 2020 gives months 3 to 12, 2022 gives 1 to 8,
     * and 2021 keeps 1 to 12. When both bounds share a year, that year gives minMonth to maxMonth,
     * for example 3 to 8.
     */
    private void setReMonth(int curYear, boolean isInit) {
        TimeData minTimeData = config.minYearMonth;
        TimeData maxTimeData = config.maxYearMonth;
        if (maxTimeData != null || minTimeData != null) {
            int minMonth = 0;
            int maxMonth = 0;
            int startMonth = 1;

            int endMonth = 12;
            int startYear = 0;
            int endYear = 0;
            if (minTimeData != null) {
                startYear = minTimeData.year;
                minMonth = minTimeData.month;
            }
            if (maxTimeData != null) {
                endYear = maxTimeData.year;
                maxMonth = maxTimeData.month;
            }
            //初始化时如果不等于最大或者最小年则不改变
            if (isInit && curYear != endYear && curYear != startYear) {
                // At startup, a year other than a bound year keeps the month list loaded by
                // initData.
                return;
            }
            //月日模式下不用区分是否最大年和最小年   直接临时改变月的范围

            if (config.timeUnit == TimeUnit.MONTH_DAY
                    || curYear == endYear
                    || curYear == startYear) {
                // Equal bound years cover the MONTH_DAY case too: there the whole min-to-max month
                // range applies regardless of the current year.
                if (startYear == endYear) {//最大年都是一个年  临时改变成最大和最小月
                    startMonth = minMonth;
                    endMonth = maxMonth;
                } else {
                    // Reached only when curYear matches a bound year, or in MONTH_DAY mode; in
                    // MONTH_DAY with different bound years, any year other than the start year
                    // caps the end month.
                    if (curYear == startYear) {
                        startMonth = minMonth;
                    } else {
                        endMonth = maxMonth;
                    }
                }
            }
            List<String> temMonthDatas = mRepository.getMonthList(startMonth, endMonth);
            // Looping is reapplied only for a null list or more than five months; a shorter list
            // keeps whatever loop setting the wheel already had.
            if (temMonthDatas == null || temMonthDatas.size() > 5) {
                wvMonth.setLoop(config.isLoop);
            }
            wvMonth.setWheelData(temMonthDatas);
            // The restored position comes from the last settled month, not the scrolled one, and
            // is applied only in loop mode.
            curMonthPosition = mRepository.indexOfMonth(curRealMonth);
            if (config.isLoop) {
                wvMonth.setSelection(curMonthPosition);
                wvMonth.setChangeSize(isInit);
                wvDay.setChangeSize(isInit);
            }
        }
    }


    /**
     * Only the date units have a day wheel. endDay starts at the repository's day count for the
     * year and month. The bound days apply only when the year equals a bound year. With different
     * bound years, minMonth of the start year sets the first day and maxMonth of the end year sets
     * the last.
     */
    private void setReDay(int curYear, int monthNum) {
        if (config.timeUnit != TimeUnit.MONTH_DAY && config.timeUnit != TimeUnit.YEAR_MONTH_DAY) {
            return;
        }
        // Looping is reset on every call, since the day count changes with the month.
        wvDay.setLoop(config.isLoop);
        TimeData minTimeData = config.minYearMonth;
        TimeData maxTimeData = config.maxYearMonth;
        int startDay = 1;
        // The upper end starts at the repository's day count for this year and month, before any
        // bound trims it.
        endDay = mRepository.getRealDay(curYear, monthNum);
        if (maxTimeData != null || minTimeData != null) {
            int minMonth = 0;
            int maxMonth = 0;
            int startYear = 0;
            int endYear = 0;
            if (minTimeData != null) {
                startYear = minTimeData.year;
                minMonth = minTimeData.month;
            }
            if (maxTimeData != null) {
                endYear = maxTimeData.year;
                maxMonth = maxTimeData.month;
            }

            // In MONTH_DAY mode, each day rebuild also resets the month list to the bound months.
            if (config.timeUnit == TimeUnit.MONTH_DAY)
                wvMonth.setWheelData(mRepository.getMonthList(minMonth, maxMonth));
            if (curYear == endYear || curYear == startYear) {
                if (endYear != startYear) {
                    if (curYear == startYear && monthNum == minMonth) {
                        startDay = minTimeData.day;
                    }
                    if (curYear == endYear && monthNum == maxMonth) {
                        endDay = maxTimeData.day;
                    }
                } else {
                    // Same year and same month trims both ends: bounds 2021-03-05 and 2021-03-20
                    // give days 5 to 20. With different months, only the boundary month is
                    // trimmed, so month 3 under a 2021-03-05 minimum gives 5 to the month's end.
                    if (minMonth == maxMonth) {
                        startDay = minTimeData.day;
                        endDay = maxTimeData.day;
                    } else {
                        if (monthNum == minMonth) {
                            startDay = minTimeData.day;
                        } else if (monthNum == maxMonth) {
                            endDay = maxTimeData.day;
                        }
                    }
                }
            }

        }
        wvDay.setWheelData(mRepository.getDayList(startDay, endDay));
        // The position comes from the last settled day and is applied only in loop mode.
        curDayPosition = mRepository.indexOfDay(curRealDay);
        if (config.isLoop) {
            wvDay.setSelection(curDayPosition);
            wvDay.setChangeSize(false);
        }
    }


    /**
     * Applies the config's sizes, colours, visible count, loop flag and line colour to every
     * wheel, including those setViewState later leaves detached.
     */
    private void setViewConfig(WheelView... views) {
        for (WheelView view : views) {
            view.setSelectSize(config.wheelSelectSize);
            view.setNormalSize(config.wheelNormalSize);
            view.setLableTextColor(config.wheelLableColor);//文字外的颜色
            view.setSelectColor(config.wheelSelectColor);
            view.setCenterSelectColor(config.wheelCenterColor);
            view.setNormalColor(config.wheelNormalColor);
            view.setEnableColor(config.wheelDisableColor);
            view.setLableTextSize(config.wheelLableSize);
            view.setWheelSize(config.wheelVisibleSize);
            view.setLoop(config.isLoop);
            view.setLineColor(config.wheelLineColor);
        }
    }

    /**
     * 通过外部设置的初始时间
     */
    private void dealData() {

        // The configured start time is fitted to the repository's lists; a null result falls back
        // to a fresh TimeData.
        curTimeData = getRealTime(config.startTime);
        if (curTimeData == null) {
            curTimeData = new TimeData();
        }
        intYear = curTimeData.year;
        intMonth = curTimeData.month;
        intDay = curTimeData.day;
        // Select the wheel positions first, then copy the start month and day into curRealMonth
        // and curRealDay before setReMonth, which looks up curRealMonth to restore the month
        // position.
        setSelectionTime(curTimeData.year, curTimeData.month, curTimeData.day, curTimeData.hour, curTimeData.minute, curTimeData.second);
        curRealDay = intDay;
        curRealMonth = intMonth;
        // The month loop is reset to the config value here because setReMonth changes it only for
        // lists longer than five.
        wvMonth.setLoop(config.isLoop);
        setReMonth(intYear, true);

    }

    /**
     * 通过外部传入的时间适配不同滚轮
     *
     * @return 真实的年月日时分秒
     */
    public TimeData getRealTime(TimeData timeData) {
        // Without a repository the input is returned as is. Otherwise the repository fits it, and
        // if removeEnableHour is set and the fitted hour is absent, minute and second are zeroed
        // and the time is fitted again; 14:25:30 with hour 14 absent becomes 14:00:00 before the
        // second pass.
        if (mRepository != null) {
            TimeData newTimeData = mRepository.getRealTime(timeData);
            if (mRepository.removeEnableHour && !mRepository.haveHour(newTimeData.hour)) {
                newTimeData.second = 0;
                newTimeData.minute = 0;
                newTimeData = mRepository.getRealTime(newTimeData);
            }
            timeData = newTimeData;
        }
        return timeData;
    }


    /**
     * 设置各滚轮的选中位置
     */

    private void setSelectionTime(int year, int month, int day, int hour, int minute, int second) {
        // With both bounds set, the year list is looked up by the repository. Otherwise the index
        // is computed: year 2024 with yearStep 1 gives 123, and with yearStep 2 gives 61.
        if (config.minYearMonth != null && config.maxYearMonth != null) {
            wvYear.setSelection(mRepository.indexOfYear(year));
        } else {
            int diff = Math.abs(year - 1901);
            wvYear.setSelection(diff / config.yearStep);
        }
        // Indexes assume lists start at 1 and advance by the step: month 7 with monthStep 3 gives
        // 2, day 15 with dayStep 5 gives 2. A step of zero throws ArithmeticException.
        int monthIndex = ((month - 1) / config.monthStep);
        wvMonth.setSelection(monthIndex);
        int dayIndex = (day - 1) / config.dayStep;
        wvDay.setSelection(dayIndex);
        // When hours can be removed, the hour list may have gaps, so the position comes from a
        // lookup instead of division.
        if (mRepository.removeEnableHour) {
            int hourIndex = mRepository.indexOfHour(hour);
            wvHour.setSelection(hourIndex);
        } else {
            wvHour.setSelection(hour / config.hourStep);
        }
        wvMinute.setSelection(minute / config.mintueStep);
        wvSecond.setSelection(second / config.secondStep);
    }

    /**
     * 外部给定值
     */
    public void setSelectionTime(TimeData timeData) {
        // Copies the given time into the live curTimeData and moves the wheels. Unlike dealData,
        // it does not fit the time through getRealTime and does not narrow the month or day lists.
        curTimeData = WheelUtils.copyValue(curTimeData, timeData);
        setSelectionTime(curTimeData.year, curTimeData.month, curTimeData.day, curTimeData.hour, curTimeData.minute, curTimeData.second);
    }

    /**
     * Makes each wheel visible before attaching it, in the order given, which becomes the
     * left-to-right order.
     */
    private void addViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
            addView(v);
        }
    }

    /**
     * A null listener is allowed; every callback checks it before use.
     */
    public void setTimeChangeListener(OnTimeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * textTimeData is scratch space for setTextView; curTimeData is the live selection, created in
     * dealData and null before setData.
     */
    private TimeData textTimeData;
    private TimeData curTimeData;

    /**
     * Returns the live object itself, so a caller that changes its fields changes the state the
     * scroll callbacks build on.
     */
    public TimeData getCurTimeData() {
        return curTimeData;
    }


    /**
     * 判断时间是否不可用
     */
    public boolean isDisableTime(TimeData timeData) {
        // Returns false when there is no repository or the time map is null or empty; otherwise
        // returns isEnablePosition for the given moment's millis.
        boolean isEnable = false;
        if (mRepository != null) {
            Map<Long, Long> timeMap = mRepository.getTimeMap();
            if (timeMap != null && timeMap.size() != 0) {
                isEnable = WheelUtils.isEnablePosition(timeMap, timeData.getMillis());
            }
        }
        return isEnable;
    }

    /**
     * 监测设置的时间是不是不可用时间
     */
    private boolean setEnableTime(WheelView tmpView, WheelType wheelType) {
        // Runs after a scroll callback has written its field into curTimeData. An empty map
        // returns false without touching the wheel. Otherwise the wheel's scroll direction is
        // recomputed from its previous direction, and its enabled flag is set from curTimeData's
        // millis.
        boolean isEnablePosition = false;
        Map<Long, Long> timeMap = mRepository.getTimeMap();
        if (timeMap == null || timeMap.size() == 0) {
            return false;
        }
        boolean isScrollUp = WheelUtils.isScrollUp(timeMap, curTimeData, config, tmpView.isScrollUp(), wheelType);
        tmpView.setScrollUp(isScrollUp);
        long millis = curTimeData.getMillis();
        isEnablePosition = WheelUtils.isEnablePosition(timeMap, millis);
        tmpView.setEnable(isEnablePosition);

        return isEnablePosition;
    }

}
