// Stand-in for the emotion library's config strategies (package absent from the sources): the config file of a built-in group in
// the app's assets.
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetConfigFileStragedy implements IConfigFileStragedy {
    private final Context mContext;
    private final String mDirName;

    public AssetConfigFileStragedy(Context pContext, String pDirName) {
        mContext = pContext;
        mDirName = pDirName;
    }

    @Override
    public InputStream getConfig() throws IOException {
        return mContext.getAssets().open(ConfigDirs.ASSETS + "/" + mDirName + "/" + ConfigDirs.CONFIG);
    }
}
