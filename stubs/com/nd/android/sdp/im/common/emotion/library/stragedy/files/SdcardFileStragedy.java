// Stand-in for the emotion library's file strategies (package absent from the sources): pictures of a group the user added.
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.ConfigDirs;

import java.io.File;

public class SdcardFileStragedy implements IFileStragedy {
    private final File mDir;

    public SdcardFileStragedy(Context pContext, String pDirName) {
        mDir = new File(ConfigDirs.sdcard(pContext), pDirName);
    }

    @Override
    public String getFilePath(Context pContext, String pDirName, String pFileName) {
        return new File(mDir, pFileName).getPath();
    }
}
