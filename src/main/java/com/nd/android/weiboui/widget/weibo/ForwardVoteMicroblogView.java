/*
 * Adds the root post's vote to a repost view. A VoteExtensionView is built inside the shared
 * forward area and is bound after the parent resolves the root post.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public final class ForwardVoteMicroblogView extends ForwardMicroblogView {

	private VoteExtensionView voteContentView;

	public ForwardVoteMicroblogView(Context context,ViewConfig viewConfig) {
		super(context,viewConfig);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initViews2() {
		super.initViews2();
		voteContentView = new VoteExtensionView(context, getForwardDynamicRoot());
	}

	@Override
	protected void refreshExtra() {
		super.refreshExtra();
		// The view config is passed along with the root, so the vote follows the same display
		// settings as the rest of the item.
		voteContentView.bind(rooMicroblog,viewConfig);

	}

}
