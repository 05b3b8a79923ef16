/*
 * Builds the top menu of a one-to-one chat as an Observable that, on each subscription, emits a
 * new list of four entries and completes. The entries come in fixed order: history, pictures,
 * files, then settings.
 */
package com.nd.module_im.im.presenter.topMenu;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_History;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Picture;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Top menu of a one-to-one chat: history, pictures, files, then the chat's settings.
 */
public class P2PChatTopMenuCreator implements ITopMenuCreator {
    @Override
    public Observable<List<IChatTopMenu>> create() {
        return Observable.create(new Observable.OnSubscribe<List<IChatTopMenu>>() {
            @Override
            public void call(Subscriber<? super List<IChatTopMenu>> subscriber) {
                List<IChatTopMenu> chatTopMenus = new ArrayList<IChatTopMenu>();
                chatTopMenus.add(new ChatTopMenu_P2P_History());
                chatTopMenus.add(new ChatTopMenu_P2P_Picture());
                chatTopMenus.add(new ChatTopMenu_P2P_File());
                chatTopMenus.add(new ChatTopMenu_P2P_Setting());
                // The list needs no chat data, so every subscription yields the same four entries,
                // built on the subscribing thread.
                subscriber.onNext(chatTopMenus);
                subscriber.onCompleted();
            }
        });
    }
}
