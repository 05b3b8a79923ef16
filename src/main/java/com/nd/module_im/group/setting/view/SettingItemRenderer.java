package com.nd.module_im.group.setting.view;

import android.view.View;

/**
 * Creates the view of one fixed row of the settings screen (a divider).
 */
public interface SettingItemRenderer {

    View createView();
}
