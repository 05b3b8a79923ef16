package com.nd.hy.android.lesson.data.client;

/**
 * The video host server's API (built by VideoHostManager.init); the module calls none of its requests.
 */
public interface HostApi {
}
