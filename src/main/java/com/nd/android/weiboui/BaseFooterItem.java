/*
 * Base for footer buttons on a comment: it inflates an icon-and-count layout, sets the subclass
 * icon, and sends clicks on the whole view to onClick2. Binding a comment through bind immediately
 * reads the subclass getCount and updates the count label, so getCount must cope with the comment
 * just stored.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.footerView.FooterBar;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseFooterItem implements FooterItem2 {
	protected View rootView;
	protected ImageView iconView;
	protected TextView countView;
	protected MicroblogCommentExt comment;
	protected Context context;
	protected boolean pressed = false;

	protected FooterBar.FooterCallback callback;

	public BaseFooterItem(Context context) {
		this.context = context;
		View inflate = View.inflate(context, R.layout.weibo_layout_footer_item_view, null);
		bindViews(inflate);
		bindRootView(inflate);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void bindViews(View view) {
		iconView = (ImageView) view.findViewById(R.id.iv_footer_icon);
		countView = (TextView) view.findViewById(R.id.tv_footer_count);

		iconView.setImageResource(getIconRes());
	}

	protected void bindRootView(View view) {
		// Unlike the action-item base, a null view is ignored here, leaving rootView null.
		if (view == null)
			return;
		rootView = view;
		rootView.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onClick2();
			}
		});
	}

	/**
	 * Replacing the icon or count view redirects later setCount and setPressed calls to the new
	 * view; a null count view makes setCount skip.
	 */
	protected void setIconView(ImageView imageView) {
		iconView = imageView;
	}

	protected void setCountView(TextView tv) {
		countView = tv;
	}

	@Override
	public void bind(MicroblogCommentExt commentExt) {
		this.comment = commentExt;
		setCount(getCount());
	}

	public void setCount(long num) {
		if (countView == null)
			return;
		// Only positive counts are shown, formatted by WeiboUiUtils; zero or negative hides the
		// label with GONE so it takes no space.
		if (num > 0) {
			countView.setVisibility(View.VISIBLE);
			countView.setText(WeiboUiUtils.formatCount(num));
		} else {
			countView.setVisibility(View.GONE);
		}
	}

	public void setPressed(boolean pressed) {
		if (iconView == null)
			return;
	}

	@Override
	public View getRootView() {
		return rootView;
	}

	abstract String getTitle();

	abstract int getIconRes();

	abstract long getCount();

	abstract void onClick2();

}
