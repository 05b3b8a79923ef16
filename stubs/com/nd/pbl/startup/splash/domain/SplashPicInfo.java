// Stand-in for the startup module's splash picture (com.nd.pbl.startup.splash.domain, not in the repository): a
// picture shown at start between its start and end time for "time" seconds; a blocking one holds the app on it.
package com.nd.pbl.startup.splash.domain;

import org.json.JSONObject;

public class SplashPicInfo {

    public String id;
    public String url;
    public long startTime;
    public long endTime;
    public boolean block;
    /** seconds the picture is shown */
    public long time;

    public static SplashPicInfo fromJson(JSONObject json) {
        SplashPicInfo info = new SplashPicInfo();
        info.id = json.optString("id");
        info.url = json.optString("url");
        info.startTime = json.optLong("start_time");
        info.endTime = json.optLong("end_time");
        info.block = json.optBoolean("block");
        info.time = json.optLong("time");
        return info;
    }

    @Override
    public String toString() {
        return "SplashPicInfo{id=" + id + ", url=" + url + ", startTime=" + startTime + ", endTime=" + endTime
                + ", block=" + block + ", time=" + time + "}";
    }
}
