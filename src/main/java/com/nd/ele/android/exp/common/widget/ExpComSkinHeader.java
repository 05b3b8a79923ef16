/*
 * Same header as ExpComSimpleHeader, but inflated from the skin header layout; only the layout
 * resource differs.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;

public class ExpComSkinHeader extends ExpComSimpleHeader {

    public ExpComSkinHeader(Context context) {
        super(context);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_com_skin_header;
    }
}
