// Stand-in for the maker's IM user-info extension library (com.nd.android.im.userinfo_extend),
// which is not published: display names and birthday checks for org users, written from its callers.
package com.nd.android.im.userinfo_extend;

import android.icu.util.ChineseCalendar;
import android.text.TextUtils;

import com.nd.social3.org.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class UserInfoUtil {

    private UserInfoUtil() {
    }

    /**
     * 显示名：组织给出的显示名，其次昵称、真实姓名，都没有时为 uid
     */
    public static String getDisplayName(UserInfo user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getDisplayName())) {
            return user.getDisplayName();
        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        if (!TextUtils.isEmpty(user.getRealName())) {
            return user.getRealName();
        }
        return String.valueOf(user.getUid());
    }

    /**
     * 生日（公历）的月、日与今天相同
     */
    public static boolean isBirthdayToday(UserInfo user) {
        if (user == null || user.getBirthday() == null) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(user.getBirthday());
        Calendar today = Calendar.getInstance();
        return birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && birthday.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param birthday        "yyyy-MM-dd"
     * @param isLunarCalendar 为 true 时生日是农历月、日，与今天的农历日期比较
     */
    public static boolean isBirthdayToday(String birthday, boolean isLunarCalendar) {
        if (TextUtils.isEmpty(birthday)) {
            return false;
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        int month = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DAY_OF_MONTH);
        if (isLunarCalendar) {
            ChineseCalendar today = new ChineseCalendar(new Date());
            return month == today.get(ChineseCalendar.MONTH) && day == today.get(ChineseCalendar.DAY_OF_MONTH);
        }
        Calendar today = Calendar.getInstance();
        return month == today.get(Calendar.MONTH) && day == today.get(Calendar.DAY_OF_MONTH);
    }
}
