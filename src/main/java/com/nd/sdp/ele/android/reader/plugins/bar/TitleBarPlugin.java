/*
 * Shows the document title and a back button, and is shown or hidden together with the toolbar.
 * The title is written at bind time if a document is already open, and again whenever one opens.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏 UI类
 */
public class TitleBarPlugin extends ReaderPlugin implements
        View.OnClickListener, OnToolBarListener {

    private ImageButton mBtnBack;
    private TextView mTvTitle;

    public TitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        this.mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title);

        mBtnBack.setOnClickListener(this);
        // Binding can happen before any document is open, so the title may only be set later in
        // onAfterDocOpen.
        if (getDocument() != null && mTvTitle != null) {
            this.mTvTitle.setText(getDocument().getTitle());
        }
    }

    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);
        if (mTvTitle != null) {
            this.mTvTitle.setText(document.getTitle());
        }
    }

    @Override
    public void onClick(View v) {

        // Back first leaves full screen; only when not in full screen does it finish the plugin
        // context.
        if (!isFullScreen()) {
            getPluginContext().finish();
        } else {
            setFullScreen(false);
        }
    }

    @Override
    public void onToolBarStateChanged(boolean isVisible) {

        if (isVisible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarActionEnd() {

    }
}
