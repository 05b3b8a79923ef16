// Stand-in for the e-learning progress-report library's progress span (com.nd.sdp.android.ele.progress.report.model),
// absent from the sources: one studied span, from position ps to pe (seconds of a video, or pages of a document),
// between the times ts and te (seconds since 1970), as the progress server takes it.
package com.nd.sdp.android.ele.progress.report.model;

public class VideoProgress {

    private int ps;
    private int pe;
    private long ts;
    private long te;

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getPe() {
        return pe;
    }

    public void setPe(int pe) {
        this.pe = pe;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getTe() {
        return te;
    }

    public void setTe(long te) {
        this.te = te;
    }
}
