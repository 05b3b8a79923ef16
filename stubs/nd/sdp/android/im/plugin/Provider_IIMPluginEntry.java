/*
 * Stands in for the generated service list of the IM SDK's plug-in entries IIMPluginEntry (the build step that
 * writes Provider_* lists is not part of this project): the chat-room SDK's entry.
 */
package nd.sdp.android.im.plugin;

import com.nd.android.im.chatroom_sdk.ChatRoomSdkEntry;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IIMPluginEntry implements IServiceProvider<IIMPluginEntry> {
    @Override
    public Collection<Class<? extends IIMPluginEntry>> provide() {
        return Arrays.<Class<? extends IIMPluginEntry>>asList(ChatRoomSdkEntry.class);
    }
}
