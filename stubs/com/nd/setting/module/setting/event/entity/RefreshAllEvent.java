// Stand-in for the settings module's event bean (module.setting.event.entity), absent from the sources:
// asks every setting row to refresh its status.
package com.nd.setting.module.setting.event.entity;

public class RefreshAllEvent {
}
