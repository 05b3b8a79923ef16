/*
 * Shows the host's live chat room as a read-only list, with light message and status colours, no
 * empty-state styling, and the visitor nickname prefix from the push config.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.YLSmartLiveChatFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.smartcan.accountclient.UCManager;

public class EntertainmentLivePushChatFragment extends YLSmartLiveChatFragment {

	public EntertainmentLivePushChatFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MODE getLayoutMode() {
		return MODE.READ_MODE;
	}

	@Override
	public ChatFragmentAttr getChatFragmentAttr() {
		return new ChatFragmentAttr.Builder()
				.serverStatusBgColorRes(0)
				.serverStatusTextColorRes(R.color.color7)
				.emptyLayoutBgRes(0)
				.emptyLayoutIconRes(0)
				.emptyLayoutTipColorRes(0)
				.listNameTextColorRes(R.color.color7)
				.listMsgTextColorRes(R.color.color7)
				.nickNamePrefix(SmartLivePushComConfig.getsSmartLiveVisitorNicknamePrefix())
				.build();
	}

	@Override
	public String IGetAnchorId() {
		return "" + UCManager.getInstance().getCurrentUserId();
	}
}
