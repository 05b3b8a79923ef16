/*
 * Default IGroupRequestFactory: every obtain method returns a newly built object, so no builder is
 * pooled or shared between requests, and a caller may keep or change the one it gets without
 * affecting later calls.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatarBuilder;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

/**
 * 每次给出新的请求构造
 */
public final class DefaultGroupRequestFactory implements IGroupRequestFactory {

    @Override
    public GroupRequestBuilder obtainGroupRequestBuilder() {
        return new GroupRequestBuilder();
    }

    @Override
    public DefaultNicknameBuilder obtainNameBuilder() {
        return new DefaultNicknameBuilder();
    }

    @Override
    public DefaultAvatarBuilder obtainAvatarBuilder() {
        return new DefaultAvatarBuilder();
    }
}
