/*
 * Keeps a count label and the OK button in step with a SelGroupsParam. setSelGroupsParam registers
 * as a listener and runs onSelectChanged once straight away, so the bar is correct before any
 * change. Every later change rewrites the count and enables OK only while at least one group is
 * picked. The caller supplies the OK click handler.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * Bottom bar of the group picker: how many groups are picked, and the OK button (id btn_ok).
 */
public class SelGroupsBottomLayout extends LinearLayout implements SelGroupsParam.OnSelectChangedListener {

    private TextView mTvCount;
    private Button mBtnOk;

    public SelGroupsBottomLayout(Context context) {
        this(context, null);
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_sel_groups_bottom, this, true);
        mTvCount = (TextView) findViewById(R.id.tv_sel_count);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
    }

    public void setSelGroupsParam(SelGroupsParam param) {
        param.addOnSelectChangedListener(this);
        // Without this first call the bar would show the layout's text until the first toggle.
        onSelectChanged(param);
    }

    public void setOnOkButtonListener(View.OnClickListener listener) {
        mBtnOk.setOnClickListener(listener);
    }

    @Override
    public void onSelectChanged(SelGroupsParam param) {
        int count = param.getSelectedGids().size();
        mTvCount.setText(getContext().getString(R.string.im_chat_sel_groups_count, count));
        // With 0 picked OK is disabled; with 1 or more it is enabled.
        mBtnOk.setEnabled(count > 0);
    }
}
