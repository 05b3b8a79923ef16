package com.nd.hy.android.error.log.model;

/**
 * The kind of resource an error happened on.
 */
public enum ResourceType {
    VIDEO,
    AUDIO,
    DOCUMENT,
    OTHER
}
