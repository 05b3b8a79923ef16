package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A bottom bar function that opens a page (its uri) for the conversation; how the page is opened
 * depends on the kind of chat (TypeClickListener).
 */
public abstract class BottomFunction_DynChatInput extends BottomFunctionBase {
    private final String mUri;
    private final IConversation mConversation;
    private final TypeClickListener mTypeClickListener;

    protected BottomFunction_DynChatInput(String uri, IConversation conversation, TypeClickListener listener) {
        mUri = uri;
        mConversation = conversation;
        mTypeClickListener = listener;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public void onClick(Context context) {
        if (mTypeClickListener != null) {
            mTypeClickListener.onClick(context, mUri, mConversation);
        }
    }

    public interface TypeClickListener {
        void onClick(Context context, String url, IConversation conversation);
    }
}
