// Stand-in for the IM plugin contract of the chat list items' life cycle (absent from the sources): a plugin
// (listed in the manifest's "im_lifecycle_chat_item" or as a service) that hears when an item shows a
// message and when its view is recycled.
package com.nd.module_im.plugin.lifecycle;

import com.nd.android.im.extend.interfaces.context.IContext;

public interface IChatItemLifeCycle {
    void onItemViewBind(IContext context);

    void onViewRecycled(IContext context);
}
