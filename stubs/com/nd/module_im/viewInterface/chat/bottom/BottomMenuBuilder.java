/*
 * Stand-in for the IM module's bottom menu builder (com.nd.module_im.viewInterface.chat.bottom, absent
 * from the sources): the list of bottom bar functions a chat page (the customer service chat) turns on.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import android.net.Uri;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Camera;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Collection;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_File;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_NetDisk;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Scrawl;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_SmallVideo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Writing;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Action1;

/** The functions in the order they are turned on. */
public class BottomMenuBuilder {
    private final List<IBottomFunction> mFunctions = new ArrayList<>();

    public BottomMenuBuilder enableSmallVideo() {
        mFunctions.add(new BottomFunction_SmallVideo());
        return this;
    }

    public BottomMenuBuilder enableCamera(Action1<Uri> cameraAction) {
        mFunctions.add(new BottomFunction_Camera(cameraAction));
        return this;
    }

    public BottomMenuBuilder enablePhoto() {
        mFunctions.add(new BottomFunction_Photo());
        return this;
    }

    public BottomMenuBuilder enableFile() {
        mFunctions.add(new BottomFunction_File());
        return this;
    }

    public BottomMenuBuilder enableWriting() {
        mFunctions.add(new BottomFunction_Writing());
        return this;
    }

    public BottomMenuBuilder enableScrawl() {
        mFunctions.add(new BottomFunction_Scrawl());
        return this;
    }

    public BottomMenuBuilder enableNetDisk(IConversation conversation) {
        mFunctions.add(new BottomFunction_NetDisk(conversation));
        return this;
    }

    public BottomMenuBuilder enableCollection() {
        mFunctions.add(new BottomFunction_Collection());
        return this;
    }

    public List<IBottomFunction> build() {
        return new ArrayList<>(mFunctions);
    }
}
