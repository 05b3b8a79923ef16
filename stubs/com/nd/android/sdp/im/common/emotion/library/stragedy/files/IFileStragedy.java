// Stand-in for the emotion library's file strategies (package absent from the sources): where the pictures of an emotion group
// are.
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

public interface IFileStragedy {
    /** The picture file of the group's directory, as "assets://..." or a file path. */
    String getFilePath(Context pContext, String pDirName, String pFileName);
}
