// Stand-in for the settings module's page bean (com.nd.setting.models.bean), absent from the sources:
// a group of rows on a setting page, with an optional title.
package com.nd.setting.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingCategory implements Serializable {
    private String name;
    private List<SettingCategoryItem> items = new ArrayList<>();

    public SettingCategory() {
    }

    public SettingCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<SettingCategoryItem> getItems() {
        return items;
    }

    public SettingCategory addItem(SettingCategoryItem item) {
        items.add(item);
        return this;
    }
}
