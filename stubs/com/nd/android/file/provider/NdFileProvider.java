// Stand-in for the maker's file-provider library: content URIs for files other apps may open, through the
// support FileProvider declared in the manifest with authority "<package>.ndfileprovider".
package com.nd.android.file.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class NdFileProvider extends FileProvider {

    public static Uri getProviderUriForFile(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".ndfileprovider", file);
    }
}
