// Stand-in for the IM module's sender-name rule of a chat item (package absent from the first commit), written from
// its callers: BaseItemPresenter asks it whether a message's item shows the sender's name; the chat room registers
// its own rule with ShowNameStrategyFactory.
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IShowNameStrategy {

    /** Whether the item of the message shows its sender's name. */
    boolean isShowName(ISDPMessage message);
}
