/*
 * Builds a one-to-one chat's bottom-bar functions as an Observable that emits one list and
 * completes. The fixed part is picture, small video and file. The net disk entry and the functions
 * other components register for one-to-one chats follow, in that order, only when the info
 * provider has a conversation.
 */
package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatP2PFragmentInfoProvider;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunctionDynUtils;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_File;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_NetDisk;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_SmallVideo;
import com.nd.module_im.viewInterface.chat.bottomMenu.ChatEntityType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Bottom functions of a one-to-one chat: picture, small video and net disk, then those that other
 * components offer for one-to-one chats.
 */
public class P2PBottomFunctionCreator implements IBottomFunctionCreator {
    /**
     * Read at each subscription, so the conversation and the dynamic-function click listener are
     * those present when the list is built.
     */
    private final IChatP2PFragmentInfoProvider mInfoProvider;

    public P2PBottomFunctionCreator(IChatP2PFragmentInfoProvider infoProvider) {
        mInfoProvider = infoProvider;
    }

    @Override
    public Observable<List<IBottomFunction>> create() {
        return Observable.create(new Observable.OnSubscribe<List<IBottomFunction>>() {
            @Override
            public void call(Subscriber<? super List<IBottomFunction>> subscriber) {
                List<IBottomFunction> functions = new ArrayList<IBottomFunction>();
                functions.add(new BottomFunction_Photo());
                functions.add(new BottomFunction_SmallVideo());
                functions.add(new BottomFunction_File());
                // Both the net disk entry and BottomFunctionDynUtils need the conversation, so
                // without it the bar keeps only the three built-in functions.
                if (mInfoProvider.getConversation() != null) {
                    functions.add(new BottomFunction_NetDisk(mInfoProvider.getConversation()));
                    functions.addAll(BottomFunctionDynUtils.createFunctions(ChatEntityType.P2P,
                            mInfoProvider.getConversation(), mInfoProvider.getDynClickListener()));
                }
                // Emits a fresh list for each subscription and completes, on the subscribing
                // thread.
                subscriber.onNext(functions);
                subscriber.onCompleted();
            }
        });
    }
}
