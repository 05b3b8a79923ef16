/*
 * Hands out the builders a group view request needs: one for the request itself, plus one each for
 * the default nickname and default avatar.
 */
package com.nd.sdp.userinfoview.group;

import com.nd.sdp.userinfoview.single.default_params.DefaultAvatarBuilder;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

/**
 * 请求及默认参数的构造
 */
public interface IGroupRequestFactory {

    GroupRequestBuilder obtainGroupRequestBuilder();

    DefaultNicknameBuilder obtainNameBuilder();

    DefaultAvatarBuilder obtainAvatarBuilder();
}
