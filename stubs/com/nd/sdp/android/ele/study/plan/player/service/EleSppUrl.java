// Stand-in for the study plan player's service addresses (its package is absent from the sources): the hosts of
// the component's properties (activity_host, resplay_host), each ending with "/".
package com.nd.sdp.android.ele.study.plan.player.service;

public enum EleSppUrl {
    INSTANCE;

    private String activityUrl;
    private String resPlayUrl;

    public void init(String activityHost, String resPlayHost) {
        activityUrl = withSlash(activityHost);
        resPlayUrl = withSlash(resPlayHost);
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getResPlayUrl() {
        return resPlayUrl;
    }

    private static String withSlash(String host) {
        return host == null || host.endsWith("/") ? host : host + "/";
    }
}
