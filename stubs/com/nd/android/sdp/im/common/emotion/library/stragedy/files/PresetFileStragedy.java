// Stand-in for the emotion library's file strategies (package absent from the sources): pictures of a group that comes with the
// app outside its assets.
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.ConfigDirs;

import java.io.File;

public class PresetFileStragedy implements IFileStragedy {
    @Override
    public String getFilePath(Context pContext, String pDirName, String pFileName) {
        return new File(new File(ConfigDirs.preset(pContext), pDirName), pFileName).getPath();
    }
}
