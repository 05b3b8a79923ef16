/*
 * Stands in for the generated service list of IIMPluginUIEntry (the build step that writes
 * Provider_* lists from @Service annotations is not part of this project): the chat room's entry.
 */
package com.nd.module_im.appFactoryComponent.plugin;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomFunction;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IIMPluginUIEntry implements IServiceProvider<IIMPluginUIEntry> {
    @Override
    public Collection<Class<? extends IIMPluginUIEntry>> provide() {
        return Arrays.<Class<? extends IIMPluginUIEntry>>asList(ChatRoomFunction.class);
    }
}
