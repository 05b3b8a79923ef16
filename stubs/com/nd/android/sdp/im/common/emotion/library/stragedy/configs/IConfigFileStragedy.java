// Stand-in for the emotion library's config strategies (package absent from the sources): opens the config file of one emotion
// group.
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import java.io.IOException;
import java.io.InputStream;

public interface IConfigFileStragedy {
    /** The group's config.xml, or null when it has none. */
    InputStream getConfig() throws IOException;
}
