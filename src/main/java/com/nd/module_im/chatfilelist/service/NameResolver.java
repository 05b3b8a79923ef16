/*
 * Declares one method that maps a path and an original name to a name.
 */
package com.nd.module_im.chatfilelist.service;

public interface NameResolver {
    String resolveName(String path, String originName);
}
