// Stand-in for the IM module's system message item presenter (package absent from the first commit), written from
// its caller (SysMsgViewFactory, which hands the item's view to a system message's custom view class): only the
// item view contract, which nothing in the sources calls a member of.
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

public abstract class BaseSysMsgItemPresenter {

    /** The chat list item that shows a system message. */
    public interface View {
    }
}
