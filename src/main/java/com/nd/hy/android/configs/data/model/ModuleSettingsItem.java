package com.nd.hy.android.configs.data.model;

/**
 * Holds an entry of module_settings of the project info; nothing reads its keys, so it declares no properties.
 */
public class ModuleSettingsItem {
}
