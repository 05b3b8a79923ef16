/*
 * Maps numeric tab ids to tab kinds: 0 is intro, 1 is chapter, 3 is note and 5 is certificate;
 * other ids match none of the checks.
 */
package com.nd.hy.android.platform.course.core.utils;

/**
 *    tab页显示Util类
 */

public class BizTabUtil {

    public BizTabUtil() {
    }

    //课程介绍
    public static boolean isIntro(int id) {
        return id == 0;
    }

    //课程目录
    public static boolean isChapter(int id) {
        return 1 == id;
    }

    //资格证书
    public static boolean isCertificate(int id) {
        return 5 == id;
    }

    //笔记
    public static boolean isNote(int id) {
        return 3 == id;
    }

}
