/*
 * Header that keeps all of ExamSimpleHeader's inflation and button binding and only swaps the
 * inflated layout for the skinned one.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;

/**
 * 皮肤化后的header 布局
 */
public class ExamSkinHeader extends ExamSimpleHeader {

    public ExamSkinHeader(Context context) {
        super(context);
    }

    public ExamSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the parent constructor, so it must not rely on this subclass's fields.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.hyee_skin_header;
    }
}
