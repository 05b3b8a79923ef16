package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.view.View;

/**
 * One entry of the menu shown on a long click on a conversation of the list.
 */
public interface IRecentConversationLongClickMenu {
    String getLabel(Context context);

    void onClick(View view);
}
