package com.nd.module_im.im.presenter.topMenu;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Top menu of a burn-after-reading group chat: only the group's settings (no notices, files or
 * other components' entries).
 */
public class BurnGroupTopMenuCreator implements ITopMenuCreator {
    @Override
    public Observable<List<IChatTopMenu>> create() {
        List<IChatTopMenu> menus = new ArrayList<>();
        menus.add(new ChatTopMenu_GRP_Setting());
        return Observable.just(menus);
    }
}
