/*
 * A chat list row view bound to one message, with a destroy hook.
 */
package com.nd.android.im.extend.interfaces.view;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatListItemView {

    void setData(ISDPMessage iSDPMessage);

    ISDPMessage getData();

    void destroy();
}
