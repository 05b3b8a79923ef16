package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;

import java.util.LinkedHashMap;

/**
 * Gives the emotion groups of the panel in their order, by id.
 */
public interface IGroupGetter {
    LinkedHashMap<String, OrderedGroup> getGroups(Context pContext);
}
