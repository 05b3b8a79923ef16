package com.nd.hy.android.configs.data.model;

/**
 * Holds an entry of service_configs of the project info; nothing reads its keys, so it declares no properties.
 */
public class ServiceConfigsItem {
}
