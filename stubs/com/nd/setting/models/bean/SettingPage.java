// Stand-in for the settings module's page bean (com.nd.setting.models.bean), absent from the sources:
// a setting page, its groups of rows in order.
package com.nd.setting.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingPage implements Serializable {
    private List<SettingCategory> categories = new ArrayList<>();

    public List<SettingCategory> getCategories() {
        return categories;
    }

    public SettingCategory addCategory(SettingCategory category) {
        categories.add(category);
        return category;
    }

    public SettingCategory addEmptyCategory() {
        return addCategory(new SettingCategory());
    }

    /** The last group; a page without one gets an empty group first. */
    public SettingCategory lastCategory() {
        if (categories.isEmpty()) {
            return addEmptyCategory();
        }
        return categories.get(categories.size() - 1);
    }
}
