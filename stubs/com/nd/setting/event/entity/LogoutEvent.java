// Stand-in for the settings module's event bean (com.nd.setting.event.entity), absent from the sources:
// posted on the EventBus when the user signed out.
package com.nd.setting.event.entity;

public class LogoutEvent {
}
