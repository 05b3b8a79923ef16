/*
 * The horizontal progress bar in the update dialog. setMaxCount and setCurrentCount pass straight
 * to setMax and setProgress, so the fill shows the current count relative to the given maximum.
 */
package com.nd.android.common.update.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 升级弹窗中的下载进度条
 */
public class DownloadProgressBar extends ProgressBar {

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMaxCount(int maxCount) {
        setMax(maxCount);
    }

    public void setCurrentCount(int currentCount) {
        setProgress(currentCount);
    }
}
