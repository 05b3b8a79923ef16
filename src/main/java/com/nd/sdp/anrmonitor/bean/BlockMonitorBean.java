/*
 * Holds one lag event as a Jackson-mapped record, with each field bound to a snake_case JSON key
 * and unknown keys ignored when reading. The getters and setters are plain accessors. init fills
 * the record in one pass from three sources: the app context supplies versions, the optional
 * bridge supplies the user id and behavior lines, and the BlockInfo supplies CPU, duration and
 * stack. It then probes free disk space and memory, stamps the current time and sets an empty
 * location. A failed disk or memory probe is logged, and the affected fields keep their earlier
 * values.
 */
package com.nd.sdp.anrmonitor.bean;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.MemUtils;
import com.nd.apm.MafLog;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.bridge.ILoaderShareBlock;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.anrmonitor.core.internal.BlockInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockMonitorBean {
    @JsonProperty("system_version")
    private String system_version;

    @JsonProperty("app_version")
    private String app_version;

    @JsonProperty("build_version")
    private String build_version;

    @JsonProperty("uid")
    private String uid;

    /**
     * init never overwrites this, so a bean filled by init reports "lag" unless setType is called.
     */
    @JsonProperty("type")
    private String type = "lag";   //卡顿事件

    /**
     * Epoch milliseconds, stamped by init at the end of collection.
     */
    @JsonProperty("occur_time")
    private long occur_time ;

    @JsonProperty("occur_location")
    private String occur_location;

    @JsonProperty("free_memory")
    private long free_memory;

    /**
     * A 0..1 ratio, not a 0..100 percent: 512 MB free of 2048 MB total gives 0.25.
     */
    @JsonProperty("free_memory_percent")
    private double free_memory_percent;

    @JsonProperty("free_disk_space")
    private long free_disk_space;

    /**
     * Also a 0..1 ratio of free bytes over total bytes.
     */
    @JsonProperty("free_disk_space_percent")
    private double free_disk_space_percent;

    @JsonProperty("cpu_usage")
    private double cpu_usage;

    /**
     * Filled from blockInfo.timeCost after an (int) cast.
     */
    @JsonProperty("duration")
    private int duration;

    /**
     * init stores at most one entry here, the first of the thread stack entries.
     */
    @JsonProperty("stack")
    private List<String> stack;

    /**
     * Lines of the logcat text from the bridge's "behavior" share block, or null when that text is
     * unavailable.
     */
    @JsonProperty("behavior_path")
    private List<String> behavior_path;

    /**
     * init never sets this, so it stays null unless setExtra_zip_path is called.
     */
    @JsonProperty("extra_zip_path")
    private String extra_zip_path;

    public BlockMonitorBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(long occur_time) {
        this.occur_time = occur_time;
    }

    public String getOccur_location() {
        return occur_location;
    }

    public void setOccur_location(String occur_location) {
        this.occur_location = occur_location;
    }

    public long getFree_memory() {
        return free_memory;
    }

    public void setFree_memory(long free_memory) {
        this.free_memory = free_memory;
    }

    public double getFree_memory_percent() {
        return free_memory_percent;
    }

    public void setFree_memory_percent(double free_memory_percent) {
        this.free_memory_percent = free_memory_percent;
    }

    public long getFree_disk_space() {
        return free_disk_space;
    }

    public void setFree_disk_space(long free_disk_space) {
        this.free_disk_space = free_disk_space;
    }

    public double getFree_disk_space_percent() {
        return free_disk_space_percent;
    }

    public void setFree_disk_space_percent(double free_disk_space_percent) {
        this.free_disk_space_percent = free_disk_space_percent;
    }

    public double getCpu_usage() {
        return cpu_usage;
    }

    public void setCpu_usage(double cpu_usage) {
        this.cpu_usage = cpu_usage;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<String> getStack() {
        return stack;
    }

    public void setStack(List<String> stack) {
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

    /**
     * blockInfo, its cpuRateState and its threadStackEntries are dereferenced without checks, so
     * any of them being null throws NullPointerException partway through, with some fields already
     * set.
     */
    public void init(Context ctx, BlockInfo blockInfo, ILoaderBridge bridge) {
        setApp_version(AppUtils.getAppVersionName(ctx));
        setBuild_version(AppUtils.getAppVersion(ctx));
        // The API level as a decimal string, for example "28".
        setSystem_version(String.valueOf(Build.VERSION.SDK_INT));

        // A null bridge or config skips both uid and behavior_path, so they stay null.
        if (bridge != null) {
            if (bridge.getPlutoApmConfig() != null) {
                setUid(bridge.getPlutoApmConfig() != null ? bridge.getPlutoApmConfig().getUid() : "-1");

                // The text is nested two levels deep: share block "behavior", then value "logcat",
                // then key "logcat" inside that JSONObject.
                ILoaderShareBlock shareBlock = bridge.getShareBlock("behavior");
                if (shareBlock != null) {
                    // A null object leaves behavior_path at null.
                    JSONObject object = shareBlock.getValue("logcat");

                    if (object != null) {
                        try {
                            String value = object.getString("logcat");
                            // String.split drops trailing empty strings, so "a\nb\n" yields [a,
                            // b].
                            String[] lines = value.split("\n");
                            // Arrays.asList is fixed-size, so the ArrayList copy lets callers add
                            // to or remove from the list.
                            setBehavior_path(new ArrayList<>(Arrays.asList(lines)));
                        } catch (JSONException e) {
                            // A missing or non-string "logcat" key lands here, and behavior_path
                            // keeps its earlier value.
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        setCpu_usage(blockInfo.cpuRateState.getCpu());
        setDuration((int) blockInfo.timeCost);

        try {
            setFree_disk_space(AppUtils.getFreeSpace());
            // The arithmetic runs in float before widening to double, so the ratio has about 7
            // significant digits; 8 GB free of 32 GB gives 0.25. getFreeSpace is read twice, so
            // the stored bytes and the ratio can come from different readings.
            double free_disk_space_percent = AppUtils.getFreeSpace() * 1.0f / AppUtils.getAllSpace();
            setFree_disk_space_percent(free_disk_space_percent);
        } catch (Exception e) {
            // If the exception comes after setFree_disk_space, the byte count is stored but the
            // ratio is not.
            MafLog.error(e);
        }

        try {
            long free_memory = MemUtils.getFreeMem();
            long all_memory = MemUtils.getTotalMem();
            // Float division as with disk space, so 1 GB free of 4 GB gives 0.25.
            double free_memory_percent = free_memory * 1.0f / all_memory;

            // Both setters run only after both reads succeed, so a failure leaves both memory
            // fields unchanged.
            setFree_memory(free_memory);
            setFree_memory_percent(free_memory_percent);
        } catch (Exception e) {
            MafLog.error(e);
        }


        setOccur_location("");
        setOccur_time(System.currentTimeMillis());

        // subList returns a view backed by threadStackEntries, so later changes to that list show
        // through here. An empty source gives a new empty list instead.
        setStack(blockInfo.threadStackEntries.size() > 0 ? blockInfo.threadStackEntries.subList(0, 1) : new ArrayList<String>());

    }
}
