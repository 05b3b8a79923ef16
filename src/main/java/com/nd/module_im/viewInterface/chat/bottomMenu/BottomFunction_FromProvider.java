/*
 * Builds a bottom bar function from values another component supplies. The title and icon resource
 * ids become the label and icon, and the component id serves as the server config code. The url
 * and conversation go to BottomFunction_DynChatInput, whose click passes them to the
 * TypeClickListener.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A bottom bar function that another component offers (BottomFunctionProviderData).
 */
public class BottomFunction_FromProvider extends BottomFunction_DynChatInput {
    private final String mComponentId;
    private final int mIconResId;
    private final int mTitleResId;

    public BottomFunction_FromProvider(String componentId, int iconResId, int titleResId, String url,
                                       IConversation conversation, TypeClickListener listener) {
        super(url, conversation, listener);
        mComponentId = componentId;
        mIconResId = iconResId;
        mTitleResId = titleResId;
    }

    public String getUrl() {
        // Returns the same value as getUri, under the name of the provider data's Url field.
        return getUri();
    }

    @Override
    public String getLabel(Context context) {
        // The title id must be a string resource of this app; otherwise getString throws
        // Resources.NotFoundException.
        return context.getString(mTitleResId);
    }

    @Override
    public int getAppResId() {
        return mIconResId;
    }

    @Override
    public String getServerConfigCode() {
        return mComponentId;
    }
}
