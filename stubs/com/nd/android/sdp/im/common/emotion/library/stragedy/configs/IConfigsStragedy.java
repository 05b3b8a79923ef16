// Stand-in for the emotion library's config strategies (package absent from the sources): lists the emotion groups of one place
// (the app's assets, the preset files, the sdcard) by the names of their directories.
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

public interface IConfigsStragedy {
    /** The directory names of the groups that have a config file there; null when there are none. */
    String[] getConfigs(Context pContext);
}
