/*
 * Stands in for the base CPU sampler. Sampling only writes a log line, each rate query returns a
 * new default CpuRateState, and start runs the base-class start.
 */
package com.nd.sdp.anrmonitor.core;

import com.nd.apm.MafLog;
import com.nd.sdp.anrmonitor.core.bean.CpuRateState;
import com.nd.sdp.imapp.fix.Hack;

class CpuSamplerO extends CpuSampler {

    private static final String TAG = "CpuSamplerO";

    public CpuSamplerO(long sampleInterval) {
        super(sampleInterval);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CpuRateState getCpuRateInfo() {
        // A new object on every call, so no readings build up between samples.
        return new CpuRateState();
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    void doSample() {
        MafLog.log("CpuSamplerO doSample");
    }
}
