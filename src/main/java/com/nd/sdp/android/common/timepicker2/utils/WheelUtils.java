/*
 * Static helpers for the wheel time picker: screen size and unit conversion, view lookup and
 * visibility, parsing labels into digit strings, month label translation, and checks of a time
 * against a map of inclusive [start, end] millisecond ranges. The scroll checks copy the current
 * TimeData, then walk one field (year, month, day, hour, minute or second) by the configured step
 * between fixed bounds. For each value they set the field and test the resulting milliseconds with
 * isEnablePosition. getLastTime and getRealTime move a time that falls inside a range to just
 * outside it.
 */
package com.nd.sdp.android.common.timepicker2.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.config.WheelType;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WheelUtils{

	private static final String TAG = "WheelView";
	/**
	 * Screen sizes are cached in static fields after the first read, with 0 meaning not yet read,
	 * so later calls return the first value whatever Context or Activity is passed.
	 */
	private static int mScreenWidth = 0;
	private static int mScreenHeight = 0;

	/**
	 * @return the mScreenWidth
	 */
	public static int getScreenWidth(Context context) {
		if (mScreenWidth == 0) {
			mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		return mScreenWidth;
	}

	/**
	 * @return the mScreenHeight
	 */
	public static int getScreenHeight(Activity activity) {
		// Height is read from the default display's metrics through the Activity's window manager,
		// rather than from resources as the width is.
		if (mScreenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenHeight = dm.heightPixels;
		}
		return mScreenHeight;
	}

	/**
	 * 打log日志
	 * @param msg
	 */
	public static void log(String msg) {
		// Null or empty messages are dropped.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Log.d(TAG, msg);
	}

	/**
	 * 判断集合是否为空
	 * @param c
	 * @return
	 */
	public static <V> boolean isEmpty(Collection<V> c) {
		return c == null || c.size() == 0;
	}

	/**
	 * 查找TextView
	 * @param view
	 * @return
	 */
	public static TextView findTextView(View view) {
		// Returns the view itself if it is a TextView, otherwise descends through only the first
		// child of each ViewGroup; any other leaf, or a group with no child, yields null.
		TextView txtView = null;
		if (view instanceof TextView) {
			txtView = (TextView) view;
		} else {
			if (view instanceof ViewGroup) {
				ViewGroup parentView = (ViewGroup) view;
				txtView = findTextView(parentView.getChildAt(0));
			}
		}
		return txtView;
	}

	/**
	 * dip 转 px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75
		// gives 27.5 + 0.5 = 28.0, so 28 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * sp转 px
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		// Same rounding as dip2px, but scaledDensity also reflects the user's font size setting.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 隐藏view
	 * @param views
	 */
	public static void hideViews(View... views) {
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.GONE);
		}
	}
	/**
	 * 显示view
	 * @param views
	 */
	public static void showViews(View... views) {
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.VISIBLE);
		}
	}
	
	public static int getAnimationResource(int gravity, boolean isInAnimation) {
		// Only Gravity.BOTTOM has slide animations; any other gravity returns -1 rather than a
		// resource id.
		switch (gravity) {
		case Gravity.BOTTOM:
			return isInAnimation ? R.anim.pickerview_slide_in_bottom
					: R.anim.pickerview_slide_out_bottom;
		}
		return -1;
	}

    public static boolean isEnablePosition(Map<Long, Long> enablePositions, long time) {
        // Each entry maps a range start to its end in milliseconds, both inclusive; a null or
        // empty map means the time lies in no range, so false.
        if (enablePositions == null || enablePositions.size() == 0) {
            return false;
        }
        for (Long start : enablePositions.keySet()) {
            Long end = enablePositions.get(start);
            if (time >= start && time <= end) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否可以滑动
     * @param enablePositions
     * @param curTime
     * @param config
     * @param isScrollUp
     * @param type
     * @return
     */
    public static boolean isScrollUp(Map<Long, Long> enablePositions, TimeData curTime, TimePickerConfig config, boolean isScrollUp, WheelType type) {
        // Works on a copy so stepping through field values never changes the caller's curTime.
        TimeData newTime = new TimeData();
        newTime = copyValue(newTime, curTime);

        // The walk starts at the field's current value and uses that field's step from the config.
        int start = newTime.getStartOfType(type);
        int step = getStepOfType(type, config);
        if (isScrollUp) {
            return isScrollUp(newTime, enablePositions, start, step, type);
        } else {
            return isScrollDown(newTime, enablePositions, start, step, type);
        }

    }

    /**
     * 上滑是否可以
     * @param newTime
     * @param enablePositions
     * @param start
     * @param step
     * @param type
     * @return
     */
    private static boolean isScrollUp(TimeData newTime, Map<Long, Long> enablePositions, int start, int step, WheelType type) {
        int end = getEndOfType(type);
        // Walks upward to the exclusive bound and returns true at the first value whose time lies
        // outside every range; for example, month at 10 with step 1 tries 10, 11 and 12 and
        // returns false only if all three fall inside ranges.
        for (int i = start; i < end; i = i + step) {
            newTime.setDataOfType(type, i);
            if (!isEnablePosition(enablePositions, newTime.getMillis())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下滑是否可以
     *
     * @param newTime
     * @param enablePositions
     * @param start
     * @param step
     * @param type
     * @return
     */
    private static boolean isScrollDown(TimeData newTime, Map<Long, Long> enablePositions, int start, int step, WheelType type) {
        int end = getMinEndOfType(type);
        // Walks downward to the inclusive lower bound with the opposite result: false at the first
        // value outside every range, true if every value tried lies inside a range or the loop
        // never runs because start is below the bound.
        for (int i = start; i >= end; i = i - step) {
            newTime.setDataOfType(type, i);
            if (!isEnablePosition(enablePositions, newTime.getMillis())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exclusive upper bounds for the upward walk, so the largest values tried are 2099, 12, 31,
     * 23, 59 and 59.
     */
    private static int getEndOfType(WheelType type) {
        switch (type) {
            case YEAR:
                return 2100;
            case MONTH:
                return 13;
            case DAY:
                return 32;
            case HOURS:
                return 24;
            case MINS:
                return 60;
            case SECOND:
                return 60;
            default:
                return 0;
        }
    }

    /**
     * Inclusive lower bounds for the downward walk: months and days start at 1, time fields at 0.
     */
    private static int getMinEndOfType(WheelType type) {
        switch (type) {
            case YEAR:
                return 1901;
            case MONTH:
                return 1;
            case DAY:
                return 1;
            case HOURS:
                return 0;
            case MINS:
                return 0;
            case SECOND:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Maps each wheel field to its step in the config, for example MINS to mintueStep.
     */
    private static int getStepOfType(WheelType type, TimePickerConfig config) {
        switch (type) {
            case YEAR:
                return config.yearStep;
            case MONTH:
                return config.monthStep;
            case DAY:
                return config.dayStep;
            case HOURS:
                return config.hourStep;
            case MINS:
                return config.mintueStep;
            case SECOND:
                return config.secondStep;
            default:
                return 0;
        }
    }

    /**
     * Copies the six date-time fields from the second argument into the first and creates the
     * target when it is null; a null source leaves the target unchanged, and the target is
     * returned either way.
     */
    public static TimeData copyValue(TimeData oldTime, TimeData newTime) {
        if (oldTime == null) {
            oldTime = new TimeData();
        }
        if (newTime != null) {
            oldTime.year = newTime.year;
            oldTime.month = newTime.month;
            oldTime.day = newTime.day;
            oldTime.hour = newTime.hour;
            oldTime.minute = newTime.minute;
            oldTime.second = newTime.second;
        }

        return oldTime;
    }

    /**
     * 获取不可选区域最后一个时间
     * @param enablePositions
     * @param time
     * @param step
     * @return
     */
    public static long getLastTime(Map<Long, Long> enablePositions, long time, long step, TimeUnit timeUnit) {
        // Only the first range containing time, in the map's key iteration order, is used. The
        // time jumps one step past that range: to end + step, or to start - step when the range's
        // end equals TimeUtil.lastTime(timeUnit). With range 100..200 and step 10, time 150
        // becomes 210, or 90 in that case. A time outside every range comes back unchanged.
        for (Long start : enablePositions.keySet()) {
            Long end = enablePositions.get(start);
            if (time >= start && time <= end) {
                if (TimeUtil.lastTime(timeUnit) == end) {
                    time = start - step;
                } else {
                    time = end + step;
                }
                break;
            }
        }
        return time;
    }

    /**
     * 获取时间段，比如最大时间在不可选区，则取最大时间--不可选区域最小时间
     * @param enablePositions
     * @param maxTime
     * @param step
     * @return
     */
    public static long getRealTime(Map<Long, Long> enablePositions, long maxTime, long step) {
        // Like getLastTime but always moves before the range: maxTime 150 inside 100..200 with
        // step 10 gives 90.
        for (Long start : enablePositions.keySet()) {
            Long end = enablePositions.get(start);
            if (maxTime >= start && maxTime <= end) {
                maxTime = start - step;
                break;
            }
        }
        return maxTime;
    }

    public static boolean isDigit(String strNum) {
        // The whole string must be one or more ASCII digits, so "12" passes and "12a" or an empty
        // string do not.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(strNum);
        return matcher.matches();
    }

    public static String getNumbers(String content) {
        // Returns only the first run of digits: "abc12de34" gives "12", and with no digit the
        // result is an empty string.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }


    public static String coverToStr(Object o) {
        // The argument is cast to String. Null or empty becomes "0", a digits-only value is kept,
        // and otherwise the first digit run is taken, so "Mar 12" gives "12" and "May" gives an
        // empty string.
        String result = (String) o;
        if (TextUtils.isEmpty(result)) {
            result = "0";
        } else if (!WheelUtils.isDigit(result)) {
            result = WheelUtils.getNumbers(result);
        }
        return result;
    }

    public static String getNumToStr(int num) {
        String result;
        // Pads single digits with a leading zero: 5 gives "05", 12 gives "12".
        if (num < 10) {
            result = "0" + num;
        } else {
            result = String.valueOf(num);
        }
        return result;
    }

    public static List<String> removeDuplicate(List<String> list) {
        List<String> listNew = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return listNew;
        }
        // A HashSet drops the duplicates, so the returned list does not keep the input order.
        Set set = new HashSet();
        set.addAll(list);
        listNew.addAll(set);
        return listNew;
    }

    /**
     * Translates a label by finding its index in localMonth and returning the chinaMonth entry at
     * that index; an unmatched label comes back unchanged and an empty one becomes "0".
     */
    public static String otherToChina(String curMonthLan, String[] chinaMonth, String[] localMonth) {
        if (TextUtils.isEmpty(curMonthLan)) {
            curMonthLan = "0";
        } else if (!chinaMonth.equals(curMonthLan)) {
            for (int i = 0; i < localMonth.length; i++) {
                if (curMonthLan.equals(localMonth[i])) {
                    curMonthLan = chinaMonth[i];
                    break;
                }
            }
        }
        return curMonthLan;
    }


    public static String monthToOtherLan(int month, String[] localMonth) {
        // When the first localMonth entry has no digit, the array is read as month names and month
        // as 1-based, so 3 gives localMonth[2]; otherwise a zero-padded number such as "03" is
        // returned.
        if (!WheelUtils.hasDigit(localMonth[0])) {
            return localMonth[month -1];
        } else {
            return WheelUtils.getNumToStr(month);
        }
    }

    public static boolean hasDigit(String content) {
        boolean flag = false;
        // Matches when the content holds at least one digit anywhere.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }
}
