/*
 * Forwards open(path) to the X5 WebIconDatabase singleton, fetched when each wrapper is
 * constructed.
 */
package com.nd.smartcan.webview.x5;

import com.nd.smartcan.webview.outerInterface.IGlobWebIconDatabase;
import com.tencent.smtt.sdk.WebIconDatabase;

public class X5GlobWebIconDatabase implements IGlobWebIconDatabase {
    WebIconDatabase mDb = WebIconDatabase.getInstance();

    @Override
    public void open(String path) {
        mDb.open(path);
    }
}
