/*
 * Builds a group chat's bottom-bar functions as an Observable that emits one list and completes.
 * The built-in part comes from createBuiltInBottomFunctions, which subclasses may override, and
 * getChatType names the kind of group. create() then appends the net disk entry and the functions
 * other components register for group chats, but only once the info provider has a conversation.
 */
package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatGroupFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.ChatType;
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
 * Bottom functions of a group chat: picture, small video and net disk, then those that other components
 * offer for group chats. Kinds of group chat leave some out (createBuiltInBottomFunctions).
 */
public class BaseGroupBottomFunctionCreator implements IBottomFunctionCreator {
    /**
     * Gives the conversation and the click listener for dynamic functions. It is read at each
     * subscription, not at construction, so a conversation that arrives later is still picked up.
     */
    protected final IChatGroupFragmentInfoProvider mInfoProvider;

    public BaseGroupBottomFunctionCreator(IChatGroupFragmentInfoProvider infoProvider) {
        mInfoProvider = infoProvider;
    }

    protected List<IBottomFunction> createBuiltInBottomFunctions() {
        List<IBottomFunction> functions = new ArrayList<IBottomFunction>();
        functions.add(new BottomFunction_Photo());
        functions.add(new BottomFunction_SmallVideo());
        functions.add(new BottomFunction_File());
        return functions;
    }

    public ChatType getChatType() {
        return ChatType.Group;
    }

    @Override
    public Observable<List<IBottomFunction>> create() {
        return Observable.create(new Observable.OnSubscribe<List<IBottomFunction>>() {
            @Override
            public void call(Subscriber<? super List<IBottomFunction>> subscriber) {
                // The built-in list is copied so that the entries appended below never change a
                // list an override returns.
                List<IBottomFunction> functions = new ArrayList<IBottomFunction>(createBuiltInBottomFunctions());
                // Without a conversation only the built-in functions remain, because both the net
                // disk entry and the component functions need it.
                if (mInfoProvider.getConversation() != null) {
                    functions.add(new BottomFunction_NetDisk(mInfoProvider.getConversation()));
                    functions.addAll(BottomFunctionDynUtils.createFunctions(ChatEntityType.Group,
                            mInfoProvider.getConversation(), mInfoProvider.getDynClickListener()));
                }
                // Emits once and completes on the subscribing thread, and each subscription builds
                // a new list.
                subscriber.onNext(functions);
                subscriber.onCompleted();
            }
        });
    }
}
