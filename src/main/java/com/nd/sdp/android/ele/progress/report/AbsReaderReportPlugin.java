/*
 * Records reading of a document as page-based progress records and hands batches of them to the
 * subclass's reportProgress. Each page change closes the open record, stamping its end time, and
 * opens a new one for the new page. A Handler timer, started when the document finishes loading,
 * cuts the open record at every interval so that long reading is split up. App destroy stops the
 * timer and flushes the list. Closed records build up in a list that is copied and cleared before
 * each report and restored when the listener reports a record failure.
 */
package com.nd.sdp.android.ele.progress.report;

import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报逻辑
 */
public abstract class AbsReaderReportPlugin extends ReaderPlugin {
    //时间上传间隔
    private static final long DEFAULT_REPORT_INTERVAL = 30L;

    //时间监听
    private ReportHandle handler;
    //进度上传缓存
    private List<VideoProgress> mReportList = new ArrayList<>();
    //记录进度的记录
    private VideoProgress mTempProgress;

    public AbsReaderReportPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //子类 时间上传间隔
    protected long getReportInterval() {
        return DEFAULT_REPORT_INTERVAL;
    }

    // 是否可以上报进度
    protected abstract boolean canReport();

    // 资源初始化
    protected abstract void initResourceInfo();

    // 生命周期初始化
    protected abstract void initSession();

    //上报
    protected abstract void reportProgress(List<VideoProgress> progressInfo, OnReportListener listener);

    /**
     * Schedules one delayed message, with the interval given in seconds; the default 30 gives
     * 30000 ms. The handler calls this again after each tick, so the timer repeats until canReport
     * turns false, the interval is not positive, or stopTimer runs.
     */
    private void startTimer() {
        if (!canReport() || getReportInterval() <= 0) {
            return;
        }

        if (handler == null) {
            handler = new ReportHandle();
        }
        handler.sendEmptyMessageDelayed(0, getReportInterval() * 1000);
    }

    /**
     * The handler is marked stopped before it is dropped, so a message already queued on it does
     * nothing when it is delivered.
     */
    private void stopTimer() {
        if (handler != null) {
            handler.stop();
            handler = null;
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        initResourceInfo();
    }

    /**
     * The timer starts here, but ticks only cut a record once onAfterPageChanged has opened one.
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        //开启定时
        startTimer();
        //初始化生命周期
        initSession();
    }

    /**
     * Stopping first keeps a late tick from opening a new record after the last one has been
     * closed and flushed.
     */
    @Override
    public void onAppDestroy() {
        //Timer 销毁
        stopTimer();
        //App 销毁记录最后一条进度
        recordAndReport();
        super.onAppDestroy();
    }

    /**
     * The old page's record must be closed before setProgressStart replaces mTempProgress, or that
     * record would be lost.
     */
    @Override
    public void onAfterPageChanged(int pageNumber) {
        //切换页面记录
        recordAndReport();
        //开始记录进度
        setProgressStart(pageNumber);
    }

    private synchronized void setProgressStart(int pageNumber) {
        if (!canReport()) {
            return;
        }
        mTempProgress = new VideoProgress();
        mTempProgress.setTs(System.currentTimeMillis() / 1000);
        // ps is the page before, clamped at 0, and pe is the page itself: page 3 gives ps 2 and pe
        // 3, and page 0 gives ps 0 and pe 0. Timestamps are in seconds.
        int ps = (pageNumber - 1) >= 0 ? (pageNumber - 1) : 0;
        mTempProgress.setPs(ps);
        mTempProgress.setPe(pageNumber);
    }

    private synchronized void setProgressEnd() {
        if (canReport() && mTempProgress != null) {
            mTempProgress.setTe(System.currentTimeMillis() / 1000);
            mReportList.add(mTempProgress);
            // Clearing the record makes a second call, such as destroy right after a page change,
            // add nothing twice.
            mTempProgress = null;
        }
    }


    private class ReportHandle extends Handler {
        private boolean isRun = true;

        public ReportHandle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void stop() {
            isRun = false;
        }

        @Override
        public void handleMessage(Message msg) {
            // A tick closes the open record and reopens one for the same page (its pe), then
            // schedules the next tick.
            if (isRun) {
                if (mTempProgress != null) {
                    int curPage = mTempProgress.getPe();
                    recordAndReport();
                    setProgressStart(curPage);
                }
                startTimer();
            }
        }
    }

    /**
     * The list is copied and cleared under the lock, so records added while reportProgress runs go
     * into the fresh list. If the failure callback passes isRecordFail, the batch is put back and
     * goes out with the next report; success needs no action.
     */
    private void recordAndReport() {
        setProgressEnd();
        if (mReportList.isEmpty()) {
            return;
        }

        //防止并发
        final List<VideoProgress> listReporting;
        synchronized (this) {
            listReporting = new ArrayList<>(mReportList);
            mReportList.clear();
        }
        reportProgress(listReporting, new OnReportListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReportSuccess() {

            }

            @Override
            public void onReportFail(boolean isRecordFail) {
                if (isRecordFail) {
                    //上传失败恢复缓存
                    synchronized (AbsReaderReportPlugin.this) {
                        mReportList.addAll(listReporting);
                    }
                }
            }
        });
    }
}
