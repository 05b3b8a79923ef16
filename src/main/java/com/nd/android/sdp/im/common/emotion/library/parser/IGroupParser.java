package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;

/**
 * Reads the group element of an emotion group's config; null when there is no config or it can't be read.
 */
public interface IGroupParser {
    OrderedGroup parse(Context pContext, String pDirName, IConfigFileStragedy pFileStragedy);
}
