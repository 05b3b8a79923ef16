package com.nd.module_im.im.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.IRecvListProvider;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;

import java.util.List;

/**
 * The "put on top" / "cancel top" long-click item of a recent conversation that the user can put on
 * top by hand (a folded group of conversations such as the service accounts).
 */
public final class RetopHelper {
    private RetopHelper() {
    }

    public static void appendMoveTopUp(List<IRecentConversationLongClickMenu> menus, final IManualTopRecvItem item,
                                       final IRecentConversation conversation,
                                       @Nullable final IRecvListProvider provider) {
        if (menus == null || item == null) {
            return;
        }
        menus.add(new IRecentConversationLongClickMenu() {
            @Override
            public String getLabel(Context context) {
                return context.getString(item.getTopTime() > 0 ? R.string.im_chat_recent_conversation_up_cancel
                        : R.string.im_chat_recent_conversation_up);
            }

            @Override
            public void onClick(View view) {
                item.setTopTime(item.getTopTime() > 0 ? 0 : System.currentTimeMillis());
                if (provider != null) {
                    provider.refreshRecvList();
                }
            }
        });
    }
}
