package com.nd.android.sdp.im.common.emotion.library.getter.group;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.getter.GroupGetterResult;

/**
 * Gives the emotion groups of the panel in their order, with how many of them are built in.
 */
public interface IGroupGetter {
    GroupGetterResult getGroups(Context pContext);
}
