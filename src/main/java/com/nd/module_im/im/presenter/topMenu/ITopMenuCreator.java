package com.nd.module_im.im.presenter.topMenu;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.List;

import rx.Observable;

/**
 * Makes the entries of a chat's top menu.
 */
public interface ITopMenuCreator {
    Observable<List<IChatTopMenu>> create();
}
