// Stand-in for the emotion library's file strategies (package absent from the sources): the pictures the user collected ("I like").
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.ConfigDirs;

import java.io.File;

public class CollectionFileStrategy implements IFileStragedy {
    @Override
    public String getFilePath(Context pContext, String pDirName, String pFileName) {
        return new File(ConfigDirs.collection(pContext), pFileName).getPath();
    }
}
