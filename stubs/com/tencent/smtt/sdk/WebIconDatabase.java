// Stand-in for Tencent X5 (TBS) SDK's WebIconDatabase: forwards to the system android.webkit one.
package com.tencent.smtt.sdk;

public class WebIconDatabase {

    private static final WebIconDatabase INSTANCE = new WebIconDatabase();

    public static WebIconDatabase getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void open(String path) {
        android.webkit.WebIconDatabase.getInstance().open(path);
    }
}
