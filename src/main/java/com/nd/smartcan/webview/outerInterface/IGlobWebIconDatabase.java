/*
 * Opens the engine's icon database at the given path.
 */
package com.nd.smartcan.webview.outerInterface;

public interface IGlobWebIconDatabase {

    void open(String path);
}
