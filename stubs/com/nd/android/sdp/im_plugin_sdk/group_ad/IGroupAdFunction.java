// Stand-in for com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk.group_ad;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;

public interface IGroupAdFunction {

    void onUserInteraction(ChatFragment chatFragment);

    void initObserver(ChatFragment_Group chatFragment_Group);

    /** After the group chat's checks passed without a tip: the ad may show for the group. */
    void afterCheckNoTip(android.support.v4.app.FragmentActivity activity, ChatFragment_Group chatFragment_Group, String groupId);
}
