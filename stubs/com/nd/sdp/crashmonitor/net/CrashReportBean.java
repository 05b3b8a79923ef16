// Stand-in for the crash report entity of the maker's crash-report client (com.nd.sdp.crashmonitor.net), which the
// first commit lacks: the crash's stack, device state and attachment address, as JSON.
package com.nd.sdp.crashmonitor.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrashReportBean {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("app_version")
    private String app_version;
    @JsonProperty("build_version")
    private String build_version;
    @JsonProperty("system_version")
    private String system_version;
    @JsonProperty("arch")
    private String arch;
    @JsonProperty("is_root")
    private int is_root;
    @JsonProperty("battery")
    private String battery;
    @JsonProperty("free_memory")
    private String free_memory;
    @JsonProperty("free_disk_space")
    private String free_disk_space;
    @JsonProperty("network_type")
    private String network_type;
    @JsonProperty("run_duration")
    private long run_duration;
    @JsonProperty("occur_time")
    private long occur_time;
    @JsonProperty("stack")
    private String stack;
    @JsonProperty("behavior_path")
    private List<String> behavior_path;
    @JsonProperty("extra_zip_path")
    private String extra_zip_path;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public void setIs_root(int is_root) {
        this.is_root = is_root;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setFree_memory(String free_memory) {
        this.free_memory = free_memory;
    }

    public void setFree_disk_space(String free_disk_space) {
        this.free_disk_space = free_disk_space;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setRun_duration(long run_duration) {
        this.run_duration = run_duration;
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

    public List<String> getBehavior_path() {
        return behavior_path;
    }

    public void setBehavior_path(List<String> behavior_path) {
        this.behavior_path = behavior_path;
    }

    public String getExtra_zip_path() {
        return extra_zip_path;
    }

    public void setExtra_zip_path(String extra_zip_path) {
        this.extra_zip_path = extra_zip_path;
    }
}
