/*
 * Maps numeric resource type codes to enum constants and derives display and behaviour from each
 * constant. valueOf(int) is the entry point for raw codes. The instance methods then decide the
 * icon level, whether the resource has an id or a duration, the status text, and an exercise type
 * number.
 */
package com.nd.hy.android.course.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 资源Type描述
 *
 */

public enum ResourceType {
    NONE(0),
    VIDEO(1),
    DOCUMENT(2),
    EXAM(3),
    PAPER(4);

    private int code;

    private ResourceType(int code) {
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    /**
     * Codes 3 and 5 both give EXAM, and any other unlisted code gives NONE. As a result,
     * valueOf(5).getCode() returns 3, not 5.
     */
    public static ResourceType valueOf(int code){
        switch (code) {
            case 1:
                return VIDEO;
            case 2:
                return DOCUMENT;
            case 3:
            case 5:
                return EXAM;
            case 4:
                return PAPER;
            default:
                return NONE;
        }
    }

    /**
     * 通过ResourceType 转IconDrawable level，PAPER 与 EXAM 相同
     * @return
     */
    public int getIconDrawableLevel() {
        // PAPER uses EXAM's code, 3. Every other constant returns its own code.
        return this == PAPER ? EXAM.getCode() : code;
    }

    /**
     * 是否有资源id
     * @return
     */
    public boolean hasResourceId() {
        return this != NONE;
    }

    /**
     * 获取显示状态
     * @param cost
     * @return
     */
    public String getStatusForShow(long cost) {
        // Only VIDEO treats cost as seconds and formats it as time. The other types append a unit
        // string read from resources through the app context.
        String status;
        switch (this) {
            case VIDEO:
                // A long above the int range is truncated by this cast before formatting.
                status = convertTime((int) cost);
                break;
            case DOCUMENT:
            case EXAM:
                status = String.valueOf(cost) + AppContextUtil.getContext().getString(R.string.course_str_item_unit);
                break;
            case PAPER:
                status = String.valueOf(cost) + AppContextUtil.getContext().getString(R.string.course_str_page_unit);
                break;
            default:
                status = String.valueOf(cost);
                break;
        }

        return status;
    }

    /**
     * Minutes are never folded into hours. For example, 125 gives "02:05" and 3725 gives "62:05".
     */
    private String convertTime(int second) {
        int min = second / 60;
        int sec = second % 60;
        StringBuilder builder = new StringBuilder();
        if (min < 10) {
            builder.append('0');
        }
        builder.append(min).append(':');
        if (sec < 10) {
            builder.append('0');
        }
        builder.append(sec);
        return builder.toString();
    }
    /**
     * 资源有时长
     * @return
     */
    public boolean hasDuration() {
        // True only for VIDEO and DOCUMENT.
        return this != NONE && this != EXAM && this != PAPER;
    }

    /**
     * 习题判断
     * @return
     */
    public boolean isExercise() {
        return this == EXAM || this == PAPER;
    }

    /**
     * DOCUMENT gives 5 and EXAM gives 4. VIDEO, PAPER and NONE give 0, even though isExercise is
     * true for PAPER.
     */
    public int getExerciseType() {
        switch (this) {
            case DOCUMENT:
                return 5;
            case EXAM:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Goes through valueOf(int) first, so an input of 5 becomes EXAM and returns 4, and an input
     * of 2 returns 5.
     */
    public static int getExerciseType(int type) {
        ResourceType resourceType = valueOf(type);
        switch (resourceType) {
            case DOCUMENT:
                return 5;
            case EXAM:
                return 4;
            default:
                return 0;
        }
    }

}
