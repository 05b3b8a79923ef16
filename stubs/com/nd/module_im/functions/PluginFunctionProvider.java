// Stand-in for the IM module's plug-in function lookup (com.nd.module_im.functions), absent from the sources: the
// functions other components offer to the chat, found through the service list; null when none offers one.
package com.nd.module_im.functions;

import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.Iterator;

public final class PluginFunctionProvider {
    private PluginFunctionProvider() {
    }

    private static <T> T first(Class<T> type) {
        Iterator<T> it = AnnotationServiceLoader.load(type).iterator();
        return it.hasNext() ? it.next() : null;
    }

    /** The chat intimacy (chat level, bonus) function, or null. */
    public static IChatIntimacyFunction getChatIntimacyFunction() {
        return first(IChatIntimacyFunction.class);
    }

    /** The chat animation function, or null. */
    public static IChatAnimationFunction getChatAnimationFunction() {
        return first(IChatAnimationFunction.class);
    }

    /** The group ad function (ads in group chats), or null. */
    public static IGroupAdFunction getGroupAdFunction() {
        return first(IGroupAdFunction.class);
    }

    /** The chat page skin function (birthday, festival, friend themes), or null. */
    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        return first(IChatActivitySkinFunction.class);
    }
}
