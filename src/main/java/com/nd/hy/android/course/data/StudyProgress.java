/*
 * Plain mutable holder for two int values, pe and ps, and two long values, te and ts, each with a
 * getter and a setter; nothing is validated, and any field never set reads as zero.
 */
package com.nd.hy.android.course.data;

import com.nd.sdp.imapp.fix.Hack;

public class StudyProgress {
    private int pe;
    private int ps;
    private long te;
    private long ts;

    public StudyProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setPe(int pe) {
        this.pe = pe;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setTe(long te) {
        this.te = te;
    }

    public int getPs() {
        return ps;
    }

    public int getPe() {
        return pe;
    }

    public long getTs() {
        return ts;
    }

    public long getTe() {
        return te;
    }
}
