/*
 * Switches the reader between single-page and multi-page view modes from two buttons that share
 * one click listener.
 */
package com.nd.sdp.ele.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视图模式切换插件
 *
 */
public class ViewModePlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnHScroll, mBtnVScroll;

    public ViewModePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        mBtnHScroll = (ImageButton) findViewById(R.id.btn_horizontal);
        mBtnVScroll = (ImageButton) findViewById(R.id.btn_vertical);
        mBtnHScroll.setOnClickListener(this);
        mBtnVScroll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The horizontal button selects SINGLE_PAGE. Any other view selects MULTI_PAGE; since only
        // these two buttons register this listener, that means the vertical one.
        if (v == mBtnHScroll) {
            setViewMode(ViewMode.SINGLE_PAGE);
        } else {
            setViewMode(ViewMode.MULTI_PAGE);
        }
    }
}
