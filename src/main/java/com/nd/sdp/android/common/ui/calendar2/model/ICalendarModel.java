/*
 * The calendar's state and styling contract, read by draw strategies while painting each date
 * cell. It holds today's date and whether to show it, and the first weekday and weekday labels. It
 * also holds per-day dots, texts and pictures, disabled points, ranges and months, the selection
 * in single or range mode, and every colour. Setters return an ICalendarModel, so configuration
 * calls can be chained. Because it extends IQueryModel, the same object can answer the disabled
 * and selected queries a strategy makes while drawing.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.List;

/**
 * 日历数据模型：今天、选择、禁用、圆点、文字与图片、颜色等配置
 */
public interface ICalendarModel extends IBaseModel, IQueryModel {

    /**
     * The festival sub-model can be replaced; setFestival returns the calendar model, not the
     * festival one, so chaining continues on this model.
     */
    IFestivalModel getFestival();

    ICalendarModel setFestival(IFestivalModel model);

    ICalendarModel setToday(Calendar day);

    Calendar getToday();

    boolean isChangeToday();

    ICalendarModel setTodayChange(boolean isChange);

    ICalendarModel setShowToday(boolean showToday);

    boolean isShowToday();

    ICalendarModel setWeekDayStart(int weekDay);

    int getWeekDayStart();

    List<String> getWeekDayTexts();

    ICalendarModel setWeekDayTexts(List<String> texts);

    ICalendarModel removeDot(Calendar day);

    ICalendarModel addDot(Calendar day);

    /**
     * addDot also has a variant without a colour; getDotColor reads back the colour stored for a
     * day.
     */
    ICalendarModel addDot(Calendar day, int color);

    int getDotColor(Calendar day);

    boolean isRangeMode();

    ICalendarModel setRangeMode(boolean rangeMode);

    SelectModel selectModel();

    ICalendarModel setSelectModel(SelectModel model);

    ICalendarModel addDisablePoint(Calendar day);

    /**
     * A disabled range is given by its two end days, and neither may be null; the Before and After
     * variants take only one bound.
     */
    ICalendarModel addDisableRange(@NonNull Calendar day1, @NonNull Calendar day2);

    ICalendarModel addDisableRangeBefore(@NonNull Calendar day);

    ICalendarModel addDisableRangeAfter(@NonNull Calendar day);

    ICalendarModel clearDisable();

    ICalendarModel addDisableMonth(int year, int month);

    boolean isMonthDisable(int year, int month);

    List<Integer> getDisableMonthList();

    Calendar getDayAfterDisableRange();

    /**
     * These redeclare the IQueryModel methods with identical signatures, so one implementation
     * serves both interfaces.
     */
    boolean isInDisableRange(Calendar day);

    boolean isInSelectRange(Calendar day);

    boolean isInSortingSelectHead(Calendar day);

    boolean isInSortingSelectTail(Calendar day);

    boolean isInUnsortingSelectHead(Calendar day);

    boolean isInUnsortingSelectTail(Calendar day);

    boolean isSelectFinished();

    ICalendarModel addSelect(Calendar day);

    ICalendarModel addSelect(Calendar day, boolean inUse);

    ICalendarModel addSelectList(List<Calendar> daysList);

    ICalendarModel removeSelect(Calendar day);

    ICalendarModel clearSelect();

    /**
     * Both per-month calculations take a day and the month's last day as their bounds and return a
     * result object rather than changing the model's setters.
     */
    DisableResult calculateDisableDateInMonth(Calendar day, Calendar lastDayOfMonth);

    SelectResult calculateSelectDateInMonth(Calendar day, Calendar lastDayOfMonth);

    List<Calendar> getSortingSelectResult();

    ICalendarModel addText(Calendar day, String text);

    ICalendarModel addText(Calendar day, String text, int textColor);

    ICalendarModel removeText(Calendar day);

    /**
     * Pictures come in two sizes, 40dp and 24dp, each from a drawable resource id or a Bitmap, and
     * are read back per day through getPic.
     */
    ICalendarModel add40DpPic(Calendar day, @DrawableRes int id);

    ICalendarModel add40DpPic(Calendar day, Bitmap bitmap);

    ICalendarModel add24DpPic(Calendar day, @DrawableRes int id);

    ICalendarModel add24DpPic(Calendar day, Bitmap bitmap);

    PicDraw getPic(Calendar day);

    TextDraw getText(Calendar day);

    int getMonthDayStart();

    ICalendarModel setMonthDayStart(int day);

    boolean isAllowCrossDisable();

    ICalendarModel setAllowCrossDisable(boolean cross);

    boolean isCalendarCrossDisable(Calendar cal);


    /**
     * The matching getter is inherited from IBaseModel; this setter only adds the chaining return
     * type.
     */
    ICalendarModel setHighlightColor(int color);

    ICalendarModel setSelectBgColor(int selectBgColor);

    ICalendarModel setDisableBgColor(int disableBgColor);

    int getSelectBgColor();

    int getDisableBgColor();

    ICalendarModel setDisableColor(int disableColor);

    int getDisableColor();

    ICalendarModel setSelectEndColor(int selectEndColor);

    int getSelectEndColor();

    int getLunarGrayColor();

    ICalendarModel setLunarGrayColor(int mLunarTextColor);

    int getNumberColor();

    ICalendarModel setNumberColor(int color);

    int getSelectNumColor();

    ICalendarModel setSelectNumColor(int color);

    int getBackgroundColor();

    ICalendarModel setBackgroundColor(int color);

    int getWeekBarColor();

    ICalendarModel setWeekBarColor(int color);
}
