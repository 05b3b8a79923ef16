/*
 * JobScheduler service that runs one exception-upload pass per job on a MafThreadManager thread.
 * onStartJob lets at most one pass run per service instance, using the running flag, and tells the
 * scheduler the job continues. report builds an uploader from ReportFactory and either starts it
 * or trims stored data, and makes sure jobFinished is called exactly once per pass. Stopping the
 * job does not request a reschedule.
 */
package com.nd.android.exception;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.nd.android.exception.network.AbsReport;
import com.nd.android.exception.network.ReportFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.thread.MafThreadManager;

import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ExceptionJobService extends JobService {
    private static final String TAG = ExceptionJobService.class.getSimpleName();
    /**
     * Shared between onStartJob and the worker thread; getAndSet tests the flag and claims it in
     * one atomic step.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.i(TAG, "ExceptionJobService:  onStartJob");
        final Context context = ContextProvider.getContext();
        // Returning false tells the scheduler that no work is running, so jobFinished is not
        // called for this job.
        if (context == null) {
            Logger.w(TAG, "\u65e0\u6cd5\u83b7\u53d6context");
            return false;
        }
        if(!running.getAndSet(true)){
            MafThreadManager.instance().submit(new Runnable(){
                @Override
                public void run() {
                    report(context, params);
                }
            });
        } else {
            // A run is already active; no work is pending for this job.
            return false;
        }
        // The job stays open until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the scheduler does not reschedule a stopped job; a pass already
        // running is not interrupted here.
        return false;
    }

    private synchronized void report(Context context, final JobParameters params) {
        Log.v(TAG, "Exception JobService report start...");
        // Guards the single jobFinished call. Whichever claims it first decides the reschedule
        // argument: onUploadFinish passes true and the finally block passes false.
        final AtomicBoolean finished = new AtomicBoolean(false);
        try {
            AbsReport report = ReportFactory.newInstance(context, ExceptionReporterUtils.getUploadHost(), new AbsReport.ITask() {
                @Override
                public void onUploadFinish() {
                    if (finished.compareAndSet(false, true)) {
                        jobFinished(params, true);
                    }
                }
            });

            // 执行一次上报
            if (report != null) {
                // After the upload starts, only the first completion is reported to the scheduler.
                report.doUpload();
            } else {
                //不满足上传条件时，删除最早N条数据
                ExceptionReporterUtils.deleteEarlierData(context, Constant.DB_LIMIT_COUNT);
            }
        } finally {
            // 执行完毕，通知调度结束
            if (finished.compareAndSet(false, true)) {
                jobFinished(params, false);
            }

            // Cleared whether report() returns normally or throws.
            running.set(false);
        }
    }
}
