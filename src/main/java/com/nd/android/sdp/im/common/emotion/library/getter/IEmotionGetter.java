/*
 * Two lookups: every group for a context, or a single group found by its id.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;

import java.util.List;

/**
 * Gives emotion groups with their emotions.
 */
public interface IEmotionGetter {
    List<Group> getEmotionGroups(Context pContext);

    Group getEmotionGroupByGroupId(Context pContext, String pGroupId);
}
