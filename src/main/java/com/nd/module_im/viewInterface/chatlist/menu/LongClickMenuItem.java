package com.nd.module_im.viewInterface.chatlist.menu;

import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;

/**
 * One entry of the long-click menu of a folded conversation row (label, what a tap does).
 */
public interface LongClickMenuItem extends IRecentConversationLongClickMenu {
}
