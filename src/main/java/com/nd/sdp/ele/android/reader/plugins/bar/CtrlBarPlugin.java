/*
 * Keeps a seek bar and a "page / total" label in step with the open document and lets the user
 * drag to change page. The bar's maximum becomes the page count when a document opens. Page
 * changes from the reader move the bar, which in turn rewrites the label. A drag is bracketed by
 * toolbar action start and end notifications; on release the plugin asks to jump to the chosen
 * page and snaps back if the jump is refused.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 工具栏 UI类
 */
public class CtrlBarPlugin extends ReaderPlugin implements
        SeekBar.OnSeekBarChangeListener, OnToolBarListener {

    protected SeekBar mSeekBarReader;
    protected TextView mTvPageNumber;

    /**
     * Last page known to be good. It is set by non-user progress changes and at touch start, and
     * restored when a drag's page jump fails.
     */
    protected int currentPage;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        this.mSeekBarReader = (SeekBar) findViewById(R.id.sb_document);
        this.mSeekBarReader.setOnSeekBarChangeListener(this);
        this.mTvPageNumber = (TextView) findViewById(R.id.tv_page_number);

        // Until a document opens the bar is empty, with max and progress both 0.
        mSeekBarReader.setMax(0);
        mSeekBarReader.setProgress(0);
    }

    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);
        if (this.mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount());
            setPageNumber(getCurrentPageNumber());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Pages are 1-based, so progress 0 is pushed to 1. That programmatic set calls back here
        // with fromUser false and progress 1, which records the page and updates the label.
        if (progress == 0) {
            seekBar.setProgress(1);
        } else {
            if (!fromUser) {
                currentPage = progress;
            }
            setPageNumber(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        currentPage = seekBar.getProgress();
        NotificationService.get(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing on the page already shown skips the jump and only ends the action.
        if (getCurrentPageNumber() != seekBar.getProgress()) {
            // revert the seek bar if the page could not be changed
            if (!gotoPageNumber(seekBar.getProgress())) {
                seekBar.setProgress(currentPage);
            }
        }
        NotificationService.get(getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        if (this.mSeekBarReader != null) {
            mSeekBarReader.setProgress(pageNumber);
        }
    }

    private void setPageNumber(int progress) {
        StringBuilder builder = new StringBuilder();
        // For page 3 of 10 this yields "3 / 10"; the total is read from the bar's max, not from
        // the document.
        builder.append(String.valueOf(progress)).append(" / ")
                .append(mSeekBarReader.getMax());
        this.mTvPageNumber.setText(builder.toString());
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
