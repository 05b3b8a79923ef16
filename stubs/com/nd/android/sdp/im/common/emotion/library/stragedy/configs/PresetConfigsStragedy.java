// Stand-in for the emotion library's config strategies (package absent from the sources): the groups that come with the app outside its assets.
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

public class PresetConfigsStragedy implements IConfigsStragedy {
    @Override
    public String[] getConfigs(Context pContext) {
        return ConfigDirs.list(ConfigDirs.preset(pContext));
    }
}
