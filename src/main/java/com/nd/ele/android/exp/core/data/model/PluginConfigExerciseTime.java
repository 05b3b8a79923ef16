/*
 * Holds two AI-tip time thresholds as untyped configured values and converts each from minutes to
 * milliseconds when asked. A value NumberUtil rejects with NumberFormatException yields -1 instead
 * of an exception.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.util.NumberUtil;

import java.io.Serializable;

/**
 * AI提示-时间事件
 *
 */
public class PluginConfigExerciseTime implements Serializable {
    /**
     * 练习时间大于X分钟
     */
    @JsonProperty("exam_time_more_than")
    private Object examTimeMoreThan; // 答题时间大于多少分触发

    @JsonProperty("rest_time_less_than")
    private Object restTimeLessThan; // 剩余时间小于多少分


    public PluginConfigExerciseTime() {
    }

    /**
     * 练习时间大于多少分，转换成毫秒返回
     * <p>
     * 如果值不存在，或者不是数字则返回  -1
     *
     * @return 单位毫秒
     */
    public long getExamTimeMoreThanMillis() {
        try {
            // Example: a configured 5 becomes 5 * 60 * 1000 = 300000 ms.
            return NumberUtil.toLong(examTimeMoreThan) * 60 * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 剩余时间小于多少分，转换成毫秒返回
     * <p>
     * 如果值不存在，或者不是数字则返回  -1
     *
     * @return 单位毫秒
     */
    public long getRestTimeLessThanMillis() {
        try {
            // A -1 result makes the title bar's check that the tick value is below this threshold
            // false for any non-negative tick value.
            return NumberUtil.toLong(restTimeLessThan) * 60 * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
