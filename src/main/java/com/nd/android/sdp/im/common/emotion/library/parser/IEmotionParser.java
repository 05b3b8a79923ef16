package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;

/**
 * Reads an emotion group's config with its emotions; null when there is no config or it can't be read.
 */
public interface IEmotionParser {
    Group parse(Context pContext, String pDirName, IConfigFileStragedy pFileStragedy);
}
