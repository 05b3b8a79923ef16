// Stand-in for the IM plugin service contracts (com.nd.module_im.plugin.service, absent from the sources): a
// plugin that fills the top area of the chat page (a view stub) for its conversation.
package com.nd.module_im.plugin.service;

import android.support.v4.app.Fragment;
import android.view.ViewStub;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatFragmentTopPluginService {
    void inflateAndInitView(Fragment chatFragment, ViewStub stub, IConversation conversation);
}
