// Stand-in for the emotion library's strategies (package absent from the sources): the strategies of the built-in groups, which
// the emotion manager hands out.
package com.nd.android.sdp.im.common.emotion.library.stragedy;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

public interface IAssetsStragedyFactory {
    IConfigsStragedy getAssetsConfigs();

    IFileStragedy getFileStragedy();

    IConfigFileStragedy getConfigFileStragedy(Context pContext, String pDirName);
}
