/*
 * Shows one collapsed group of posts from a single user as an avatar, that user's name and a hint
 * saying how many more posts are folded. setMicroblog stores the post and its fold info and fills
 * the three views. onClick reads those same fields, so a post with non-null fold info must be
 * bound before the avatar or container is tapped. Tapping the avatar opens the user's home page,
 * but only when the view config allows avatar clicks. Tapping the container opens the folded list
 * for the post's current scope.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;

public class FoldWeiboView extends RelativeLayout implements View.OnClickListener ,MicroblogViewFactory.MicroblogView2{

	private Context context;

	private ImageView avatarView;
	private TextView nameView;
	private TextView hintView;
	private RelativeLayout foldContainer;

	/**
	 * Stays null until setMicroblog receives a post with fold info, and onClick dereferences it.
	 */
	MicroblogInfoExt microblog;
	ViewConfig viewConfig;
	MicroblogFoldInfo foldInfo;

	public FoldWeiboView(Context context,ViewConfig viewConfig) {
		super(context);
		this.context = context;
		this.viewConfig = viewConfig;
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void initViews(){
		// Inflating with this as the root and attach set to true makes the layout's views children
		// of this RelativeLayout, so findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.weibo_item_fold_info, this,true);
		avatarView = (ImageView) findViewById(R.id.ivAvatar);
		nameView = (TextView) findViewById(R.id.tvName);
		hintView = (TextView) findViewById(R.id.tvHint);
		foldContainer = (RelativeLayout) findViewById(R.id.fold_container);

		avatarView.setOnClickListener(this);
		foldContainer.setOnClickListener(this);
	}
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setMicroblog(MicroblogInfoExt microblog) {
		// A null post, or a post without fold info, leaves the views and fields as the previous
		// bind left them.
		if(microblog != null && microblog.getFold() != null){
			this.microblog = microblog;
			foldInfo = microblog.getFold();
			long uid = foldInfo.getUid();
			ContentServiceAvatarManager.displayAvatar(uid, avatarView);
			UserAdapterHelper.displayUser(uid, nameView);
			// The count includes the post that stays visible, so one is subtracted. A count of 5
			// shows "4", and a count of 21 gives 20, which is above 19 and shows "19+".
			int foldCount = foldInfo.getCount()-1;
			if(foldCount> 19){
				hintView.setText(context.getResources().getString(R.string.weibo_item_fold_hint,"19+"));
			}else{
				hintView.setText(context.getResources().getString(R.string.weibo_item_fold_hint,String.valueOf(foldCount)));
			}
		}

	}

	@Override
	public void onPraiseCountChanged(int oldPraiseCnt, int newPraiseCnt) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.ivAvatar){
			if(viewConfig.isCanClickAvatar){
				WeiboActivityUtils.openHomePage(context, microblog.getFold().getUid());
			}
		}else if(id==R.id.fold_container){
			WeiboActivityUtils.openMicroblogFold(context, microblog.getCurrentScope(),foldInfo);
		}
	}
}
