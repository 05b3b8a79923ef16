package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Opens the detail page of the service account of a conversation (page psp_info of the
 * public-number component, which is not part of this app: then nothing opens).
 */
public class RecentConversationMenu_Detail implements IRecentConversationLongClickMenu {
    static final String PAGE = "cmp://com.nd.sdp.component.publicnumber/psp_info?psp_id=";

    private final OfficialAccountDetail mAccount;

    public RecentConversationMenu_Detail(OfficialAccountDetail account) {
        mAccount = account;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_recent_conversation_detail);
    }

    @Override
    public void onClick(View view) {
        Object id = mAccount.getPsp_id();
        AppFactory.instance().goPage(view.getContext(), PAGE + id);
    }
}
