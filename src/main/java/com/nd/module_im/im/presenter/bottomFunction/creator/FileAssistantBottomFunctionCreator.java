/*
 * Builds the bottom-bar functions of the chat with the file assistant as an Observable of a single
 * list. Picture, small video and file are always included, and net disk is added once the info
 * provider has a conversation. Unlike the one-to-one and group creators, it adds no functions from
 * other components.
 */
package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatP2PFragmentInfoProvider;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_File;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_NetDisk;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_SmallVideo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * Bottom functions of the chat with the file assistant: picture, small video, local file and net disk file.
 */
public class FileAssistantBottomFunctionCreator implements IBottomFunctionCreator {
    private final IChatP2PFragmentInfoProvider mInfoProvider;

    public FileAssistantBottomFunctionCreator(IChatP2PFragmentInfoProvider infoProvider) {
        mInfoProvider = infoProvider;
    }

    @Override
    public Observable<List<IBottomFunction>> create() {
        // defer runs the body at each subscription, so the conversation is read then rather than
        // when create() is called, and each subscriber gets its own list.
        return Observable.defer(new Func0<Observable<List<IBottomFunction>>>() {
            @Override
            public Observable<List<IBottomFunction>> call() {
                List<IBottomFunction> functions = new ArrayList<IBottomFunction>();
                functions.add(new BottomFunction_Photo());
                functions.add(new BottomFunction_SmallVideo());
                functions.add(new BottomFunction_File());
                // Net disk needs the conversation, so it is left out while there is none.
                if (mInfoProvider.getConversation() != null) {
                    functions.add(new BottomFunction_NetDisk(mInfoProvider.getConversation()));
                }
                return Observable.just(functions);
            }
        });
    }
}
