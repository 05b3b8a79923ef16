// Stand-in for the settings module's shortcut bean (com.nd.setting.models.bean), absent from the sources:
// the pages a user may put on the home screen, in groups.
package com.nd.setting.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortcutInfo implements Serializable {
    private List<SettingCategory> categories = new ArrayList<>();

    public List<SettingCategory> getCategories() {
        return categories;
    }
}
