/*
 * Reader plugin with two buttons that set the page layout mode: the horizontal button selects
 * single-page mode and the vertical button selects multi-page mode. Both buttons share this class
 * as their click listener, and onClick tells them apart by identity.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

public class ViewModePlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnHScroll;
    private ImageButton mBtnVScroll;

    public ViewModePlugin( PluginContext pluginContext, PluginEntry pluginInfo ) {
        super(pluginContext, pluginInfo);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        mBtnHScroll = (ImageButton) findViewById(R.id.btn_horizontal);
        mBtnVScroll = (ImageButton) findViewById(R.id.btn_vertical);

        mBtnHScroll.setOnClickListener(this);
        mBtnVScroll.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Any view other than the horizontal button falls through to multi-page mode, not only the
        // vertical one. Each button sets a fixed mode rather than toggling, so clicking the same
        // button twice passes the same mode again.
        if (view == mBtnHScroll) {
            setViewMode(ViewMode.SINGLE_PAGE);
        } else {
            setViewMode(ViewMode.MULTI_PAGE);
        }
    }
}
