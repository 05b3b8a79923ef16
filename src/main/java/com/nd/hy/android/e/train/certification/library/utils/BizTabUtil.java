/*
 * Identifies which kind of tab a title id belongs to, so callers can branch on a tab by its title
 * rather than by its position. Each check is a plain equality with one fixed title id. An id that
 * matches none of them makes all four checks return false.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.app.factory.zjyx.R;

public class BizTabUtil {

    /**
     * 判断当前选项卡为课程目录类型
     * @param titleStrId 选项卡标题id
     */
    public static boolean isCourseFragment(int titleStrId)
    {
        return R.string.ele_etc_trin_intro_table_title_course_catalog == titleStrId;
    }

    /**
     * 判断当前选项卡为证书类型
     * @param titleStrId 选项卡标题id
     */
    public static boolean isCertificateFragment(int titleStrId)
    {
        return R.string.ele_etc_trin_intro_table_certificate == titleStrId;
    }

    /**
     * 判断当前选项卡为项目介绍类型
     * @param titleStrId 选项卡标题id
     */
    public static boolean isIntroFragment(int titleStrId)
    {
        return R.string.ele_etc_trin_intro_table_title_intro_sub == titleStrId;
    }

    /**
     * 判断当前选项卡为考试类型
     * @param titleStrId 选项卡标题id
     */
    public static boolean isExamFragment(int titleStrId)
    {
        return R.string.ele_etc_trin_intro_table_title_exam_list == titleStrId;
    }
}
