/*
 * Builds the top-menu list for a group chat as an Observable that emits one freshly assembled list
 * per subscription and then completes. The order is fixed: the notice entry, then the file entry,
 * then entries from every IChatTopMenuCreator_GRP service that AnnotationServiceLoader finds,
 * converted by ChatTopMenu_GRP_SPI.createByList, and finally the setting entry. This keeps plug-in
 * items between the built-in ones and the setting entry last.
 */
package com.nd.module_im.im.presenter.topMenu;

import com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenuCreator_GRP;
import com.nd.module_im.im.presenter.impl.ChatTopMenu_GRP_SPI;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Notice;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DefaultGroupTopMenuCreator implements ITopMenuCreator {
    @Override
    public Observable<List<IChatTopMenu>> create() {
        // The work runs inside OnSubscribe, so nothing is built until someone subscribes, and the
        // service lookup runs again for each subscriber.
        return Observable.create(new Observable.OnSubscribe<List<IChatTopMenu>>() {
            @Override
            public void call(Subscriber<? super List<IChatTopMenu>> subscriber) {
                List<IChatTopMenu> chatTopMenus = new ArrayList<>();

                //群公告
                chatTopMenus.add(new ChatTopMenu_GRP_Notice());
                //群文件
                chatTopMenus.add(new ChatTopMenu_GRP_File());

                // Each creator's items are appended in the order the loader's iterator returns
                // them; with no services found, the list holds only the three built-in entries.
                Iterator<IChatTopMenuCreator_GRP> iterator = AnnotationServiceLoader.load(IChatTopMenuCreator_GRP.class).iterator();
                while (iterator.hasNext()) {
                    IChatTopMenuCreator_GRP creator = iterator.next();
                    chatTopMenus.addAll(ChatTopMenu_GRP_SPI.createByList(creator.create()));
                }

                //设置
                chatTopMenus.add(new ChatTopMenu_GRP_Setting());

                subscriber.onNext(chatTopMenus);
                subscriber.onCompleted();

            }
        });
    }
}
