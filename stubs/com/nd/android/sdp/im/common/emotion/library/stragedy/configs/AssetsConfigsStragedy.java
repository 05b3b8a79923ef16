// Stand-in for the emotion library's config strategies (package absent from the sources): the built-in groups of the app's assets
// (assets/emotion/<group>/config.xml).
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetsConfigsStragedy implements IConfigsStragedy {
    @Override
    public String[] getConfigs(Context pContext) {
        List<String> names = new ArrayList<>();
        try {
            String[] dirs = pContext.getAssets().list(ConfigDirs.ASSETS);
            if (dirs != null) {
                for (String entry : dirs) {
                    // (some hosts list the files below the folder: their first folder is the group's)
                    String dir = entry.contains("/") ? entry.substring(0, entry.indexOf('/')) : entry;
                    if (names.contains(dir)) {
                        continue;
                    }
                    try {
                        InputStream in = pContext.getAssets().open(ConfigDirs.ASSETS + "/" + dir + "/" + ConfigDirs.CONFIG);
                        in.close();
                        names.add(dir);
                    } catch (IOException noConfig) {
                        // a folder of the assets that is no emotion group
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return names.isEmpty() ? null : names.toArray(new String[names.size()]);
    }
}
