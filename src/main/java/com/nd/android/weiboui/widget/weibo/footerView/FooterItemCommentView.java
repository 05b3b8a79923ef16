/*
 * Footer button for comments on a bound microblog: label and icon come from resources, the count
 * is the comment counter, and a click opens either the comment page or the detail page. The click
 * is gated by an RbacCheck annotation and reads the microblog bound through bindMicroblog plus the
 * base class's viewConfig. Binding also swaps the icon to a forbidden variant when commenting is
 * switched off.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

/**
 * 评论按钮控件
 */
public final class FooterItemCommentView extends FooterItemBaseView {

	public FooterItemCommentView(Context context) {
		super(context);
	}

	@Override
	String getLabel() {
		return context.getString(R.string.weibo_comment);
	}

	@Override
	int getIconRes() {
		return R.drawable.social_weibo_icon_comments;
	}

	@Override
	long getCount2() {
		// A missing counter reports 0 instead of failing.
		return (microblog.getObjectCount() != null) ? microblog.getObjectCount().getComment() : 0;
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_comment_button", componentId = "com.nd.social.weibo")
    @Override
    void onFooterItemClick() {

		CmtIrtObjectCounter counter = microblog.getObjectCount();
		int replyNum = counter == null ? 0 : counter.getComment(); // 评论数
		// With no comments and commenting switched off there is nothing to read or add, so the
		// click does nothing; a null counter counts as zero but still lets the click through.
		if (replyNum == 0 && counter != null && !counter.isCommentSwitch()) {
			return;
		}

		// Zero comments, e.g. a null counter or getComment() of 0, opens the comment page
		// directly; any positive count, e.g. 3, opens the detail page instead.
		if (replyNum == 0) {
			WeiboActivityUtils.openCommentPageWithBiz(context, microblog, null, null, viewConfig.bizContextId);
		} else {
			WeiboActivityUtils.openMicroblogDetailWithConfig(context, microblog, true, false, viewConfig);
		}
	}

	@Override
	public void bindMicroblog(MicroblogInfoExt microblog) {
		super.bindMicroblog(microblog);

		// Like getCount2, a missing object counter falls back to the default icon.
		CmtIrtObjectCounter counter = microblog.getObjectCount();
		iconView.setImageResource((counter == null || counter.isCommentSwitch()) ?
		        R.drawable.social_weibo_icon_comments
		        : R.drawable.social_weibo_list_icon_comments_forbid);
	}
}
