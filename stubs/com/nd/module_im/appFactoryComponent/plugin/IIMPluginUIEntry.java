/*
 * Stands in for the IM module's UI plug-in entry interface (com.nd.module_im.appFactoryComponent.plugin),
 * absent from the sources: a feature that hooks its pages, events and views into the IM component
 * when the component starts (the chat room's ChatRoomFunction).
 */
package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

public interface IIMPluginUIEntry {
    void init(Context context);

    /** Undoes what init hooked in (the IM component stops); nothing by default. */
    default void clear() {
    }
}
