/*
 * Formats second counts as zero-padded clock strings and throttles repeated clicks with one shared
 * static timestamp. getTime gives mm:ss below one hour. getTimeIncludeHour gives 00:mm:ss below
 * one hour. Both pass an hour or more to getResult, which gives hh:mm:ss. isFastClick keeps the
 * time of its last call in a static field shared by every caller.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:时间处理工具类
 *
 */
public class TimeUtil {
    /**
     * Wall-clock time of the previous isFastClick call; it starts at 0, so the first call returns
     * true.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 300;

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断点击间隔，距上次调用不少于MIN_CLICK_DELAY_TIME毫秒时返回true
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The stamp is updated even when false is returned, so calls 200 ms apart keep returning
        // false because each call restarts the 300 ms window.
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * seconds转换为"00:00"的样式
     * @param time 秒数
     */
    public static String getTime(int time) {
        String tmp;
        // Minutes and seconds are padded separately; e.g. 7 gives "00:07", and 125 gives min 2,
        // sec 5 and so "02:05".
        if (time < 10) {
            tmp = "00:0" + time;
        } else if (time < 60) {
            tmp = "00:" + time;
        } else if (time < 3600) {
            int min = time / 60;
            int sec = time - min * 60;
            if (min < 10) {
                if (sec < 10) {
                    tmp = "0" + min + ":0" + sec;
                } else {
                    tmp = "0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    tmp = min + ":0" + sec;
                } else {
                    tmp = min + ":" + sec;
                }
            }
        } else {
            // One hour or more switches to three fields, e.g. 3725 becomes "01:02:05".
            tmp = getResult(time);
        }
        return tmp;
    }

    /**
     * Same padding as getTime but always three fields: below an hour a fixed "00:" hour is
     * prefixed, e.g. 75 gives "00:01:15".
     */
    public static String getTimeIncludeHour(int time) {
        String tmp;
        if (time < 10) {
            tmp = "00:00:0" + time;
        } else if (time < 60) {
            tmp = "00:00:" + time;
        } else if (time < 3600) {
            int min = time / 60;
            int sec = time - min * 60;
            if (min < 10) {
                if (sec < 10) {
                    tmp = "00:0" + min + ":0" + sec;
                } else {
                    tmp = "00:0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    tmp = "00:" + min + ":0" + sec;
                } else {
                    tmp = "00:" + min + ":" + sec;
                }
            }
        } else {
            tmp = getResult(time);
        }
        return tmp;
    }

    /**
     * 将time转换成00:00:00的字符串样式
     * @param time 秒数
     */
    private static String getResult(int time) {
        String tmp; // 临时变量
        // 求小时
        int hour = time / 3600;
        // 求分钟
        int minute = (time - (hour * 3600)) / 60;
        // 求秒
        int second = (time - (hour * 3600) - (minute * 60));
        // 判断小时
        if (hour < 10) {
            // Each field is padded to two digits on its own; hours above 99 keep all their digits,
            // e.g. 360000 gives "100:00:00".
            if (minute < 10) {
                if (second < 10) {
                    tmp = "0" + hour + ":0" + minute + ":0" + second;
                } else {
                    tmp = "0" + hour + ":0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    tmp = "0" + hour + ":" + minute + ":0" + second;
                } else {
                    tmp = "0" + hour + ":" + minute + ":" + second;
                }
            }
        } else {
            if (minute < 10) {
                if (second < 10) {
                    tmp = hour + ":0" + minute + ":0" + second;
                } else {
                    tmp = hour + ":0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    tmp = hour + ":" + minute + ":0" + second;
                } else {
                    // Only reached when minute and second both have two digits, so the "24:00:00"
                    // cap applies only here: 87010 (24 h 10 min 10 s) gives "24:00:00", while
                    // 86405 (24 h 0 min 5 s) stays "24:00:05".
                    if (hour > 23 && minute > 0 && second > 0) {
                        tmp = "24:00:00";
                    } else {
                        tmp = hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
        return tmp;
    }
}
