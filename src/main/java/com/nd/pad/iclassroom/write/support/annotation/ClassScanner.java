/*
 * Lists the names of classes in the app's own dex code whose package name contains a given string.
 * It returns an empty list for a null or empty filter, and a partial or empty list when reading
 * the dex file fails.
 */
package com.nd.pad.iclassroom.write.support.annotation;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ClassScanner {

    public static List<String> doScan(Context context, String packageName) {
        List<String> fileList = new ArrayList<>();
        if (TextUtils.isEmpty(packageName)) {
            return fileList;
        }
        @SuppressWarnings("deprecation")
        DexFile df = null;
        try {
            String sourcePath = context.getPackageCodePath();
            df = new DexFile(sourcePath);
            Enumeration<String> enumeration = df.entries();
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // Drops the simple class name, so for com.a.b.Foo the tested part is com.a.b.
                // Because the test is contains, a filter of a.b also matches com.a.b.Foo.
                String tempPackageName = className.substring(0, className.lastIndexOf("."));
                if (tempPackageName.contains(packageName)) {
                    fileList.add(className);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (df != null) {
                try {
                    df.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileList;
    }

}
