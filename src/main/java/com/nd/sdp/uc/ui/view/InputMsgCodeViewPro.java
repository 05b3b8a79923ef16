/*
 * Keeps the message code field and countdown unchanged and changes only the layout that initView
 * inflates.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;

public class InputMsgCodeViewPro extends InputMsgCodeView {
    public InputMsgCodeViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.uc_component_view_input_msg_code_pro;
    }
}
