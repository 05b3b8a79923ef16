/*
 * Jackson-mapped record of one crash at runtime: free memory, free disk space, network type and
 * battery at crash time, run duration, occurrence time, stack text and a behavior-path list. Each
 * private field is bound to a snake_case JSON key by @JsonProperty. Unknown keys are ignored when
 * reading, so extra fields in stored JSON do not break deserialization.
 */
package com.nd.sdp.crashmonitor.filebean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrashRunningData {

    /**
     * uid and the device-condition fields are strings; a key missing from the JSON leaves its
     * field null.
     */
    @JsonProperty("uid")
    private String uid;
    // 发生Crash的时候，剩余内存量。
    @JsonProperty("free_memory")
    private String free_memory;
    // 发生Crash的时候，剩余磁盘空间。
    @JsonProperty("free_disk_space")
    private String free_disk_space;
    // 网络联接类型
    @JsonProperty("network_type")
    private String network_type;
    @JsonProperty("battery")
    private String battery;
    // 运行时长
    @JsonProperty("run_duration")
    private long run_duration;
    // 发生Crash的时间
    @JsonProperty("occur_time")
    private long occur_time;
    // 堆栈信息
    @JsonProperty("stack")
    private String stack;
    // 崩溃时间轴
    @JsonProperty("behavior_path")
    private List<String> behavior_path;

    /**
     * No-arg constructor lets Jackson create the bean before filling its fields; the false branch
     * never runs.
     */
    public CrashRunningData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFree_memory() {
        return free_memory;
    }

    public void setFree_memory(String free_memory) {
        this.free_memory = free_memory;
    }

    public String getFree_disk_space() {
        return free_disk_space;
    }

    public void setFree_disk_space(String free_disk_space) {
        this.free_disk_space = free_disk_space;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * Primitive long, so a missing run_duration or occur_time key reads as 0 rather than null.
     */
    public long getRun_duration() {
        return run_duration;
    }

    public void setRun_duration(long run_duration) {
        this.run_duration = run_duration;
    }

    public long getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(long occur_time) {
        this.occur_time = occur_time;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<String> getBehavior_path() {
        return behavior_path;
    }

    public void setBehavior_path(List<String> behavior_path) {
        this.behavior_path = behavior_path;
    }
}
