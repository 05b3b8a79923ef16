/*
 * A message view part. createView builds it, onBindData fills it with a message and onRecycle
 * releases it. It also supplies its own long-press menu entries and click listener.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import java.util.List;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface ISubView {

    View createView(Context context, boolean isSender);

    void onBindData(ISDPMessage iSDPMessage);

    List<IChatListLongClickMenu> getSupportLongClickMenu();

    void onRecycle();

    View.OnClickListener getClickListener();
}
