/*
 * Pairs a submit-button display mode with a marking strategy, both fixed by the constructor and
 * read back only through getters. The mode should be one of the three TYPE_ constants.
 */
package com.nd.ele.android.exp.core.data.model;

import android.support.annotation.IntDef;

import com.nd.ele.android.exp.data.model.MarkStrategy;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubmitConfig implements Serializable{


    /**
     * 交卷按钮隐藏
     */
    public static final int TYPE_NONE = 0;
    /**
     * 交卷按钮显示(支持全部题型)
     */
    public static final int TYPE_ALL = 1;

    /**
     * 交卷按钮显示(除了单选不支持)
     */
    public static final int TYPE_EXCEPT_SINGLE_CHOICE = 2;

    /**
     * With source retention this IntDef is checked only by lint at build time; at runtime the
     * constructor still accepts any int.
     */
    @IntDef(value = {TYPE_NONE, TYPE_ALL, TYPE_EXCEPT_SINGLE_CHOICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubmitAnswerBtnType {
    }


    /**
     * 交卷按钮显示配置
     * */
    private int submitAnswerBtnType;

    public int getSubmitAnswerBtnType() {
        return submitAnswerBtnType;
    }

    /**
     * 阅卷策略
     */
    private MarkStrategy markStrategy;

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }

    /**
     * Neither argument is validated, so a null strategy is stored as given.
     */
    public SubmitConfig( @SubmitAnswerBtnType int submitAnswerBtnType, MarkStrategy markStrategy) {
        this.submitAnswerBtnType = submitAnswerBtnType;
        this.markStrategy = markStrategy;
    }
}
