package com.nd.sdp.im.transportlayer.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules the job that starts the core service again after it was stopped abnormally.
 */
public class JobSchedulerOperator {
	/** how often the job runs */
	private static final long PERIOD_MS = 15 * 60 * 1000;

	public static void scheduleJob(Context context, int jobId) {
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		if (scheduler == null) {
			return;
		}
		JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, CoreJobService.class))
				.setPeriodic(PERIOD_MS)
				.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
				.build();
		scheduler.schedule(job);
	}

	public static void cancelAllJob(Context context) {
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		if (scheduler != null) {
			scheduler.cancelAll();
		}
	}
}
