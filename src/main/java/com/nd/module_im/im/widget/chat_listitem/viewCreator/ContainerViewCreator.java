/*
 * Wraps a view from an ISubViewCreator inside a ChatItemView_Container, so a message type can be
 * supplied as just a sub-view and its type string. createView builds the container for the given
 * side and then adds one sub-view made with the same context and flag. The content type is
 * forwarded from the sub-view creator, and every message is accepted.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.android.im.extend.interfaces.view.ISubViewCreator;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Container;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息布局容器样式构造器
 */
public class ContainerViewCreator implements IMessageViewCreator {
    /**
     * Supplies both the inner view and the content type. It is asked for a new sub-view on each
     * createView call.
     */
    private final ISubViewCreator mSubViewCreator;

    public ContainerViewCreator(ISubViewCreator subViewCreator) {
        mSubViewCreator = subViewCreator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        ChatItemView_Container container = new ChatItemView_Container(context, isSender);
        // The sub-view gets the same isSender value as its container, so both belong to the same
        // side.
        container.addSubView(mSubViewCreator.createSubView(context, isSender));
        return container;
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        return true;
    }

    @NonNull
    @Override
    public String getSupportContentType() {
        return mSubViewCreator.getContentType();
    }

}
