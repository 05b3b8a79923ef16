package com.nd.hy.android.configs.data.model;

/**
 * Holds message_config.im99u of the project info; nothing reads its keys, so it declares no properties.
 */
public class Im99u {
}
