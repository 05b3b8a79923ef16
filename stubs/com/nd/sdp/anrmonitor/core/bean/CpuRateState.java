// Stand-in for the CPU sample of the block-monitor core the maker bundles (com.nd.sdp.anrmonitor.core.bean), which
// the first commit lacks: the CPU usage, in percent, over the last sample period.
package com.nd.sdp.anrmonitor.core.bean;

public class CpuRateState {

    private double cpu;

    public CpuRateState() {
    }

    public CpuRateState(double cpu) {
        this.cpu = cpu;
    }

    public double getCpu() {
        return cpu;
    }

    public void setCpu(double cpu) {
        this.cpu = cpu;
    }
}
