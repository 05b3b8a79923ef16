/*
 * Ranks users against a search key. sort orders a list in place by descending weight. A user's
 * weight is the best match score of the key across the code, nickname and real-name fields
 * (including their pinyin forms), plus a penalty from the work_status extension field. The current
 * year used for that penalty is computed once and cached.
 */
package com.nd.uc.account.internal.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.uc.account.bean.User;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户数据处理工具类
 * 
 */
public final class UserUtil {
    
    private static final String TAG = "UserUtil";

    /**
     * 0 means not yet computed; getCurrentYear sets it once.
     */
    private static int sCurrentYear = 0;

    private UserUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数组排序
     * 
     * @param users
     * @param key
     * @return
     */
    public static List<User> sort(List<User> users, final String key) {
        // Null, an empty list or an empty key returns the argument untouched; otherwise the same
        // list instance is sorted and returned.
        if (users == null || users.isEmpty() || TextUtils.isEmpty(key)) {
            return users;
        }

        Collections.sort(users, new Comparator<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(User lhs, User rhs) {
                // rhs minus lhs gives descending order, so the highest weight comes first.
                return sortWeight(rhs, key) - sortWeight(lhs, key);
            }
        });
        return users;
    }

    /**
     * 权重排序
     * 
     * @param user
     * @param key
     * @return
     */
    private static int sortWeight(User user, String key) {
        // Starting at -1 keeps a user who matches no field below any user with a match, before the
        // status adjustment is added.
        int weight = -1;
        weight = Math.max(weight, sortWeight(user.getOrgUserCode(), key));
        weight = Math.max(weight, sortWeight(user.getNickName(), key));
        weight = Math.max(weight, sortWeight(user.getNicknamePy(), key));
        weight = Math.max(weight, sortWeight(user.getNickNamePinyin(), key));
        weight = Math.max(weight, sortWeight(user.getRealName(), key));
        weight = Math.max(weight, sortWeight(user.getRealNamePy(), key));
        weight = Math.max(weight, sortWeight(user.getRealNamePinyin(), key));
        weight += sortWeightWorkStatus(user);
        com.nd.smartcan.commons.util.logger.Logger.d(TAG, "sortWeight=" + weight);
        return weight;
    }

    /**
     * 整体匹配越长，起始位置越靠前，权重越高
     * 
     * @param text
     * @param key
     * @return
     */
    private static int sortWeight(String text, String key) {
        int weight = -1;

        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return weight;
        }

        text = text.toLowerCase();
        key = key.toLowerCase();

        int index = text.indexOf(key);
        if (index >= 0) {
            // Both strings were lowercased, so matching ignores case. Longer coverage and an
            // earlier position score higher. For text "zhangsan", key "zhang" gives 5*1000/8-0 =
            // 625, key "san" gives 375-5 = 370, and an exact match gives 1000. Negative results
            // clamp to 0.
            weight = key.length() * 1000 / text.length() - index;
            if (weight < 0) {
                weight = 0;
            }
        }

        return weight;
    }

    /**
     * 获取日期中的年份
     * 
     * @return 日期中的年份
     */
    private static int getYear(String date) {
        if (!TextUtils.isEmpty(date)) {
            int index = date.indexOf('-');
            // Keeps the part before the first '-', so "2015-06-01" yields 2015; a leading '-' or
            // no '-' parses the whole string.
            if (index >= 1) {
                date = date.substring(0, index);
            }
        }
        return StringUtils.stringToInt(date);
    }

    /**
     * 获取当前年份
     * 
     * @return 当前年份
     */
    private static int getCurrentYear() {
        // Computed on first use and cached, so the year stays fixed for the rest of the process.
        if (sCurrentYear == 0) {
            synchronized (UserUtil.class) {
                if (sCurrentYear == 0) {
                    sCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
                }
            }
        }
        return sCurrentYear;
    }

    private static int sortWeightWorkStatus(User user) {
        int weight = 0;
        // work_status 2 (a missing value defaults to 1) costs 1000, at least as much as any match
        // score. With a parsable leave year the penalty grows by 10 per year since then, e.g.
        // three years gives -1030.
        if (MapHelper.getIntValueByKey(user.getExtInfo(), "work_status", 1) == 2) {
            weight += -1000;
            String leaveDate = MapHelper.getStringValueByKey(user.getExtInfo(), "leave_date", "");
            int leaveYear = UserUtil.getYear(leaveDate);
            if (leaveYear > 0) {
                // 离职越久,权重越低
                weight = -1000 - (UserUtil.getCurrentYear() - leaveYear) * 10;
            }
        }
        return weight;
    }
}
