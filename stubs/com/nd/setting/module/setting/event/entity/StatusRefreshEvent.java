// Stand-in for the settings module's event bean (module.setting.event.entity), absent from the sources:
// asks the rows showing the status of one status event to fetch it again.
package com.nd.setting.module.setting.event.entity;

public class StatusRefreshEvent {
    private String eventName;

    public StatusRefreshEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
