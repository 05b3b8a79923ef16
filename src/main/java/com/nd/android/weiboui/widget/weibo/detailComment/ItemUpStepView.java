/*
 * Renders a comment's footer with a like icon and count plus a tread icon, and handles taps on
 * them. A tap first changes the flag and count on the comment's CmtIrtObjectCounter, then
 * refreshes the icons, plays an animation and an optional floating effect, and logs statistics.
 * Only after that does it hand the change to a CommentPraiseTask or TreadTask. Liking and treading
 * exclude each other: turning one on while the other is set calls the other's toggle to clear it,
 * and that toggle sends its own request. bindComment must run before any tap, since the toggles
 * read the bound comment and its user.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.AsyncTaskHelper;
import com.nd.android.weiboui.CommentPraiseTask;
import com.nd.android.weiboui.StatisticsHelper;
import com.nd.android.weiboui.TreadTask;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

public final class ItemUpStepView extends BaseCommentItemView {
	/**
	 * Event ids passed to EventAspect.statisticsEvent when a like or a tread is turned on; the
	 * cancel ids below are used when one is turned off.
	 */
	public static final String EVENT_WEIBO_PRAISE = "social_weibo_action_praise";
	public static final String EVENT_WEIBO_TREAD = "social_weibo_action_tread";

	public static final String EVENT_WEIBO_CANCEL_PRAISE = "social_weibo_action_cancel_praise";
	public static final String EVENT_WEIBO_CANCEL_TREAD = "social_weibo_action_cancel_tread";

	/**
	 * Tread icon; the inherited iconView and countView serve the like side.
	 */
	private ImageView stepIcon;

	/**
	 * Last request started for each action, kept so that a new one starts only when the previous
	 * one is not running.
	 */
	protected CommentPraiseTask praiseTask;
	protected TreadTask treadTask;
	private ViewConfig viewConfig;
	
	/**
	 * Optional; when null, both toggles skip the floating plus-icon effect.
	 */
	private PrivilegeManager.PraiseEffectListener praiseEffectListener;
	
	public ItemUpStepView(Context context, ViewConfig config) {
		super(context);
		View root = View.inflate(context, com.nd.app.factory.zjyx.R.layout.weibo_layout_comment_item_upstep_view, null);
		bindContentView(root);
		viewConfig = config;
		// bindContentView must come first because initViews looks up its children in contentView.
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void initViews() {
		setIconView((ImageView) contentView.findViewById(com.nd.app.factory.zjyx.R.id.iv_footer_icon));
		setCountView((TextView) contentView.findViewById(com.nd.app.factory.zjyx.R.id.tv_footer_count));
		iconView.setImageResource(getIconResId());

		stepIcon = (ImageView) contentView.findViewById(com.nd.app.factory.zjyx.R.id.iv_footer_icon_step);
		bindClickListeners();
	}
	
	private void bindClickListeners() {
		// The row itself gets no click handler: only the like icon and the count trigger liking,
		// and only the tread icon triggers treading.
		contentView.setOnClickListener(null);
		iconView.setOnClickListener(praiseClickListener);
		countView.setOnClickListener(praiseClickListener);
		stepIcon.setOnClickListener(treadClickListener);
	}
	
	private View.OnClickListener treadClickListener = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			// When checkGuestLogin returns true, the tap ends here, before any local state
			// changes.
			if(WeiboActivityUtils.checkGuestLogin(context)){
				return;
			}
			toggleTread();
		}
	};
	
	private View.OnClickListener praiseClickListener = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			if(WeiboActivityUtils.checkGuestLogin(context)){
				return;
			}
			togglePraise();
		}
	};
	
	/**
	 * 赞，返回原赞数
	 */
	protected int togglePraise() {
		
		// A comment without counters gets a fresh one, so the toggle has somewhere to keep its
		// flags.
		CmtIrtObjectCounter objCount = comment.getObjectCount();
		if (objCount == null) {
			objCount = new CmtIrtObjectCounter();
			comment.setObjectCount(objCount);
		}
		
		final int oldLikes = objCount.getPraise();
		final boolean oldPraise = objCount.isPraised();
		
		// Request action taken from the state before the tap: 0 adds a like, 1 cancels it.
		int status = 0;
		if (oldPraise) {
			status = 1;
		}

		objCount.setPraised(!oldPraise);

		// Cancel path. Example: count 6 with praisedAlready 1 becomes 5 with praisedAlready 0, so
		// the count goes back to what it was before the local likes were added.
		if (oldPraise) {
			StatisticsHelper.onEvent(context, "microblog_cancel_praise_microblog");
            // 取消赞时减去本地已累计的赞数
			objCount.setPraise(oldLikes - objCount.getPraisedAlready());
            objCount.setPraisedAlready(0);
			updatePraiseIcon(false);

            long likeNum = objCount.getPraise();
			setCount(likeNum);
            Map<String, Object> map = new MapScriptable<>();
            map.put("type", "normal");
			EventAspect.statisticsEvent(context, EVENT_WEIBO_CANCEL_PRAISE, map);
		} else {
			StatisticsHelper.onEvent(context, "microblog_praise_microblog");

			objCount.setPraised(true);
            // Example: count 5 with praisedAlready 0 becomes 6 with praisedAlready 1;
            // praisedAlready records the likes added locally, so that a cancel can take them back.
            objCount.setPraise(objCount.getPraise() + 1);
            objCount.setPraisedAlready(objCount.getPraisedAlready() + 1);
			setCount(objCount.getPraise());

			updatePraiseIcon(true);
			
			playAnimation(iconView);

			if(praiseEffectListener != null){

				// The effect starts at the icon's left edge and at a third of its bottom; for
				// example, a bottom of 90 gives a y of 30. The drawable list is set on
				// PrivilegeManager before showEffect is called.
				float downX = iconView.getLeft();
				float downY = iconView.getBottom();
				float upY = downY / 3;
				Drawable plusDrawable = context.getResources().getDrawable(com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_praise_plus);
				List<Drawable> drawableList = new ArrayList<>();
				drawableList.add(plusDrawable);
				PrivilegeManager.setDrawables(drawableList);
				praiseEffectListener.showEffect(1, downX, upY);
			}

			if (isTreaded()) {	// 如果已经踩，则取消踩状态
				// The praised flag is already set, so toggleTread takes its cancel path and does
				// not call back into togglePraise.
				toggleTread();
			}
			EventAspect.statisticsEvent(context, EVENT_WEIBO_PRAISE, null);
		}

		// 执行实体network操作
		doServiceLike(comment.getUser().getUid(), context, status);
		// Returns the count from before the tap, not the new one.
		return oldLikes;
	}

	@PullBlackCheckAsyn
	private void doServiceLike(@PullBlackUid long userId,
							   @PullBlackActivity Context context,
							   int actionType) {
		startPraiseTask(this, userId, context, actionType);
	}
	
	static final void startPraiseTask(ItemUpStepView view, long uid, Context context, int actionType) {
		// While the previous request is still running, this toggle is not sent and only the local
		// state reflects it. The task is built from the view's comment, context and config.
		if (view.praiseTask == null || view.praiseTask.getStatus() != AsyncTask.Status.RUNNING) {
			view.praiseTask = new CommentPraiseTask(view.comment, actionType, view.context, view.viewConfig);
			AsyncTaskHelper.execute(view.praiseTask, new Void[0]);
		}
	}
	
	/**
	 * 踩
	 */
	private int toggleTread() {
		CmtIrtObjectCounter objCount = comment.getObjectCount();
		if (objCount == null) {
			objCount = new CmtIrtObjectCounter();
			comment.setObjectCount(objCount);
		}
		
		final int oldTreadCnt = objCount.getTread();
		final boolean oldTread = objCount.isTread();
		
		int status = 0;
		if (oldTread) {
			status = 1;
		}

		objCount.setIsTread(!oldTread);

		if (oldTread) {
		    // A cancel simply subtracts one, because treads have no locally added counter like
		    // praisedAlready; for example 3 becomes 2, and turning a tread on makes 3 into 4. This
		    // view stores the tread count but never displays it.
		    objCount.setTread(oldTreadCnt - 1);
			updateTreadIcon(false);
			EventAspect.statisticsEvent(context, EVENT_WEIBO_CANCEL_TREAD, null);
		} else {
			objCount.setTread(objCount.getTread() + 1);

			updateTreadIcon(true);
			
			playAnimation(stepIcon);

			if(praiseEffectListener != null){

				float downX = stepIcon.getLeft();
				float downY = stepIcon.getBottom();
				float upY = downY / 3;
				Drawable plusDrawable = context.getResources().getDrawable(com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_step_plus);
				List<Drawable> drawableList = new ArrayList<>();
				drawableList.add(plusDrawable);
				PrivilegeManager.setDrawables(drawableList);
				praiseEffectListener.showEffect(1, downX, upY);
			}

			if (isPraised2()) {	// 如果已经顶，则取消顶状态
				// setIsTread already ran, so togglePraise takes its cancel path and cannot recurse
				// back into this method.
				togglePraise();
			}
			
			EventAspect.statisticsEvent(context, EVENT_WEIBO_TREAD, null);
		}
		
		doServiceTread(comment.getUser().getUid(), context, status);
		return oldTreadCnt;
	}

	@PullBlackCheckAsyn
	private void doServiceTread(@PullBlackUid long userId,
								@PullBlackActivity Context context,
								int actionType) {
		startTreadTask(this, userId, context, actionType);
	}

	static final void startTreadTask(ItemUpStepView view, long uid, Context context, int actionType) {
		// Same rule as for likes: no new request while the last tread request is still running.
		if (view.treadTask == null || view.treadTask.getStatus() != AsyncTask.Status.RUNNING) {
			view.treadTask = new TreadTask(view.comment, actionType, view.context, view.viewConfig);
			AsyncTaskHelper.execute(view.treadTask, new Void[0]);
		}
	}

	@Override
	public void bindComment(MicroblogCommentExt bindCommData) {
		super.bindComment(bindCommData);
		// Redraws both icons from the flags of the newly bound comment.
		refreshState(false);
	}

	@Override
	String getActionText() {
		return context.getString(com.nd.app.factory.zjyx.R.string.weibo_like);
	}

	@Override
	int getIconResId() {
		return com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_praise_normal;
	}

	@Override
	long getCount() {
		// A missing counter counts as zero likes.
		return (comment.getObjectCount() != null) ? comment.getObjectCount().getPraise() : 0;
	}

	@Override
	public void setCount(long num) {
		// Examples: 1000 shows "999+", 42 shows "42", and 0 or a negative value shows the like
		// label from getActionText.
		if (num > 999l) {
			countView.setText("999+");
		} else if (num > 0l) {
			countView.setText(Long.toString(num));
		} else {
			countView.setText(getActionText());
		}
	}

	@Override
	void onReset() {
	}
	
	@Override
	public void refreshState(boolean needActiveAnim) {
		// Like wins: when the praised flag is set, the tread icon is shown off even if the tread
		// flag is also true.
		boolean praise2 = isPraised2();
		updatePraiseIcon(praise2);
		
		boolean tread = false;
		if (!praise2) {
			tread = isTreaded(); 
		}
		updateTreadIcon(tread);
	}
	
    /**
     * A missing counter reads as false here and in isPraised2.
     */
    private boolean isTreaded() {
    	boolean tread = false;
		if (comment.getObjectCount() != null) {
			tread = comment.getObjectCount().isTread();
		}
		
		return tread;
    }
    
    private boolean isPraised2() {
    	boolean praised = false;
		if (comment.getObjectCount() != null) {
			praised = comment.getObjectCount().isPraised();
		}
		
		return praised;
    }
	
	public void updatePraiseIcon(boolean praised) {
		iconView.setImageResource(praised ? com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_praise_chose : com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_praise_normal);
	}
	
	private void updateTreadIcon(boolean tread) {
		stepIcon.setImageResource(tread ? com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_step_chose : com.nd.app.factory.zjyx.R.drawable.social_weibo_icon_step_normal);
	}
	
	/**
	 * Both icons use the same animation resource.
	 */
	private void playAnimation(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(context, com.nd.app.factory.zjyx.R.anim.weibo_item_praise_anim));
	}

	public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener praiseEffectListener){
		this.praiseEffectListener = praiseEffectListener;
	}


}
