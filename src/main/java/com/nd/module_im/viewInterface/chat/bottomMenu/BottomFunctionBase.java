package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

/**
 * A function of the chat's bottom bar: its label and icon, what a click does, and the code by
 * which the server's configuration turns it on or off.
 */
public abstract class BottomFunctionBase implements IBottomFunction {
    public abstract String getLabel(Context context);

    public abstract int getAppResId();

    public abstract void onClick(Context context);

    public abstract String getServerConfigCode();
}
