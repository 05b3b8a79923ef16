/*
 * Holds the string keys used to pass values in an Android Bundle, a link template whose %d takes a
 * position, and one integer type code.
 */
package com.nd.ele.android.exp.data.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Bundle传参用的Key
 */

public class BundleKey  {

    /**
     * 链接试做独有Key
     */
    public static final String ASSIST_EXAMPLE = "cmp://com.nd.sdp.component.elearning-exam-player/assist_example?position=%d";
    public static final String EXAM_NAME = "exam_name";

    /**
     * Session对象的ID
     */
    public static final String SESSION_ID = "session_id";


    public static final String POSITION = "position";


    /**
     * Integer code 0x20 (32), not a Bundle key like its neighbours.
     */
    public static final int PROBLEM_TYPE_EXAMPLE = 0x20;

    public static final String SHOW_SCORE = "show_score";

    /**
     * 是否跳过答题前信息页面
     */
    public static final String IS_SKIP_PREPARE_PAGE = "is_skip_prepare_page";

    public BundleKey() {
        // Never runs, because Boolean.FALSE unboxes to false, so the constructor has no effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
