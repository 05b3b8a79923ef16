// Stand-in for the e-learning progress-report library's report listener (com.nd.sdp.android.ele.progress.report),
// absent from the sources: told whether a batch of progress reached the server; a failed record is kept for later.
package com.nd.sdp.android.ele.progress.report.listener;

public interface OnReportListener {

    void onReportSuccess();

    /** isRecordFail: the batch was not recorded and goes back into the queue. */
    void onReportFail(boolean isRecordFail);
}
