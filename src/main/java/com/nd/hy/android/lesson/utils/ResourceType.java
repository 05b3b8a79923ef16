/*
 * Maps the integer resource type codes of course items to enum values and derives display data
 * from them: an icon level, a formatted status string, and whether the type has a duration or is
 * an exercise. valueOf(int) overloads the enum's name-based valueOf and folds code 5 into EXAM and
 * every unknown code into NONE.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public enum ResourceType {
    NONE(0),        // 未知类型
    VIDEO(1),       // 微课
    DOCUMENT(2),    // 视频+文档
    EXAM(3),        // 作业
    PAPER(4);       // 考试

    private int code;

    ResourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * For example, valueOf(5) returns EXAM, so getCode on the result gives 3, not 5.
     */
    public static ResourceType valueOf(int code) {
        ResourceType type;
        switch (code) {
            case 1:
                type = VIDEO;
                break;
            case 2:
                type = DOCUMENT;
                break;
            case 3:
            case 5:
                type = EXAM;
                break;
            case 4:
                type = PAPER;
                break;
            case 0:
            default:
                type = NONE;
                break;
        }
        return type;
    }
    /**
     * 根据类型获取icon drawable level
     */
    public int getIconDrawableLevel() {
        // PAPER shares EXAM's level, so both return 3; other types return their own code.
        ResourceType type = this;
        if(type == ResourceType.PAPER) {
            type = ResourceType.EXAM;
        }
        return type.getCode();
    }

    public boolean hasResourceId() {
        return this != NONE;
    }

    /**
     * VIDEO treats the status as seconds and formats it as minutes and seconds. Exam types and
     * documents append a unit string read through the application context.
     */
    public String getStatusForShow(long status) {
        String showStr;
        switch (this) {
            case VIDEO:
                showStr = convertTime((int) status);
                break;
            case EXAM:
            case PAPER:
                showStr = String.valueOf(status) + AppContextUtil.getContext().getString(R.string.e_lesson_str_item_unit);
                break;
            case DOCUMENT:
                showStr = String.valueOf(status) + AppContextUtil.getContext().getString(R.string.e_lesson_str_page_unit);
                break;
            case NONE:
            default:
                showStr = String.valueOf(status);
                break;
        }
        return showStr;
    }

    /**
     * Minutes are not wrapped into hours, and each part is zero-padded to two digits: 125 gives
     * "02:05" and 3700 gives "61:40". The long status is cast to int before this call.
     */
    private String convertTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        StringBuilder result = new StringBuilder();
        if (min < 10) {
            result.append('0');
        }
        result.append(min).append(':');
        if (sec < 10) {
            result.append('0');
        }
        result.append(sec);
        return result.toString();
    }

    public boolean hasDuration() {
        // True only for VIDEO and DOCUMENT.
        return this != NONE && this != EXAM && this != PAPER;
    }

    public boolean isExercise() {
        return this == EXAM || this == PAPER;
    }
    public int getExerciseType() {
        int type;
        switch (this) {
            case EXAM:
                type = 5;
                break;
            case PAPER:
                type = 4;
                break;
            case VIDEO:
            case DOCUMENT:
            case NONE:
            default:
                type = 0;
                break;
        }
        return type;
    }
    public static int getExerciseType(int code) {
        // Goes through valueOf(int), so codes 3 and 5 give 5, code 4 gives 4 and any other code
        // gives 0.
        ResourceType type = ResourceType.valueOf(code);
        int exerciseType;
        switch (type) {
            case EXAM:
                exerciseType = 5;
                break;
            case PAPER:
                exerciseType = 4;
                break;
            case VIDEO:
            case DOCUMENT:
            case NONE:
            default:
                exerciseType = 0;
                break;
        }
        return exerciseType;
    }
}
