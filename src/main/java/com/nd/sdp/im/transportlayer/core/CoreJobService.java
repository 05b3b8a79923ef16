package com.nd.sdp.im.transportlayer.core;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The scheduled job: starts the core service again.
 */
public class CoreJobService extends JobService {

	@Override
	public boolean onStartJob(JobParameters params) {
		CoreService.start(this);
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}
