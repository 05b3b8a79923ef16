// Stand-in for the emotion library's config strategies (package absent from the sources): the config file of one of the groups that come with the app outside its assets.
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PresetConfigFileStragedy implements IConfigFileStragedy {
    private final File mConfig;

    public PresetConfigFileStragedy(Context pContext, String pDirName) {
        mConfig = new File(new File(ConfigDirs.preset(pContext), pDirName), ConfigDirs.CONFIG);
    }

    @Override
    public InputStream getConfig() throws IOException {
        return mConfig.isFile() ? new FileInputStream(mConfig) : null;
    }
}
