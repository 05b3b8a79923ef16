// Stand-in for the settings module's page bean (com.nd.setting.models.bean), absent from the sources:
// which setting page to show: the root page (no name) or the page of a name.
package com.nd.setting.models.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SettingPageIdentifier implements Serializable {
    private String name;

    public SettingPageIdentifier() {
    }

    public SettingPageIdentifier(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRootPage() {
        return TextUtils.isEmpty(name);
    }
}
