/*
 * Declares a single method that returns a key string.
 */
package com.nd.module_im.chatfilelist.service;

public interface KeyProvider {
    String getKey();
}
