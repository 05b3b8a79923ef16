/*
 * Holds the state behind a calendar view: default colors read from resources, week-start and
 * month-start settings, disabled days, per-day dot, text and picture decorations, and the current
 * selection. Days are matched by the string from CalendarUtil.getFormatString, so the decoration
 * maps and disable points compare formatted keys rather than Calendar instances. The selection
 * lives in two lists, one sorted and one in pick order, which the private result helpers always
 * update together, and addSelect checks the disable rules before storing a day. The month-based
 * checks shift month boundaries by mMonthDayStart, and addDisableMonth fixes mLastDisableDay from
 * the month start in force when it is called, so setMonthDayStart should come first.
 * calculateDisableDateInMonth and calculateSelectDateInMonth reduce a span of days to either an
 * all-disabled or all-selected flag or a list of day keys.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.calendar2.model.festival.ChineseFestivalModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.android.common.ui.util.DrawUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The model for data and UI configs of the calendar view.
 *
 */
public class CalendarModel implements ICalendarModel {
    private Context mContext;
    /**
     * Defaults to the moment the model is built; setToday stores the caller's own instance in its
     * place.
     */
    private Calendar mToday = Calendar.getInstance();
    /**
     * Only stored and returned here; setTodayChange is the only writer.
     */
    private boolean mIsChangeToday = false;
    private boolean mShowToday = true;
    private IFestivalModel mFestivalModel;
    /**
     * Range 1 to 7; getWeekDayTexts rotates the week texts left by this value minus one.
     */
    private int mWeekDayStart = 1;

    /**
     * Filled by the constructor only when the resource array has exactly 7 entries; otherwise it
     * stays empty and getWeekDayTexts never rebuilds its cache.
     */
    private final List<String> WEEK_STRING_ARRAY = new ArrayList<>(7);
    /**
     * Cached rotated week texts; setWeekDayStart clears it on a change so the next getWeekDayTexts
     * call rebuilds it.
     */
    private final List<String> mWeekDayTexts = new ArrayList<>(7);
    /**
     * Day key to dot color; addDot without a color stores 0, and getDotColor reports -1 for a day
     * with no entry.
     */
    private final ArrayMap<String, Integer> mDotArray = new ArrayMap<>();
    /**
     * Never 0 and never beyond ±MONTH_DAY_START_MAX once set through setMonthDayStart; the sign
     * picks whether days move into the previous or the next month.
     */
    private int mMonthDayStart = 1;
    private final int MONTH_DAY_START_MAX = 28;   //值不能大于28，否则有些月份将完全无法选择，而且无法更改

    // colors
    private int mHighlightColor;
    private int mSelectBgColor;
    private int mDisableBgColor;
    private int mDisableColor;
    private int mSelectEndColor;
    private int mLunarGrayColor;
    private int mWeekBarColor;
    private int mBackgroundColor;
    private int mNormalNumColor;
    private int mSelectNumColor;


    // selector & range
    private SelectModel mSelectModel = SelectModel.SINGLE_MODEL;
    /**
     * Mirrors whether mSelectModel is RANGE_MODEL; setSelectModel keeps the two in step.
     */
    private boolean mRangeMode;
    /**
     * While true, isInDisableRange returns false and calculateDisableDateInMonth returns an empty
     * result without looking at any rule; every add-disable call sets it false and only
     * clearDisable sets it back.
     */
    private boolean mDisableIsCleared = true;
    /**
     * Days before this bound, as judged by CalendarUtil.isBefore, count as disabled; a new call
     * replaces the previous bound.
     */
    private Calendar mDisableBefore;
    /**
     * Days after this bound count as disabled; it never feeds mLastDisableDay.
     */
    private Calendar mDisableAfter;
    /**
     * Read by getDayAfterDisableRange; holds the caller's Calendar instance, not a copy.
     */
    private Calendar mLastDisableDay;  //禁用区间最大日期
    /**
     * When false, a range pick that would span a disabled day restarts the selection at that pick
     * instead of extending it.
     */
    private boolean mAllowCrossDisable = true;

    /**
     * Each disabled month is stored as year * 100 + month, so month 3 of year Y becomes Y * 100 +
     * 3; isInDisableRange looks up the Calendar.MONTH index, which is 0-based.
     */
    private final List<Integer> mDisableMonths = new ArrayList<>();
    /**
     * Day keys; a plain list, so each lookup is a linear scan and the add methods skip keys
     * already present.
     */
    private final List<String> mDisablePoints = new ArrayList<>();


    /**
     * Sorted after every add; mPlainResult keeps the same Calendar instances in the order they
     * were picked, which the unsorting head and tail checks rely on.
     */
    private final List<Calendar> mSortingSelectResult = new ArrayList<>();
    private final List<Calendar> mPlainResult = new ArrayList<>();

    /**
     * Both maps are keyed by the formatted day string; one TextDraw and one PicDraw per day,
     * replaced or updated in place.
     */
    private final ArrayMap<String, TextDraw> mTextDrawArray = new ArrayMap<>();
    private final ArrayMap<String, PicDraw> mPicDrawArray = new ArrayMap<>();

    private CalendarModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads every default color from resources; the week bar reuses the lunar gray color and the
     * selected number color reuses the white background color. The context is kept for the default
     * festival model and for drawable lookups in the picture methods.
     */
    public CalendarModel(Context context) {
        mContext = context;
        //Init Default Calendar Config
        mHighlightColor = context.getResources().getColor(R.color.com_nd_calendar2_highlight);
        mSelectBgColor = context.getResources().getColor(R.color.com_nd_calendar2_bg_select);
        mDisableBgColor = context.getResources().getColor(R.color.com_nd_calendar2_bg_disable);
        mDisableColor = context.getResources().getColor(R.color.com_nd_calendar2_disable);
        mSelectEndColor = context.getResources().getColor(R.color.com_nd_calendar2_select2);
        mLunarGrayColor = context.getResources().getColor(R.color.com_nd_calendar2_lunar_gray);
        mWeekBarColor = context.getResources().getColor(R.color.com_nd_calendar2_lunar_gray);
        mBackgroundColor = context.getResources().getColor(R.color.com_nd_calendar2_bg_white);
        mNormalNumColor = context.getResources().getColor(R.color.com_nd_calendar2_date_num);
        mSelectNumColor = context.getResources().getColor(R.color.com_nd_calendar2_bg_white);	// 同背景色
        // Init Default Calendar Array
        String[] array = context.getResources().getStringArray(R.array.com_nd_calendar2_week_string_array);
        // The length test sits in the loop condition, so an array that is null or not 7 long
        // copies nothing and leaves the list empty.
        for (int i = 0; array != null && array.length == 7 && i < array.length; ++i) {
            WEEK_STRING_ARRAY.add(array[i]);
        }
    }

    /* load festival data */
    @Override
    public IFestivalModel getFestival() {
        // Creates the default Chinese festival model on the first call and links it back to this
        // model; setLunarGrayColor also goes through here, so it can trigger that creation.
        if (mFestivalModel == null) {
            mFestivalModel = new ChineseFestivalModel(mContext);
            ((ChineseFestivalModel) mFestivalModel).setBaseModel(this);
        }
        return mFestivalModel;
    }

    /* set festival data */
    @Override
    public CalendarModel setFestival(IFestivalModel model) {
        // Accepts null, in which case the next getFestival call builds the default model again.
        mFestivalModel = model;
        return this;
    }

    /* set any day as Today */
    @Override
    public CalendarModel setToday(Calendar day) {
        // A null day keeps the previous today.
        if (day != null) {
            mToday = day;
        }
        return this;
    }

    /* get today */
    @Override
    public Calendar getToday() {
        return mToday;
    }

    /* get it if today is reset */
    @Override
    public boolean isChangeToday() {
        return mIsChangeToday;
    }

    /* set it if change today */
    @Override
    public ICalendarModel setTodayChange(boolean isChange) {
        mIsChangeToday = isChange;
        return this;
    }

    /* set to show today if it is true */
    @Override
    public CalendarModel setShowToday(boolean showToday) {
        mShowToday = showToday;
        return this;
    }

    /* get show today config */
    @Override
    public boolean isShowToday() {
        return mShowToday;
    }

    @Override
    public CalendarModel setWeekDayStart(int weekDay) {
        // Values outside 1..7 are ignored. The cache is cleared only on an actual change, so texts
        // set through setWeekDayTexts survive setting the same start again.
        if (weekDay >= 1 && weekDay <= 7) {
            if (mWeekDayStart != weekDay) {
                mWeekDayTexts.clear();
            }
            mWeekDayStart = weekDay;
        }
        return this;
    }

    @Override
    public int getWeekDayStart() {
        return mWeekDayStart;
    }

    @Override
    public List<String> getWeekDayTexts() {
        // Rebuilds only when the cache is not 7 long, so 7 custom texts from setWeekDayTexts are
        // returned unrotated. Example: start 3 gives num 2, so the first two base entries move to
        // the end in order.
        if (mWeekDayTexts.size() != 7 && WEEK_STRING_ARRAY.size() == 7) {
            mWeekDayTexts.clear();
            mWeekDayTexts.addAll(WEEK_STRING_ARRAY);
            int num = getWeekDayStart() - 1;
            while (num != 0) {
                num--;
                String item = mWeekDayTexts.remove(0);
                mWeekDayTexts.add(item);
            }
        }
        return mWeekDayTexts;
    }

    @Override
    public CalendarModel setWeekDayTexts(List<String> texts) {
        // Takes any length; a list not 7 long is replaced by the rotated defaults on the next
        // getWeekDayTexts call if the defaults loaded.
        if (texts != null) {
            mWeekDayTexts.clear();
            mWeekDayTexts.addAll(texts);
        }
        return this;
    }

    @Override
    public CalendarModel removeDot(Calendar day) {
        mDotArray.remove(CalendarUtil.getFormatString(day));
        return this;
    }

    @Override
    public CalendarModel addDot(Calendar day) {
        // Stores color 0 for the day.
        addDot(day, 0);
        return this;
    }

    @Override
    public CalendarModel addDot(Calendar day, int color) {
        if (day != null) {
            mDotArray.put(CalendarUtil.getFormatString(day), color);
        }
        return this;
    }

    /* if not added to the array, function will return -1, otherwise it will return color res */
    @Override
    public int getDotColor(Calendar day) {
        // Skips formatting the key when no dots exist; a dot stored with color -1 looks the same
        // as no dot.
        if (mDotArray.size() != 0) {
            String key = CalendarUtil.getFormatString(day);
            if (mDotArray.containsKey(key)) {
                return mDotArray.get(key);
            }
        }
        return -1;
    }

    @Deprecated
    @Override
    public boolean isRangeMode() {
        return mRangeMode;
    }

    @Deprecated
    @Override
    public CalendarModel setRangeMode(boolean rangeMode) {
        // Clears the selection on a real change; setSelectModel then maps false to SINGLE_MODEL,
        // which also clears a MULTI_MODEL selection.
        if (mRangeMode != rangeMode) {
            clearSelect();
        }
        mRangeMode = rangeMode;
        setSelectModel(mRangeMode ? SelectModel.RANGE_MODEL : SelectModel.SINGLE_MODEL);
        return this;
    }


    @Override
    public SelectModel selectModel() {
        return mSelectModel;
    }

    @Override
    public ICalendarModel setSelectModel(SelectModel model) {
        // Any change of model drops the selection, because each model expects a different result
        // count, for example 2 for a finished range against 1 for single.
        if (model != mSelectModel) {
            clearSelect();
        }
        mSelectModel = model;
        mRangeMode = false;
        if (mSelectModel == SelectModel.RANGE_MODEL) {
            mRangeMode = true;
        }
        return this;
    }

    @Override
    public CalendarModel addDisablePoint(Calendar day) {
        // updateLastDisableDay ignores null itself, so it can run before the null check.
        updateLastDisableDay(day);
        if (day != null) {
            mDisableIsCleared = false;
            String key = CalendarUtil.getFormatString(day);
            if (!mDisablePoints.contains(key)) {
                mDisablePoints.add(key);
            }
        }
        return this;
    }

    @Override
    public CalendarModel addDisableRange(@NonNull Calendar day1, @NonNull Calendar day2) {
        // Sorting lets the two days come in either order. The walk stops at the key of end plus
        // one day, so both ends are disabled; for example, the 5th and the 3rd add the 3rd, 4th
        // and 5th. Comparing keys rather than instants keeps the time of day from stopping the
        // loop early or late.
        if (day1 != null && day2 != null) {
            mDisableIsCleared = false;
            List<Calendar> tmp = new ArrayList<>();
            tmp.add(day1);
            tmp.add(day2);
            Collections.sort(tmp);
            Calendar start = tmp.get(0);
            Calendar end = tmp.get(1);
            updateLastDisableDay(end);
            Calendar tmpStart = (Calendar) start.clone();
            String startKey = CalendarUtil.getFormatString(start);
            Calendar tmpEnd = (Calendar) end.clone();
            tmpEnd.add(Calendar.DAY_OF_MONTH, 1);
            String endKey = CalendarUtil.getFormatString(tmpEnd);

            while (!endKey.equals(startKey)) {
                if (!mDisablePoints.contains(startKey)) {
                    mDisablePoints.add(startKey);
                }

                tmpStart.add(Calendar.DAY_OF_MONTH, 1);
                startKey = CalendarUtil.getFormatString(tmpStart);
            }
        }
        return this;
    }

    @Override
    public CalendarModel addDisableRangeBefore(@NonNull Calendar day) {
        // Replaces any earlier bound, but mLastDisableDay only ever moves later.
        mDisableBefore = day;
        mDisableIsCleared = false;
        updateLastDisableDay(day);
        return this;
    }

    @Override
    public CalendarModel addDisableRangeAfter(@NonNull Calendar day) {
        // Leaves mLastDisableDay alone, so getDayAfterDisableRange does not skip past this
        // open-ended range.
        mDisableAfter = day;
        mDisableIsCleared = false;
        return this;
    }

    @Override
    public CalendarModel clearDisable() {
        // Resets every disable rule, including mLastDisableDay, but leaves the selection as it is.
        mDisableMonths.clear();
        mDisablePoints.clear();
        mDisableBefore = null;
        mDisableAfter = null;
        mLastDisableDay = null;
        mDisableIsCleared = true;
        return this;
    }

    @Override
    public CalendarModel addDisableMonth(int year, int month) {
        //monthDayStart影响选择区间，也影响实际对应的Month
        int tmpDay = getMonthDayStart();
        Calendar tmpCal;
        // The month start shifts which days belong to a month. A negative start means the given
        // month ends before day |start|. A positive start means it runs up to the day before that
        // day of the next month. With the default of 1, mLastDisableDay becomes the last day of
        // the given month.
        if (tmpDay < 0) {
            tmpCal = CalendarUtil.makeCalendar(year, month, Math.abs(tmpDay));
        } else {   //正数降到下个月，负数升到上个月
            tmpCal = CalendarUtil.makeCalendar(year, month, tmpDay);
            tmpCal.add(Calendar.MONTH, 1);
        }
        // Examples: with start -10 the point is the 10th of the month minus one day, the 9th; with
        // start 5 it is the 5th of the next month minus one day, the 4th of the next month.
        tmpCal.add(Calendar.DAY_OF_MONTH, -1);
        updateLastDisableDay(tmpCal);
        // save year mount int int
        mDisableMonths.add(year * 100 + month);
        mDisableIsCleared = false;
        return this;
    }

    @Override
    public boolean isMonthDisable(int year, int month) {
        int count = mDisableMonths.size();
        for (int i = 0; i < count; i++) {
            // Uses the same year * 100 + month encoding as addDisableMonth.
            if (mDisableMonths.get(i) == year * 100 + month) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Integer> getDisableMonthList() {
        // Returns the internal list itself, so changes made by the caller change the model.
        return mDisableMonths;
    }

    /**
     * get the day after last selected day, and if the last selected day is
     * disabled, then get the day after disable range's latest day return the
     * final day value;
     *
     * @return 下一个可用日
     */
    @Override
    public Calendar getDayAfterDisableRange() {
        // Starts from the latest selected day, or the current time when nothing is selected. If
        // that day is disabled and a last disable day is known, the result is the day after it;
        // for example, the 10th selected inside a block ending on the 15th gives the 16th.
        // Otherwise the selected Calendar instance itself is returned.
        Calendar result = null;
        List<Calendar> list = getSortingSelectResult();
        if (list != null && list.size() > 0) {
            result = list.get(list.size() - 1);
        }
        if (result == null) {
            result = Calendar.getInstance();
        }
        if (isInDisableRange(result) && mLastDisableDay != null) {
            result = (Calendar) mLastDisableDay.clone();
            result.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    /**
     * Keeps the latest day seen, using CalendarUtil.isAfter, and stores the reference without
     * copying it.
     */
    private void updateLastDisableDay(Calendar day) {
        if (day != null) {
            if (mLastDisableDay == null) {
                mLastDisableDay = day;
            } else {
                if (CalendarUtil.isAfter(day, mLastDisableDay)) {
                    mLastDisableDay = day;
                }
            }
        }
    }

    @Override
    public boolean isInDisableRange(Calendar day) {
        // Checks in order: the before bound, the after bound, the shifted month, then single
        // disable points.
        if (!mDisableIsCleared && day != null) {
            if (mDisableBefore != null
                    && CalendarUtil.isBefore(day, mDisableBefore)) {
                return true;
            }
            if (mDisableAfter != null && CalendarUtil.isAfter(day, mDisableAfter)) {
                return true;
            }

            // Example: with start -10, the 12th of month m counts as month m + 1; with start 5,
            // the 3rd of m counts as m - 1. An index of -1 moves to the previous year and becomes
            // 11 through (month + 12) % 12, and an index of 12 moves to the next year and becomes
            // 0.
            int month = day.get(Calendar.MONTH);
            //monthDayStart影响选择区间，也影响实际对应的Month
            if (getMonthDayStart() < 0) {
                if (day.get(Calendar.DAY_OF_MONTH) >= Math.abs(getMonthDayStart())) {
                    month++;
                }
            } else {
                if (day.get(Calendar.DAY_OF_MONTH) < Math.abs(getMonthDayStart())) {
                    month--;
                }
            }
            int year = day.get(Calendar.YEAR) + (month < 0 ? -1 : (month > 11 ? 1 : 0));
            boolean result = isMonthDisable(year, (month + 12) % 12);

            if (!result) {
                String key = CalendarUtil.getFormatString(day);
                return mDisablePoints.contains(key);
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean isInSelectRange(Calendar day) {
        if (day != null) {
            // A range with only its first pick, or a multi model with nothing picked, falls
            // through to false.
            if (selectModel() == SelectModel.RANGE_MODEL && getResultSize() == 2) {
                return CalendarUtil.isInRange(day, mSortingSelectResult.get(0),
                        mSortingSelectResult.get(1));
            } else if (selectModel() == SelectModel.SINGLE_MODEL && getResultSize() == 1) {
                return CalendarUtil.equals(mSortingSelectResult.get(0), day);
            } else if (selectModel() == SelectModel.MULTI_MODEL && getResultSize() > 0) {
                return containResult(day);
            }
        }

        return false;
    }

    @Override
    public boolean isInSortingSelectHead(Calendar day) {
        // The head check works in every model, but a tail exists only in range mode.
        if (getResultSize() > 0 && CalendarUtil.equals(day, mSortingSelectResult.get(0))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInSortingSelectTail(Calendar day) {
        if (selectModel() == SelectModel.RANGE_MODEL && getResultSize() > 1
                && CalendarUtil.equals(day, mSortingSelectResult.get(1))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInUnsortingSelectHead(Calendar day) {
        // The plain list gives the day picked first, which can be later in time than the sorted
        // head.
        if (getResultSize() > 0 && CalendarUtil.equals(day, mPlainResult.get(0))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInUnsortingSelectTail(Calendar day) {
        if (selectModel() == SelectModel.RANGE_MODEL && getResultSize() > 1
                && CalendarUtil.equals(day, mPlainResult.get(1))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectFinished() {
        // Multi selection counts as finished as soon as it holds one day.
        if (selectModel() == SelectModel.RANGE_MODEL) {
            return getResultSize() == 2;
        } else if (selectModel() == SelectModel.SINGLE_MODEL) {
            return getResultSize() == 1;
        } else {
            return getResultSize() > 0;
        }
    }

    @Override
    public synchronized CalendarModel addSelect(Calendar day) {
        addSelect(day, false);
        return this;
    }

    @Override
    public ICalendarModel addSelect(Calendar day, boolean inUse) {
        // Null and disabled days are ignored. With inUse in MULTI_MODEL, picking a day that is
        // already selected removes it instead.
        if (day != null && !isInDisableRange(day)) {

            if (inUse && selectModel() == SelectModel.MULTI_MODEL
                    && containResult(day)) {
                removeSelect(day);
                return this;
            }
            // TODO: another way is to return result in order to re-draw it
            if (!isAllowCrossDisable() && isCalendarCrossDisable(day)) {
                clearResult();
                addResult(day);
                return this;
            }

            // A third range pick starts a new range; until then the second pick is simply added,
            // and the sort orders the two whatever order they were tapped in.
            if (selectModel() == SelectModel.RANGE_MODEL) {
                if (getResultSize() == 2) {
                    clearResult();
                }
                addResult(day);
            } else if (selectModel() == SelectModel.SINGLE_MODEL) {
                clearResult();
                addResult(day);
            } else {
                addMultiResult(day);
            }

        }
        return this;
    }

    @Override
    public ICalendarModel addSelectList(List<Calendar> daysList) {
        // Ignored outside MULTI_MODEL; each day goes through addSelect without toggling, so
        // disabled and repeated days are skipped.
        if (daysList != null && daysList.size() != 0 && selectModel() == SelectModel.MULTI_MODEL) {
            for (Calendar day : daysList) {
                addSelect(day);
            }
        }
        return this;
    }

    @Override
    public ICalendarModel removeSelect(Calendar day) {
        // Removal only applies in MULTI_MODEL; other models change their selection only through
        // addSelect or clearSelect.
        if (selectModel() == SelectModel.MULTI_MODEL && day != null) {
            removeResult(day);
        }
        return this;
    }

    @Override
    public synchronized CalendarModel clearSelect() {
        clearResult();
        return this;
    }

    @Override
    public DisableResult calculateDisableDateInMonth(Calendar day, Calendar lastDayOfMonth) {
        DisableResult result = new DisableResult();
        // With no disable rules or a null argument, the empty result means nothing in the span is
        // disabled.
        if (!mDisableIsCleared && day != null && lastDayOfMonth != null) {
            //BF1
            if ((mDisableBefore != null && CalendarUtil.isBefore(lastDayOfMonth, mDisableBefore))
                    || (mDisableAfter != null
                    && CalendarUtil.isAfter(day, mDisableAfter))) {

                result.allDisable = true;
                return result;
            }

            // The same month shift as isInDisableRange, but only the span's first day decides
            // whether the whole span falls in a disabled month.
            int month = day.get(Calendar.MONTH);
            //monthDayStart影响选择区间，也影响实际对应的Month
            if (getMonthDayStart() < 0) {
                if (day.get(Calendar.DAY_OF_MONTH) >= Math.abs(getMonthDayStart())) {
                    month++;
                }
            } else {
                if (day.get(Calendar.DAY_OF_MONTH) < Math.abs(getMonthDayStart())) {
                    month--;
                }
            }
            //BF2
            int year = day.get(Calendar.YEAR) + (month < 0 ? -1 : (month > 11 ? 1 : 0));
            if (isMonthDisable(year, (month + 12) % 12)) {
                result.allDisable = true;
                return result;
            }

            //AF1
            final int MAX_DISABLE_DAYS = CalendarUtil.getAbsoluteDayCount(day, lastDayOfMonth);    //日期差不等日期数，需要时可以+1
            Calendar tmpDay = (Calendar) day.clone();
            String dayKey = CalendarUtil.getFormatString(tmpDay);
            Calendar tmpLastDay = (Calendar) lastDayOfMonth.clone();
            tmpLastDay.add(Calendar.DAY_OF_MONTH, 1);   //保证取到lastDayOfMonth
            String lastDayKey = CalendarUtil.getFormatString(tmpLastDay);

            // Walks from day to lastDayOfMonth inclusive by stopping at the key of the day after,
            // and collects the keys found in mDisablePoints.
            while (!dayKey.equals(lastDayKey)) { //end not contain
                if (mDisablePoints.contains(dayKey)) {
                    result.diableDates.add(dayKey);
                }
                tmpDay.add(Calendar.DAY_OF_MONTH, 1);
                dayKey = CalendarUtil.getFormatString(tmpDay);
            }

            // When the collected count equals MAX_DISABLE_DAYS, the list gives way to the single
            // allDisable flag.
            if (result.diableDates.size() == MAX_DISABLE_DAYS) {
                result.allDisable = true;
                result.diableDates.clear();
            }
        }
        return result;
    }


    @Override
    public SelectResult calculateSelectDateInMonth(Calendar day, Calendar lastDayOfMonth) {
        // Null tells the caller that no selected day falls in the span.
        if (day == null || lastDayOfMonth == null || getResultSize() == 0) {
            return null;
        }

        SelectResult result = new SelectResult();
        // Collects the key of each selected day that lies inside the span.
        if (selectModel() == SelectModel.MULTI_MODEL && getResultSize() > 0) {
            for (Calendar cur : mSortingSelectResult) {
                if (CalendarUtil.isInRange(cur, day, lastDayOfMonth)) {
                    result.selectDates.add(CalendarUtil.getFormatString(cur));
                }
            }
        } else if (getResultSize() == 1) {
            if (CalendarUtil.isInRange(mSortingSelectResult.get(0), day, lastDayOfMonth)) {
                result.selectDates.add(CalendarUtil.getFormatString(mSortingSelectResult.get(0)));
            } else {
                return null;
            }
        } else if (selectModel() == SelectModel.RANGE_MODEL && getResultSize() == 2) {
            Calendar first = mSortingSelectResult.get(0);
            Calendar last = mSortingSelectResult.get(1);
            // The range lies wholly outside the span.
            if (CalendarUtil.isBeforeNotContain(last, day)
                    || CalendarUtil.isAfterNotContain(first, lastDayOfMonth)) {
                return null;
            }

            //BF1
            if (CalendarUtil.isBefore(first, day)
                    && CalendarUtil.isAfter(last, lastDayOfMonth)) {
                result.allSelect = true;
                return result;
            }

            //AF1
            Calendar tmpDay;
            // Starts at the later of the span start and the range start, and ends at
            // lastDayOfMonth inclusive. Example: a range from the 20th to the 5th of the next
            // month, over a 30-day month, adds the keys for the 20th through the 30th, 11 in all.
            if (day.compareTo(first) < 0) {
                tmpDay = (Calendar) first.clone();
            } else {
                tmpDay = (Calendar) day.clone();
            }
            String dayKey = CalendarUtil.getFormatString(tmpDay);
            Calendar tmpLastDay = (Calendar) lastDayOfMonth.clone();
            tmpLastDay.add(Calendar.DAY_OF_MONTH, 1);   //保证取到lastDayOfMonth
            String lastDayKey = CalendarUtil.getFormatString(tmpLastDay);

            while (!dayKey.equals(lastDayKey)) { //end not contain
                if (CalendarUtil.isInRange(tmpDay, first, last)) {
                    result.selectDates.add(dayKey);
                }
                tmpDay.add(Calendar.DAY_OF_MONTH, 1);
                dayKey = CalendarUtil.getFormatString(tmpDay);
            }
        } else {
            // Reached when more than one day is held outside MULTI_MODEL and RANGE_MODEL.
            return null;
        }
        return result;
    }

    /**
     * No duplicate check, so picking the same day twice in range mode stores it twice. The sort
     * follows Calendar's compareTo, which compares instants.
     */
    private void addResult(Calendar day) {
        if (day != null) {
            mSortingSelectResult.add(day);
            mPlainResult.add(day);
            Collections.sort(mSortingSelectResult);
        }
    }

    /**
     * Duplicates are judged by CalendarUtil.equals, so the same day with another time of day is
     * not added again.
     */
    private void addMultiResult(Calendar day) {
        if (day != null) {
            if (!containResult(day)) {
                mSortingSelectResult.add(day);
                mPlainResult.add(day);
            }

            Collections.sort(mSortingSelectResult);
        }
    }

    /* removes the matching day from both the sorted and the plain result lists */
    private void removeResult(Calendar result) {

        // Finds the stored instance first, then removes that same instance from both lists so they
        // stay in step.
        if (result != null && mSortingSelectResult.size() != 0) {
            Calendar tmpCal = null;
            for (Calendar cal : mSortingSelectResult) {
                if (CalendarUtil.equals(cal, result)) {
                    tmpCal = cal;
                    break;
                }
            }
            if (tmpCal != null) {
                mSortingSelectResult.remove(tmpCal);
                mPlainResult.remove(tmpCal);
            }
        }
    }

    /**
     * Linear scan using CalendarUtil.equals.
     */
    private boolean containResult(Calendar result) {
        if (result != null && mSortingSelectResult.size() != 0) {
            for (Calendar cal : mSortingSelectResult) {
                if (CalendarUtil.equals(cal, result)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getResultSize() {
        return mSortingSelectResult.size();
    }

    private void clearResult() {
        mSortingSelectResult.clear();
        mPlainResult.clear();
    }

    @Override
    public List<Calendar> getSortingSelectResult() {
        // Returns a new list, so callers cannot reorder the model's list, but the Calendar objects
        // inside are shared.
        ArrayList<Calendar> list = new ArrayList<>();
        list.addAll(mSortingSelectResult);
        return list;
    }

    @Override
    public CalendarModel addText(Calendar day, String text) {
        addText(day, text, 0);
        return this;
    }

    @Override
    public CalendarModel addText(Calendar day, String text, int textColor) {
        // Null or empty text and a null day are ignored; the two-argument form stores color 0.
        if (!TextUtils.isEmpty(text) && day != null) {
            mTextDrawArray.put(CalendarUtil.getFormatString(day), new TextDraw(text, textColor));
        }
        return this;
    }

    @Override
    public ICalendarModel removeText(Calendar day) {
        mTextDrawArray.remove(CalendarUtil.getFormatString(day));
        return this;
    }

    @Override
    public CalendarModel add40DpPic(Calendar day, @DrawableRes int id) {
        // Converts the drawable to a bitmap on each call, using the context kept by the
        // constructor.
        return add40DpPic(day, DrawUtil.drawableToBitmap(mContext.getResources().getDrawable(id)));
    }

    @Override
    public CalendarModel add40DpPic(Calendar day, Bitmap bitmap) {
        if (day != null) {
            // One PicDraw per day holds both sizes, so setting one size keeps the other.
            PicDraw picDraw = mPicDrawArray.get(CalendarUtil.getFormatString(day));
            if (picDraw == null) {
                picDraw = new PicDraw();
                mPicDrawArray.put(CalendarUtil.getFormatString(day), picDraw);
            }
            picDraw.bitmap40Dp = bitmap;
        }
        return this;
    }

    @Override
    public CalendarModel add24DpPic(Calendar day, @DrawableRes int id) {
        return add24DpPic(day, DrawUtil.drawableToBitmap(mContext.getResources().getDrawable(id)));
    }

    @Override
    public CalendarModel add24DpPic(Calendar day, Bitmap bitmap) {
        if (day != null) {
            PicDraw picDraw = mPicDrawArray.get(CalendarUtil.getFormatString(day));
            if (picDraw == null) {
                picDraw = new PicDraw();
                mPicDrawArray.put(CalendarUtil.getFormatString(day), picDraw);
            }
            picDraw.bitmap24Dp = bitmap;
        }
        return this;
    }

    @Override
    public PicDraw getPic(Calendar day) {
        // Returns null for a day with no picture.
        return mPicDrawArray.get(CalendarUtil.getFormatString(day));
    }

    @Override
    public TextDraw getText(Calendar day) {
        return mTextDrawArray.get(CalendarUtil.getFormatString(day));
    }

    @Override
    public int getMonthDayStart() {
        return mMonthDayStart;
    }

    /**
     * 这个函数将影响选择方式，在月历方式下，会看起来很特别。注意作用范围
     * 设置上限和正负性：绝对值不超过MONTH_DAY_START_MAX，且不能为0
     */
    @Override
    public CalendarModel setMonthDayStart(int day) {
        // Values beyond ±28 and 0 keep the current value; for example, -5 is accepted and 29 is
        // ignored.
        if (Math.abs(day) > MONTH_DAY_START_MAX) {
            return this;
        }
        if (day != 0 && Math.abs(day) <= MONTH_DAY_START_MAX) {
            mMonthDayStart = day;
        }
        return this;
    }


    /**************
     * 禁用机制，对与传统的CRM方式选择日期，即选区间内的各个日期，区间两端不可选择禁用等是不合理的，要注意区分区间模式（默认）
     * 的选择和具体日期的选择（弹窗，单点）
     * <p/>
     * 注意，此方法假设区间选择肯定没有交叉。不然就是逻辑异常。如果区间选择中包含多个之前已选项,则过滤并覆盖之异之间的项
     * 要更深度的判断和区分，则需要为具体日期弹窗和区间选择（传统选择）两个方法；或者外层调用时处理好
     */
    @Override
    public boolean isAllowCrossDisable() {
        return mAllowCrossDisable;
    }

    @Override
    public CalendarModel setAllowCrossDisable(boolean cross) {
        mAllowCrossDisable = cross;
        return this;
    }

    @Override
    public boolean isCalendarCrossDisable(Calendar cal) {
        // Nothing can be crossed without a started, unfinished selection, so a finished range or a
        // single pick always returns false.
        if (cal == null || isSelectFinished() || getResultSize() == 0) {
            return false;
        }
        // A disabled candidate counts as crossing by itself.
        if (isInDisableRange(cal)) {
            return true;
        }
        //判断truecross时，注意只看区间选择，看两端区间内的是否有禁用日
        if (selectModel() == SelectModel.RANGE_MODEL) {
            // Scans from the earlier to the later of the first pick and the candidate, not
            // including the end day; working on clones keeps the stored selection unchanged.
            List<Calendar> list = new ArrayList<>();
            list.add(mSortingSelectResult.get(0));
            list.add(cal);
            Collections.sort(list);
            Calendar start = (Calendar) list.get(0).clone();
            Calendar end = (Calendar) list.get(1).clone();
            //由于设置的月限制是默认从1-30计算的，所以交叉判定范围用not contain方式
            while (CalendarUtil.isBefore(start, end)) {
                if (isInDisableRange(start)) {
                    return true;
                }
                start.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return false;
    }


    @Override
    public int getHighlightColor() {
        return mHighlightColor;
    }

    @Override
    public CalendarModel setHighlightColor(int color) {
        mHighlightColor = color;
        return this;
    }

    @Override
    public CalendarModel setSelectBgColor(int selectBgColor) {
        mSelectBgColor = selectBgColor;
        return this;
    }

    @Override
    public CalendarModel setDisableBgColor(int disableBgColor) {
        mDisableBgColor = disableBgColor;
        return this;
    }

    @Override
    public int getSelectBgColor() {
        return mSelectBgColor;
    }

    @Override
    public int getDisableBgColor() {
        return mDisableBgColor;
    }

    @Override
    public CalendarModel setDisableColor(int disableColor) {
        mDisableColor = disableColor;
        return this;
    }

    @Override
    public int getDisableColor() {
        return mDisableColor;
    }

    @Override
    public CalendarModel setSelectEndColor(int selectEndColor) {
        mSelectEndColor = selectEndColor;
        return this;
    }

    @Override
    public int getSelectEndColor() {
        return mSelectEndColor;
    }

    @Override
    public int getLunarGrayColor() {
        return mLunarGrayColor;
    }

    @Override
    public CalendarModel setLunarGrayColor(int mLunarTextColor) {
        this.mLunarGrayColor = mLunarTextColor;
        // Also pushes the color into the festival model, creating the default one if none exists
        // yet.
        getFestival().setFestivalColor(mLunarTextColor);
        return this;
    }

    @Override
    public int getNumberColor() { return mNormalNumColor; }

    @Override
    public ICalendarModel setNumberColor(int color) {
        mNormalNumColor = color;
        return this;
    }

    @Override
    public int getSelectNumColor() { return mSelectNumColor; }

    @Override
    public ICalendarModel setSelectNumColor(int color) {
        mSelectNumColor = color;
        return this;
    }

    @Override
    public int getBackgroundColor() { return mBackgroundColor; }

    @Override
    public ICalendarModel setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    @Override
    public int getWeekBarColor() {
        return mWeekBarColor;
    }

    @Override
    public ICalendarModel setWeekBarColor(int color) {
        mWeekBarColor = color;
        return this;
    }
}
