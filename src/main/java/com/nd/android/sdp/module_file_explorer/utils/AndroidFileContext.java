package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;

import java.io.File;

/**
 * The storage of the app that file operations run against: where downloaded files go.
 */
public class AndroidFileContext {
    private final Context mContext;

    public AndroidFileContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The folder of downloaded files: the app's external files folder, else its internal one. */
    public File getStorageDir() {
        File external = mContext.getExternalFilesDir(null);
        return external != null ? external : mContext.getFilesDir();
    }
}
