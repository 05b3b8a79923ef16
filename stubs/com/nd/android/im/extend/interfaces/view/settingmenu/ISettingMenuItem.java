// Stand-in for the IM extension points (com.nd.android.im.extend.interfaces.view.settingmenu), absent from the
// sources: an item that an extension adds to the options menu of a group chat.
package com.nd.android.im.extend.interfaces.view.settingmenu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface ISettingMenuItem {
    /** Adds the item to the menu and returns it; null adds nothing. */
    MenuItem getItem(Activity activity, Menu menu, MenuInflater inflater);

    void onClick(Activity activity, Menu menu);
}
