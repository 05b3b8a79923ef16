// Stand-in for Tencent X5 (TBS) SDK's WebIconDatabase: the system android.webkit core keeps no icon database (a
// no-op since API 18; favicons still reach WebChromeClient.onReceivedIcon), so opening it does nothing here.
package com.tencent.smtt.sdk;

public class WebIconDatabase {

    private static final WebIconDatabase INSTANCE = new WebIconDatabase();

    public static WebIconDatabase getInstance() {
        return INSTANCE;
    }

    public void open(String path) {
    }
}
