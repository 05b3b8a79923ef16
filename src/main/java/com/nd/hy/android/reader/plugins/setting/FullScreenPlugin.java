/*
 * Reader plugin that binds one image button from the plugin's view and, on each click, passes the
 * negation of the current full-screen state back to the base class.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

public class FullScreenPlugin extends ReaderPlugin implements View.OnClickListener {
    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext pluginContext, PluginEntry pluginInfo) {
        super(pluginContext, pluginInfo);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnRotate = (ImageButton) findViewById(R.id.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The state is read at click time, so repeated clicks alternate: normal goes full-screen,
        // and the next click returns to normal.
        setFullScreen(!isFullScreen());
    }
}
