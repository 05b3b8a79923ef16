/*
 * Shows a prompt offering automatic quality change. A click on either the close icon or the
 * auto-quality text hides it and sets mHasNotify, after which show() does nothing for this
 * instance, and any video position change hides it.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.imapp.fix.Hack;

public class AutoQualityPlugin extends VideoPlugin implements View.OnClickListener{

    private ImageView mIvClose;
    private TextView mTvAuto;
    /**
     * Once true it never resets, so the prompt appears at most until the first click.
     */
    private boolean mHasNotify = false;

    public AutoQualityPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvAuto = (TextView) findViewById(R.id.tv_auto_quality);

        // Both views must exist in the plugin layout, otherwise these calls throw a
        // NullPointerException.
        mIvClose.setOnClickListener(this);
        mTvAuto.setOnClickListener(this);
    }

    @Override
    public void show() {
        if (!mHasNotify) {
            super.show();
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        hide();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Set before the id check, so closing the prompt also suppresses it later.
        mHasNotify = true;

        hide();
        // Only the text sends onQualityAutoChange; the close icon just hides the prompt.
        if (id == R.id.tv_auto_quality) {
            NotificationService.get(getAppId()).onQualityAutoChange();
        }
    }
}
