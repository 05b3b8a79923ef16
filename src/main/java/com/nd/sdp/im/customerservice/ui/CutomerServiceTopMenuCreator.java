/*
 * Supplies the top menu as an Observable that, on each subscription, builds the same four entries
 * (record, image, file, setting) and emits them once, then completes. The presenter passes this
 * class to its base constructor. The list is built on whatever thread subscribes, since no
 * scheduler is set here.
 */
package com.nd.sdp.im.customerservice.ui;

import com.nd.module_im.im.presenter.topMenu.ITopMenuCreator;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuFile;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuImage;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuRecord;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuSetting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 顶部菜单创建器
 */
public class CutomerServiceTopMenuCreator implements ITopMenuCreator {
    @Override
    public Observable<List<IChatTopMenu>> create() {
        return Observable.create(new Observable.OnSubscribe<List<IChatTopMenu>>() {
            @Override
            public void call(Subscriber<? super List<IChatTopMenu>> subscriber) {
                List<IChatTopMenu> menus = new ArrayList<>();
                menus.add(new ChatTopMenuRecord());
                menus.add(new ChatTopMenuImage());
                menus.add(new ChatTopMenuFile());
                menus.add(new ChatTopMenuSetting());

                subscriber.onNext(menus);
                subscriber.onCompleted();
            }
        });
    }
}
