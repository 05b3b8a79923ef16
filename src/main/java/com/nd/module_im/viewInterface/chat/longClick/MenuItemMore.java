/*
 * Long-press menu entry that switches the chat list into multi-select: a click calls the
 * MultiCheckCallback, which has to be registered through setMultiCallback first. Every instance
 * equals every other instance, and the hash comes from the class name, so a menu list or set holds
 * at most one of these entries.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 长按item菜单：多选
 */
public class MenuItemMore extends MenuItemQuitUserCheck{
    private MultiCheckCallback mCallback;

    public MenuItemMore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_item_menu_more);
    }

    public void setMultiCallback(MultiCheckCallback callback){
        mCallback = callback;
    }

    @Override
    public void doOnAllowClick(Context context, ISDPMessage message) {
        // Nothing happens unless the context is an Activity and a callback has been registered.
        if(context instanceof Activity && mCallback != null){
            mCallback.openMultiCheck();
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_multiple;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof  MenuItemMore){
            return true;
        }else{
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

}
