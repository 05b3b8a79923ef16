// Stand-in for the emotion library's config strategies (package absent from the sources): the groups the user added (from the emotion mall).
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

public class SdcardConfigsStragedy implements IConfigsStragedy {
    @Override
    public String[] getConfigs(Context pContext) {
        return ConfigDirs.list(ConfigDirs.sdcard(pContext));
    }
}
