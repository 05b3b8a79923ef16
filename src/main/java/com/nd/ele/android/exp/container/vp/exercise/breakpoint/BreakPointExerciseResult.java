package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

/**
 * Description
 * 断点专项练习结果
 */

public class BreakPointExerciseResult {
    /**
     * 关闭不给考
     */
    public static final int LAST_TIME_PASS = 1;
    /**
     * 继续考
     */
    public static final int UN_FINISH = 2;
    /**
     * 重新考
     */
    public static final int FAILURE = 3;
    /**
     * 通过
     */
    public static final int PASSED = 4;
}
