// Stand-in for the emotion library's strategies (package absent from the sources): the built-in groups are read from the app's
// assets.
package com.nd.android.sdp.im.common.emotion.library.stragedy;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetsConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

public class AssetsStragedyFactory implements IAssetsStragedyFactory {
    @Override
    public IConfigsStragedy getAssetsConfigs() {
        return new AssetsConfigsStragedy();
    }

    @Override
    public IFileStragedy getFileStragedy() {
        return new AssetsFileStragedy();
    }

    @Override
    public IConfigFileStragedy getConfigFileStragedy(Context pContext, String pDirName) {
        return new AssetConfigFileStragedy(pContext, pDirName);
    }
}
