/*
 * Plain holder for a done count and a total count, both set by the constructor.
 */
package com.nd.ele.android.exp.core.ai.model;

/**
 * 交卷时事件中，用来传递选择题完成情况参数<br/>
 */
public class SubmitEventParam {
    public int done;
    public int total;

    public SubmitEventParam(int done, int total) {
        this.done = done;
        this.total = total;
    }
}
