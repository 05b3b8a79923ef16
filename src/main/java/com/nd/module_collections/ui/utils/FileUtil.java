/*
 * Opens a local file in whatever app handles its type. fileExt pulls a lowercase extension out of
 * a path or address, and openFile maps that to a MIME type and starts a view intent with a
 * provider URI and read permission, showing a toast when it cannot.
 */
package com.nd.module_collections.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.app.factory.zjyx.R;

import java.io.File;

/**
 * 文件处理相关的
 */

public class FileUtil {

    public static void  openFile(@NonNull Context pContext,@NonNull File pFile) {
        if (pFile != null && pContext != null) {
            try {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();

                String ext = fileExt(pFile.getAbsolutePath());
                if (!TextUtils.isEmpty(ext)) {
                    // The extension starts with a dot, which is removed for the MIME lookup. An
                    // unknown extension gives a null type, and the intent is still sent.
                    String mimeType = myMime.getMimeTypeFromExtension(ext.substring(1));
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = NdFileProvider.getProviderUriForFile(pContext,pFile);
                    newIntent.setDataAndType(uri, mimeType);
                    // NEW_TASK lets a non-activity context start the viewer, and the read grant
                    // lets the other app open the provider URI.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    pContext.startActivity(newIntent);
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file or context is null, when the extension is null or empty, or when
        // no app handles the intent.
        Toast.makeText(pContext, R.string.collections_file_explorer_file_info_error,
                       Toast.LENGTH_SHORT).show();
    }


    public static String fileExt(String url) {
        if (TextUtils.isEmpty(url)) {
            // Returns "" for empty input and null when the file name has no dot, so callers have
            // to handle both.
            return "";
        }
        String newUrl = new String(url);
        if (newUrl.indexOf("?") > -1) {
            newUrl = newUrl.substring(0, newUrl.indexOf("?"));
        }
        if (newUrl.lastIndexOf(".") == -1 || newUrl.lastIndexOf(".") < newUrl.lastIndexOf("/")) {
            return null;
        } else {
            String ext = newUrl.substring(newUrl.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }
}
