// Stand-in for the settings module's event bean (module.setting.event.entity), absent from the sources:
// what a setting row's event answered (the status text shown at the row's right, and a badge).
package com.nd.setting.module.setting.event.entity;

public class EventResultInfo {
    private String statusText;
    private String badgeText;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }
}
