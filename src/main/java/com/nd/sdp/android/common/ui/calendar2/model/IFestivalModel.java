/*
 * Per-day festival labels with optional per-label colours, a setter for a shared colour and a
 * switch that shows or hides every label.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import java.util.Calendar;

/**
 * 节假日角标文字与颜色
 */
public interface IFestivalModel {

    IFestivalModel setShowFestival(boolean isShow);

    boolean isShowFestival();

    IFestivalModel addFestival(Calendar cal, String textValue);

    IFestivalModel addFestival(Calendar cal, String textValue, int textColor);

    IFestivalModel removeFestival(Calendar cal);

    String getFestivalText(Calendar cal);

    int getFestivalColor(Calendar cal);

    IFestivalModel setFestivalColor(int color);
}
