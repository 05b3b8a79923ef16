/*
 * Flips the reader between full screen and normal view from a single button found in the plugin's
 * bound layout.
 */
package com.nd.sdp.ele.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全屏切换插件
 *
 */
public class FullScreenPlugin extends ReaderPlugin implements
        View.OnClickListener {

    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        mBtnRotate = (ImageButton) findViewById(R.id.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click inverts the current state, so two clicks return to where it started.
        setFullScreen(!isFullScreen());
    }
}
