/*
 * Moves a file into the shared Pictures directory for JavaScript. The promise resolves with the
 * new absolute path, or with "" when the input is empty or the copy fails; it never rejects.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.os.Environment;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class FileModule extends ReactContextBaseJavaModule {

    public FileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FileModule";
    }

    @ReactMethod
    public void copyFile(final String src, final Promise promise) {
        if (TextUtils.isEmpty(src)) {
            promise.resolve("");
        } else {
            try {
                File srcFile = new File(src);
                String name = srcFile.getName();
                // The destination keeps the source file name, so /data/x/a.jpg becomes
                // Pictures/a.jpg, and FileUtils.copyFile overwrites a file of that name.
                File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), name);
                FileUtils.copyFile(srcFile, destDir);
                // The source is deleted only after the copy has succeeded, so on an IOException
                // the original file stays in place.
                srcFile.delete();
                promise.resolve(destDir.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                promise.resolve("");
            }
        }
    }

}
