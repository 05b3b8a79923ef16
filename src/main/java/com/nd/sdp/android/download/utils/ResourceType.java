/*
 * Lists content kinds with numeric codes and turns them into display values: icon levels, duration
 * or count strings, and the exercise type number for exams and papers. valueOf(int) maps incoming
 * codes back to constants. Code 5 also means EXAM, and any unlisted code, including 8, 11 and 12,
 * falls back to NONE.
 */
package com.nd.sdp.android.download.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 内容类型
 */
public enum ResourceType {
    NONE(0),
    VIDEO(1),
    DOCUMENT(2),
    EXAM(3),
    PAPER(4),
    /**教案*/
    COURSEWARES(8),
    /**VR*/
    VR(11),
    /**组图*/
    IMAGE(12)
    ;
    private int code;
    private ResourceType (int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ResourceType valueOf(int code) {
        switch (code) {
            case 1: return VIDEO;
            case 2: return DOCUMENT;
            case 3:
            case 5: return EXAM;
            case 4: return PAPER;
            default: return NONE;
        }
    }

    public int getIconDrawableLevel() {
        // PAPER shares EXAM's icon level 3; every other type uses its own code.
        return this == PAPER ? EXAM.getCode() : code;
    }

    public boolean hasResourceId() {
        return this != NONE;
    }

    public String getStatusForShow(long status) {
        String statusDesp;
        switch (this) {
            case VIDEO:
                // VIDEO treats status as seconds, so 125 becomes 02:05. EXAM and PAPER append an
                // item unit and DOCUMENT a page unit, both from string resources. Other types show
                // the bare number.
                statusDesp = convertTime((int) status);
                break;
            case EXAM:
            case PAPER:
                statusDesp = String.valueOf(status)+ AppContextUtil.getContext().getString(R.string.ele_down_str_item_unit);
                break;
            case DOCUMENT:
                statusDesp = String.valueOf(status)+ AppContextUtil.getContext().getString(R.string.ele_down_str_page_unit);
                break;
            default:
                statusDesp = String.valueOf(status);
                break;
        }
        return statusDesp;
    }

    /**
     * 将秒转换为 分:秒
     *
     * @param sec 单位为秒
     * @return 00:00
     */
    private String convertTime(int sec) {
        // Minutes are not folded into hours, so 3700 seconds gives 61:40; both parts are
        // zero-padded to at least two digits.
        int min = sec / 60;
        sec = sec % 60;
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append('0');
        }
        sb.append(min).append(':');
        if (sec < 10) {
            sb.append('0');
        }
        sb.append(sec);
        return sb.toString();
    }

    public boolean hasDuration() {
        // True for VIDEO, DOCUMENT, COURSEWARES, VR and IMAGE.
        return this != NONE && this != EXAM && this != PAPER;
    }

    public boolean isExercise(){
        return this == EXAM || this == PAPER;
    }

    public int getExerciseType(){
        // EXAM maps to 5 and PAPER to 4, not to their codes 3 and 4; other types give 0.
        int type = 0;
        switch (this){
            case EXAM:
                type = 5;
                break;
            case PAPER:
                type = 4;
                break;
        }
        return type;
    }

    public static int getExerciseType(int resourceType) {
        // The code goes through valueOf first, so 3 and 5 give 5, 4 gives 4, and every other code
        // gives 0.
        int type= 0;
        ResourceType resType = valueOf(resourceType);
        switch (resType){
            case EXAM:
                type = 5;
                break;
            case PAPER:
                type = 4;
                break;
        }
        return type;
    }

}
