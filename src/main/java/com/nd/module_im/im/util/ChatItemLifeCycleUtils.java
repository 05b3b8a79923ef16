/*
 * Forwards a chat list item's bind and recycle events to every lifecycle listener in a set,
 * passing the item's context. A null set or a null context makes either call do nothing.
 */
package com.nd.module_im.im.util;

import com.nd.android.im.extend.interfaces.context.IContext;
import com.nd.module_im.plugin.lifecycle.IChatItemLifeCycle;

import java.util.Set;

public class ChatItemLifeCycleUtils {

    public static <T extends IChatItemLifeCycle> void onBindViewHolder(Set<T> lifeCycleSet, IContext context) {

        if (lifeCycleSet == null || context == null) {
            return;
        }

        // Listeners are called in the set's own iteration order.
        for (T lifeCycle : lifeCycleSet) {
            lifeCycle.onItemViewBind(context);
        }
    }

    public static <T extends IChatItemLifeCycle> void onViewRecycled(Set<T> lifeCycleSet, IContext context) {

        if (lifeCycleSet == null || context == null) {
            return;
        }

        for (T lifeCycle : lifeCycleSet) {
            lifeCycle.onViewRecycled(context);
        }
    }
}
