// Stand-in for the emotion library's file strategies (package absent from the sources): pictures of a built-in group in the assets.
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.ConfigDirs;

public class AssetsFileStragedy implements IFileStragedy {
    @Override
    public String getFilePath(Context pContext, String pDirName, String pFileName) {
        return "assets://" + ConfigDirs.ASSETS + "/" + pDirName + "/" + pFileName;
    }
}
