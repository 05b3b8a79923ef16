package com.nd.android.im.extend.interfaces.view;

import android.content.Context;

public interface ISubViewCreator {

    String getContentType();

    /** The view of one message of this content type, for the sender's or the receiver's side. */
    ISubView createSubView(Context context, boolean isSender);
}
