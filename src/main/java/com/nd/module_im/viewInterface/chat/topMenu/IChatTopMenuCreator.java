package com.nd.module_im.viewInterface.chat.topMenu;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Makes the menus a chat page shows in its title bar.
 */
public interface IChatTopMenuCreator {

    /** The chat page's top menus, in the order they are shown. */
    @NonNull
    List<IChatTopMenu> create();
}
