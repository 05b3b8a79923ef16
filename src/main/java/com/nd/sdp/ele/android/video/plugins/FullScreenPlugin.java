/*
 * Toggles full-screen mode from its button and shows itself again after the player recovers from
 * an error.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;

/**
 * 全屏插件
 */
public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener, OnShowFromErrorListener {

    private ImageButton mBtnFullScreen;

    /**
     * 全屏插件构造方法
     *
     * @param pluginContext 插件上下文
     * @param pluginEntry   插件描述
     */
    public FullScreenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The button must exist in this plugin's layout, because the listener is attached right
        // away.
        mBtnFullScreen = (ImageButton) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap flips the current full-screen state.
        setFullScreen(!this.isFullScreen());
    }


    @Override
    public void onShowFromError() {
            show();
    }
}
