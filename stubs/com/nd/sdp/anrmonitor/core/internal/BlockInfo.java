// Stand-in for the block record of the block-monitor core the maker bundles (com.nd.sdp.anrmonitor.core.internal):
// how long the main thread was blocked, the CPU state and the main-thread stacks sampled meanwhile.
package com.nd.sdp.anrmonitor.core.internal;

import com.nd.sdp.anrmonitor.core.bean.CpuRateState;

import java.util.ArrayList;
import java.util.List;

public class BlockInfo {

    public long timeCost;
    public long timeStart;
    public long timeEnd;
    public CpuRateState cpuRateState = new CpuRateState();
    public List<String> threadStackEntries = new ArrayList<>();

    public static BlockInfo newInstance(long timeStart, long timeEnd, CpuRateState cpu, List<String> stacks) {
        BlockInfo info = new BlockInfo();
        info.timeStart = timeStart;
        info.timeEnd = timeEnd;
        info.timeCost = timeEnd - timeStart;
        if (cpu != null) {
            info.cpuRateState = cpu;
        }
        if (stacks != null) {
            info.threadStackEntries = stacks;
        }
        return info;
    }
}
