/*
 * Renders one microblog card in list or detail mode. setMicroblog stores the item and drives
 * refreshMicroblog, which refreshes the header and text, calls the subclass hooks (bindData,
 * refreshExtra, refreshBarrageArea), then updates glance, reward, location, footer, praise
 * background and barrage as the ViewConfig flags allow. Optional parts (extension and forward
 * containers, reward views, send-status header, sync-log button) are inflated on first use and
 * reused afterwards, so the card can be rebound to other microblogs. bindSecretContent splits the
 * text around a hidden span, shows it locked or unlocked by author, follow or reward state, and
 * stores secretVisibility for the unlock click, span building and translation. Reward and the
 * menu's favorite action pass RbacAspect checks before running.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.FavoriteToggler;
import com.nd.android.weiboui.PraiseCallShareHelper;
import com.nd.android.weiboui.StringListCallback;
import com.nd.android.weiboui.TranslateManager;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogTranInfo;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.SendingTaskManager;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.common.NoUnderlineClickableSpan;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.utils.weibo.MicroblogTextFormatter;
import com.nd.android.weiboui.utils.weibo.PraiseUiUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.TranslationFactory;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.ContentUtils;
import utils.EventAspect;
import utils.LanguageUtils;
import utils.StringUtils;

public class MicroblogView extends FrameLayout implements View.OnClickListener, StringListCallback,
		FriendshipUserManager.ImFriendDataChangeObserver, PrivilegeManager.PraiseCountListener,
		MicroblogViewFactory.IMicroblogView, com.nd.android.weiboui.widget.weibo.footerView.FooterBar.FooterCallback {

	/**
	 * Static join-point part for getRewardAuthority; the static block builds it before TAG is set,
	 * and every reward click reads it.
	 */
	private static JoinPoint.StaticPart rewardAuthorityJoinPoint = null;
	public static final String TAG;

	static {
		initJoinPoints();
		TAG = MicroblogView.class.getSimpleName();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MicroblogView.java", MicroblogView.class);
		rewardAuthorityJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "getRewardAuthority", "com.nd.android.weiboui.widget.weibo.MicroblogView",
						"", "", "", "void"), 1384);
	}

	/**
	 * Required: the constructor throws IllegalArgumentException when it is null, and its flags
	 * decide which optional parts are created and refreshed.
	 */
	protected ViewConfig viewConfig;
	protected Context context;
	protected Resources resources;
	/**
	 * Read once at construction; when set, margins are also given as start/end and overlays use
	 * END or mirrored right-side offsets.
	 */
	protected boolean isArabic;

	protected MicroblogInfoExt microblog;
	/**
	 * Copied from viewConfig.isMicroblogDetail at construction; it picks the detail or list paths
	 * for text, secret layout, reward and the flag.
	 */
	protected boolean isDetail = false;
	/**
	 * Shared click handler for resolved text; its scope is rebuilt from the relevant microblog
	 * before each resolve, so the last caller's scope is the one in effect.
	 */
	private ContentClickListener smileyHandler = new ContentClickListener();
	/**
	 * Ensures the praise-count listener and the animation layer's position are set only once,
	 * although refreshFooter calls updatePrivilegeLayout on every bind.
	 */
	private boolean privilegeRegistered = false;

	protected ViewGroup contentContainer;
	protected LinearLayout titleHeader;
	protected com.nd.android.weiboui.widget.userConfig.UserConfigViewBinder userConfigView;

	protected BarrageView barrageView;
	protected MicroblogUserInfoExtendView userInfoView;

	public TextView nameView;
	public TextView sourceView;
	public TextView circleView;
	protected ImageView flagView;
	protected ImageView bgImage;
	protected TextView glanceView;
	protected TextView locationView;

	protected MicroblogTextContentView textContent;

	protected TextView listRewardView;

	protected RelativeLayout locationLayout;

	protected TextView detailRewardView;
	protected View detailRewardContainer;
	protected TextView syncLogView;
	protected View footerDivider;
	protected com.nd.android.weiboui.widget.weibo.footerView.FooterBar footerBar;
	protected PraiseAnimationLayout praiseLayout;
	/**
	 * Both helpers are created lazily by MicroblogActionMenuCallback and kept here, so they
	 * survive between menu openings on this card.
	 */
	protected FavoriteToggler favorateAction;
	protected PraiseCallShareHelper praiseAction;

	public MicroblogView(Context context, ViewConfig config) {
		super(context);
		this.viewConfig = config;
		if (this.viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig must not be null");
		}
		// The handler gets the config before initViews runs and before any text is resolved.
		smileyHandler.setViewConfig(this.viewConfig);
		isDetail = viewConfig.isMicroblogDetail;
		this.context = context;
		resources = this.context.getResources();
		isArabic = LanguageUtils.isArabic();
		// When the hosting context can report unlock state it is kept; otherwise the field stays
		// null, and bindSecretContent then treats unlocking as enabled and the full article as not
		// requested.
		if (this.context instanceof SecretUnlockManager.UnlockStateProvider) {
			secretUnlockListener = (SecretUnlockManager.UnlockStateProvider) this.context;
		}

		// initViews runs inside this constructor, so subclass overrides of onInitViews and
		// initViews2 run before the subclass's own constructor body and cannot rely on its fields
		// yet.
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Optional host for single selection; it is consulted only when viewConfig.isSingleSelect is
	 * set.
	 */
	private SelectCallback selectCallback;

	public void setOnClickSelect(SelectCallback onClickSelect) {
		selectCallback = onClickSelect;
	}

	protected void initViews() {
		// The layout is attached to this frame, and the lookups below depend on its ids.
		LayoutInflater.from(context).inflate(R.layout.weibo_view_microblog, this, true);
		contentContainer = (ViewGroup) this.findViewById(R.id.llContainer);
		titleHeader = (LinearLayout) this.findViewById(R.id.topLayout);
		userConfigView = new com.nd.android.weiboui.widget.userConfig.UserConfigViewBinder(titleHeader);
		// The time, source and circle views belong to this extension view; nameView is its
		// timeView and shows either the time or the send status.
		userInfoView = new MicroblogUserInfoExtendView(context);
		nameView = userInfoView.timeView;
		sourceView = userInfoView.sourceView;
		circleView = userInfoView.circleView;
		flagView = (ImageView) this.findViewById(R.id.ivFlag);

		locationLayout = (RelativeLayout) this.findViewById(R.id.llLocationGlance);
		glanceView = (TextView) this.findViewById(R.id.tvGlance);
		locationView = (TextView) this.findViewById(R.id.tv_location);

		// main text content of the microblog
		textContent = new MicroblogTextContentView(context);
		LinearLayout.LayoutParams llptextview = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		int marginLarge = resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
		llptextview.setMargins(marginLarge, 0, marginLarge, 0);
		// setMargins gives left/right; for Arabic the same values are also set as start/end so
		// they follow the layout direction.
		if (isArabic) {
			llptextview.setMarginStart(marginLarge);
			llptextview.setMarginEnd(marginLarge);
		}
		// The text view goes in at index 1; getDynamicRoot and getForwardContainer later insert at
		// index 2, right below it.
		contentContainer.addView(textContent, 1, llptextview);
		barrageView = new BarrageView(context);
		barrageView.setVisibility(View.GONE);
		LinearLayout.LayoutParams llpbarrage = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int barrageMarginLarge = resources.getDimensionPixelOffset(R.dimen.weibo_barrage_margin_large);
		llpbarrage.setMargins(barrageMarginLarge, 0, barrageMarginLarge, barrageMarginLarge);
		if (isArabic) {
			llpbarrage.setMarginStart(barrageMarginLarge);
			llpbarrage.setMarginEnd(barrageMarginLarge);
		}
		// Appended after the text and hidden at first; updateBarrageVisibility either hands it
		// comments or hides it again.
		contentContainer.addView(barrageView, llpbarrage);

		footerDivider = new View(context);
		footerDivider.setBackgroundColor(resources.getColor(R.color.weibo_list_item_footer_divider_color));
		footerDivider.setVisibility(View.GONE);
		LinearLayout.LayoutParams llpdevide = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resources.getDimensionPixelOffset(R.dimen.weibo_footer_top_divider_height));
		contentContainer.addView(footerDivider, llpdevide);

		// Footer bar, divider and praise animation layer exist only with isNeedFooterBar;
		// otherwise footerBar and praiseLayout stay null, which refreshMicroblog and
		// playPraiseAnimation check before use.
		if (viewConfig.isNeedFooterBar) {
			LinearLayout llFooterContainer = new LinearLayout(context);
			LinearLayout.LayoutParams llpFooterContainer = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentContainer.addView(llFooterContainer, llpFooterContainer);
			footerBar = new com.nd.android.weiboui.widget.weibo.footerView.FooterBar(context, llFooterContainer, this, viewConfig);
			footerDivider.setVisibility(View.VISIBLE);

			{
				praiseLayout = new PraiseAnimationLayout(context);
				// updatePrivilegeLayout reads footerBar, so it has to run after the footer is
				// built; the layer is then added to this frame above the content.
				updatePrivilegeLayout();
				addView(praiseLayout);
			}
		}

		bgImage = new ImageView(context);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The praise background image sits at the top right, or at END for Arabic, and is hidden
		// at first; setBgByPraiseCount passes it with the container to PraiseUiUtils.
		flp.setMargins(0, (int) resources.getDimensionPixelOffset(R.dimen.weibo_margin_large), 0, 0);
		if (isArabic) {
			flp.gravity = Gravity.END;
		} else {
			flp.gravity = Gravity.RIGHT;
		}
		bgImage.setVisibility(View.GONE);
		addView(bgImage, flp);

		flagView.setOnClickListener(this);

		// Both secret areas start out requesting an unlock when tapped; showUnlockedSecret later
		// clears these listeners and showLockedSecret sets them again.
		textContent.secretView.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onSecretUnlockClick();
			}
		});
		textContent.translateSecretView.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onSecretUnlockClick();
			}
		});
		locationView.setOnClickListener(this);
		// The subclass hook runs last, so every base view above already exists when it runs.
		onInitViews();
	}

	private void updatePrivilegeLayout() {

		// && binds tighter than ||, so registration happens when privilege is enabled and a praise
		// view exists, or whenever an up-step view exists even with privilege off, and in both
		// cases only while not yet registered.
		if (!privilegeRegistered && (PrivilegeManager.isPrivilegeEnable() && footerBar.getPraiseView() != null || footerBar.getUpStepView() != null)) {
			privilegeRegistered = true;
			if (footerBar.getPraiseView() != null) {
				// The praise view is preferred; only one of the two views gets this card as its
				// count listener.
				footerBar.getPraiseView().setPraiseCountListener((PrivilegeManager.PraiseCountListener) this);
			} else if (footerBar.getUpStepView() != null) {
				footerBar.getUpStepView().setPraiseCountListener((PrivilegeManager.PraiseCountListener) this);
			}
			// The animation layer is one footer item wide and is shifted to the column of its
			// item, whose index is counted from 1: a display 1080 px wide with 4 items gives
			// itemWidth 270, and praise index 2 gives a margin of (2-1)*270 = 270 px.
			int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			int itemWidth = width / footerBar.getItemCount();
			LayoutParams parm = new FrameLayout.LayoutParams(width / footerBar.getItemCount(), LayoutParams.MATCH_PARENT);
			// Arabic mirrors the offset: it is measured from the right edge with RIGHT gravity.
			if (isArabic) {
				if (footerBar.getPraiseView() != null) {
					parm.rightMargin = (footerBar.getPraiseIndex() - 1) * itemWidth;
				} else if (footerBar.getUpStepView() != null) {
					parm.rightMargin = (footerBar.getUpStepIndex() - 1) * itemWidth;
				}
				parm.gravity = Gravity.RIGHT;
			} else {
				if (footerBar.getPraiseView() != null) {
					parm.leftMargin = (footerBar.getPraiseIndex() - 1) * itemWidth;
				} else if (footerBar.getUpStepView() != null) {
					parm.leftMargin = (footerBar.getUpStepIndex() - 1) * itemWidth;
				}
				parm.gravity = Gravity.LEFT;
			}

			praiseLayout.setLayoutParams(parm);
		}
	}

	private View dynamicRoot;

	/**
	 * Inserts a ViewStub at index 2 on the first call and inflates weibo_view_content with id
	 * llExtension; later calls return the same view, so the extension is created at most once per
	 * card.
	 */
	protected final View getDynamicRoot() {
		if (dynamicRoot == null) {
			ViewStub viewStub = new ViewStub(context);
			viewStub.setInflatedId(R.id.llExtension);
			viewStub.setLayoutResource(R.layout.weibo_view_content);
			LinearLayout.LayoutParams llpcontent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int margin = resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
			llpcontent.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
			// Start and end margins are only added for Arabic; in other cases the extension has
			// only the extra-large bottom margin.
			if (isArabic) {
				llpcontent.setMarginStart(margin);
				llpcontent.setMarginEnd(margin);
			}
			// Index 2 puts the stub directly under the text; if both the extension and the forward
			// container are created, the one created later sits closer to the text.
			contentContainer.addView(viewStub, 2, llpcontent);
			dynamicRoot = viewStub.inflate();
		}
		return dynamicRoot;
	}

	private View forwardContainer;

	/**
	 * Same lazy pattern as getDynamicRoot, inflating weibo_view_forward_microblog as
	 * llForwardContainer at index 2 with the extra-large bottom margin.
	 */
	protected final View getForwardContainer() {
		if (forwardContainer == null) {
			// add quote container
			ViewStub viewStub = new ViewStub(context);
			viewStub.setInflatedId(R.id.llForwardContainer);
			viewStub.setLayoutResource(R.layout.weibo_view_forward_microblog);
			LinearLayout.LayoutParams llpforward = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llpforward.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
			contentContainer.addView(viewStub, 2, llpforward);
			forwardContainer = viewStub.inflate();
		}
		return forwardContainer;
	}

	/**
	 * The default hook forwards to initViews2; a subclass that overrides onInitViews without
	 * calling super skips initViews2.
	 */
	protected void onInitViews() {
		// override to do something
		initViews2();
	}

	/** Hook of the forward views: their parts are added once the card's views exist. */
	protected void initViews2() {
	}

	/** Hook of the views with an extension (media, vote): binds it to the microblog. */
	protected void bindData() {
	}

	/** Hook of the forward views: binds the forwarded microblog. */
	protected void refreshExtra() {
	}

	@Override
	public final View getView() {
		return this;
	}

	@Override
	public final void setMicroblog(MicroblogInfoExt microblog) {
		// A null microblog is stored but skips every refresh below, so the card keeps showing the
		// previous content.
		this.microblog = microblog;
		if (this.microblog != null) {
			// Tapping the card opens the detail screen only in list mode and when the builder
			// allows it. The listener is cleared when a later microblog cannot open detail.
			if (!viewConfig.isMicroblogDetail && MicroblogContentBuilder.canOpenDetail(this.microblog)) {
				contentContainer.setOnClickListener(this);
			} else {
				contentContainer.setOnClickListener(null);
				// Android's setOnClickListener marks a view clickable even with a null listener,
				// so clickability is switched off explicitly.
				contentContainer.setClickable(false);
			}
			// Must run before the refresh: it registers this card for friendship changes that can
			// unlock follow-gated content.
			checkFollowObserver();
			// The root microblog reaches the subclass hook before refreshMicroblog calls bindData
			// and refreshExtra.
			setRooMicroblog(this.microblog.getMicroblogRootExt());
			refreshMicroblog();
		}
	}

	private void checkFollowObserver() {
		// contains is a substring test, so any visibility value that includes follow matches; the
		// author uid is then compared as text with the current user, and the user's own posts
		// never register.
		if (!TextUtils.isEmpty(microblog.getVisibility()) && microblog.getVisibility().contains("follow")) {

			String uid = String.valueOf(microblog.getUid());

			if (!TextUtils.isEmpty(uid) && !uid.equals(String.valueOf(WeiboConfig.getCurrentUid()))) {
				FriendshipUserManager.Instance.addImFriendDataChangeObserver(this);
			}
		}
	}

	/**
	 * Reruns only the secret layout for the current microblog; the friendship observer path
	 * reaches it through onContentInvalidated.
	 */
	public void refreshContent() {
		bindSecretContent(microblog, textContent);
	}

	private SecretUnlockManager.UnlockStateProvider secretUnlockListener;
	/**
	 * Written by bindSecretContent, even when it lays out another text view, and read later by
	 * buildSecretSpan, updateLockHint, onSecretUnlockClick and getNeedTranContens.
	 */
	private MicroblogVisibility secretVisibility;

	/**
	 * Empty cases hide the secret views and return: no cipher string, no parsed cipher, or a
	 * cipher with neither content nor article. A missing or zero-length visibility also hides
	 * them. Otherwise the order is: show the secret views, set the hint, draw the text before the
	 * secret, draw the text after it, then apply the locked or unlocked state.
	 */
	public void bindSecretContent(MicroblogInfoExt microblogInfo, MicroblogTextContentView microblogTextContentView) {
		if (microblogInfo != null) {
			String cipherContent = microblogInfo.getMicroBlogCipher();
			if (cipherContent != null) {

				final MicroBlogCipher microBlogCipher = com.nd.android.weiboui.bean.AttachInfo.getMicroBlogCipher(microblogInfo);
				if (microBlogCipher != null) {
					if (StringUtils.isEmpty(microBlogCipher.getContent()) && microBlogCipher.getArticle() == null) {
						hideSecretViews(microblogTextContentView);
						return;
					}
				} else {
					hideSecretViews(microblogTextContentView);
					return;
				}

				secretVisibility = SecretUnlockManager.getSecretVisibility(microblogInfo);
				if (secretVisibility == null || secretVisibility.getLength() == 0) {
					microblogTextContentView.secretView.setVisibility(View.GONE);
					microblogTextContentView.bottomText.setVisibility(View.GONE);
					microblogTextContentView.translateSecretView.setVisibility(View.GONE);
					microblogTextContentView.translateBottomText.setVisibility(View.GONE);
					return;
				}

				microblogTextContentView.secretView.setVisibility(View.VISIBLE);
				microblogTextContentView.bottomText.setVisibility(View.VISIBLE);
				microblogTextContentView.translateSecretView.setVisibility(View.VISIBLE);
				microblogTextContentView.translateBottomText.setVisibility(View.VISIBLE);
				// An unparsable condition is logged and left at 0, so the reward hints then show
				// 0.
				int condition = 0;
				try {
					condition = Integer.parseInt(secretVisibility.getCondition());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// A type other than these three leaves the hint text as it was before.
				switch (secretVisibility.getType()) {
					case "reward_emoney":
						microblogTextContentView.secretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, condition));
						microblogTextContentView.translateSecretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, condition));
						break;
					case "reward_flower":
						microblogTextContentView.secretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, condition));
						microblogTextContentView.translateSecretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, condition));
						break;
					case "follow":
						microblogTextContentView.secretTypeText.setText(R.string.weibo_secret_follow_hide_content);
						microblogTextContentView.translateSecretTypeText.setText(R.string.weibo_secret_follow_hide_content);
						break;
				}
				// The handler's scope is rebuilt from this microblog before any of its text is
				// resolved here.
				smileyHandler.setScope(MicroblogTextFormatter.buildScope(microblogInfo));
				int textSize = (int) microblogTextContentView.mainText.getTextSize();
				String content;
				// The text before the secret has several cases: truncated with the secret past the
				// shown content (hidden in list mode, taken from the article in detail mode),
				// truncated with the content reaching the secret (article prefix), or not
				// truncated (article prefix when the host asks for the full article, otherwise
				// content prefix).
				if (WeiboUiUtils.isTruncatedMicroblog(microblogInfo)) {
					// Example: truncated content of 140 characters with the secret at 200 hides
					// all secret views in list mode; in detail mode an article of 500 characters
					// gives main text article[0, 200).
					if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
						if (!isDetail) {
							// 第一次出现截断不显示密文容器
							microblogTextContentView.secretView.setVisibility(View.GONE);
							microblogTextContentView.bottomText.setVisibility(View.GONE);
							microblogTextContentView.translateSecretView.setVisibility(View.GONE);
							microblogTextContentView.translateBottomText.setVisibility(View.GONE);
							return;
						} else {
							// 详情取截断以后的内容
							if (microblogInfo.getArticle().length() > secretVisibility.getLocation()) {
								// When the article is not longer than the location, the main text
								// keeps what bindContent set.
								content = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
								microblogTextContentView.mainText.setText(WeiboUiUtils.resolveContentText(context, content, textSize, textSize, smileyHandler));
							}
						}
					} else {
						content = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
						microblogTextContentView.mainText.setText(WeiboUiUtils.resolveContentText(context, content, textSize, textSize, smileyHandler));
					}
				} else {
					if (secretUnlockListener != null && secretUnlockListener.isShowFullArticle()) {
						content = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
						microblogTextContentView.mainText.setText(WeiboUiUtils.resolveContentText(context, content, textSize, textSize, smileyHandler));
					} else {
						if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
							// When the plain content is shorter than the location, layout stops
							// here: the four secret views stay visible and no lock state is
							// applied.
							return;
						}
						content = (String) microblogInfo.getContent().subSequence(0, secretVisibility.getLocation());
						microblogTextContentView.mainText.setText(WeiboUiUtils.resolveContentText(context, content, textSize, textSize, smileyHandler));
					}
				}
				// A location of 0 means the secret opens the text, so the main text and its
				// translation are hidden.
				if (secretVisibility.getLocation() == 0) {
					microblogTextContentView.mainText.setVisibility(View.GONE);
					microblogTextContentView.translateText.setVisibility(View.GONE);
				} else {
					microblogTextContentView.mainText.setVisibility(View.VISIBLE);
					microblogTextContentView.translateText.setVisibility(View.VISIBLE);
				}
				int bottomTextSize = (int) microblogTextContentView.bottomText.getTextSize();
				// By default the tail runs from the end of the secret to the end of the cipher
				// content: location 10 and length 20 with 30 cipher characters give 30 == 30, so
				// there is no tail and the bottom texts are hidden.
				int bottomStart = secretVisibility.getLocation() + secretVisibility.getLength();
				int bottomEnd = microBlogCipher.getContent() == null ? 0 : microBlogCipher.getContent().length();
				if (bottomStart == bottomEnd) {
					microblogTextContentView.bottomText.setVisibility(View.GONE);
					microblogTextContentView.translateBottomText.setVisibility(View.GONE);
				} else {
					microblogTextContentView.bottomText.setVisibility(View.VISIBLE);
					microblogTextContentView.translateBottomText.setVisibility(View.VISIBLE);

					// The tail cases mirror the prefix cases: truncated list text with the secret
					// past the shown content hides the tail, detail mode takes the article from
					// the location, and list mode takes the content from the location and appends
					// a read-more link.
					if (WeiboUiUtils.isTruncatedMicroblog(microblogInfo)) {
						if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
							// 该有阅读全文则剔除
							if (!isDetail) {
								microblogTextContentView.bottomText.setVisibility(View.GONE);
								microblogTextContentView.translateBottomText.setVisibility(View.GONE);
								return;
							} else {
								// 详情取截断以后的
								if (microblogInfo.getArticle().length() > secretVisibility.getLocation()) {
									bottomStart = secretVisibility.getLocation();
									bottomEnd = microblogInfo.getArticle().length();
									content = (String) microblogInfo.getArticle().subSequence(bottomStart, bottomEnd);
									microblogTextContentView.bottomText.setText(WeiboUiUtils.resolveContentText(context, content, bottomTextSize, bottomTextSize, smileyHandler));
								}
							}
						} else {
							// 该有阅读全文内容则截断开处理
							if (isDetail) {
								bottomStart = secretVisibility.getLocation();
								bottomEnd = microblogInfo.getArticle().length();
								content = (String) microblogInfo.getArticle().subSequence(bottomStart, bottomEnd);
								microblogTextContentView.bottomText.setText(WeiboUiUtils.resolveContentText(context, content, bottomTextSize, bottomTextSize, smileyHandler));
							} else {
								bottomStart = secretVisibility.getLocation();
								bottomEnd = microblogInfo.getContent().length();
								content = (String) microblogInfo.getContent().subSequence(bottomStart, bottomEnd);
								microblogTextContentView.bottomText.setText(WeiboUiUtils.resolveContentText(context, content, bottomTextSize, bottomTextSize, smileyHandler));
								microblogTextContentView.bottomText.append(buildReadMoreSpan(microblogInfo));
							}
						}
					} else {
						if (isDetail) {
							// Checks the cipher range before taking the substring; if it fails,
							// the method returns before any lock state is applied.
							if (bottomEnd == 0 || bottomEnd < bottomStart || bottomStart > microBlogCipher.getContent().length()
									|| bottomEnd > microBlogCipher.getContent().length()) {
								return;
							}
							content = (String) microBlogCipher.getContent().subSequence(bottomStart, bottomEnd);
							microblogTextContentView.bottomText
									.setText(WeiboUiUtils.resolveContentText(context, content, bottomTextSize, bottomTextSize, smileyHandler));
						} else {
							// In list mode the tail comes from the plain content starting at the
							// location, not from the cipher after the secret.
							bottomStart = secretVisibility.getLocation();
							bottomEnd = microblogInfo.getContent().length();
							content = (String) microblogInfo.getContent().subSequence(bottomStart, bottomEnd);
							microblogTextContentView.bottomText.setText(WeiboUiUtils.resolveContentText(context, content, bottomTextSize, bottomTextSize, smileyHandler));
						}
					}
				}
				// With no provider, or with a provider that allows unlocking, the author and the
				// follow or reward checks below decide; otherwise the secret is shown locked with
				// 0 given.
				if (secretUnlockListener == null || secretUnlockListener.isUnlockEnabled()) {
					// The author always sees their own secret unlocked.
					if (microblogInfo.getUid() == WeiboConfig.getCurrentUid()) {
						showUnlockedSecret(microblogInfo, microBlogCipher, microblogTextContentView);
					} else {
						// Parsed again here; an unparsable condition leaves 0, so any award entry
						// of the matching currency unlocks.
						int requireMount = 0;
						try {
							requireMount = Integer.parseInt(secretVisibility.getCondition());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						String secretType = secretVisibility.getType();
						if (secretType.equals("follow")) {
							if (SecretUnlockManager.isFollowUnlocked(microblogInfo)) {
								showUnlockedSecret(microblogInfo, microBlogCipher, microblogTextContentView);
							} else {
								showLockedSecret(microblogInfo, 0, microblogTextContentView);
							}
						} else if (secretType.equals("reward_emoney")) {
							// Each emoney award entry calls show*, so with several entries the
							// last one decides; if the list has no emoney entry, neither runs and
							// the views keep their earlier state.
							if ((microblogInfo.getRewardInfo() != null) && (microblogInfo.getRewardInfo().getMyAwardeds() != null)) {
								for (MyAward myAward : microblogInfo.getRewardInfo().getMyAwardeds()) {
									if (myAward.getCurrency().equals("emoney")) {
										// Example: condition 10 and an award of 6 stay locked, and
										// updateLockHint shows 10 - 6 = 4 still needed.
										if (myAward.getAmount() >= requireMount) {
											showUnlockedSecret(microblogInfo, microBlogCipher, microblogTextContentView);
										} else {
											showLockedSecret(microblogInfo, myAward.getAmount(), microblogTextContentView);
										}
									}
								}
							} else {
								showLockedSecret(microblogInfo, 0, microblogTextContentView);
							}
						} else {
							if ((microblogInfo.getRewardInfo() != null) && (microblogInfo.getRewardInfo().getMyAwardeds() != null)) {
								for (MyAward myAward : microblogInfo.getRewardInfo().getMyAwardeds()) {
									if (myAward.getCurrency().equals("flower")) {
										if (myAward.getAmount() >= requireMount) {
											showUnlockedSecret(microblogInfo, microBlogCipher, microblogTextContentView);
										} else {
											showLockedSecret(microblogInfo, myAward.getAmount(), microblogTextContentView);
										}
									}
								}
							} else {
								showLockedSecret(microblogInfo, 0, microblogTextContentView);
							}
						}
					}
				} else {
					showLockedSecret(microblogInfo, 0, microblogTextContentView);
				}
			} else {
				hideSecretViews(microblogTextContentView);
			}

		}
	}

	/**
	 * Hides the secret area and tail of both the original and the translated text.
	 */
	public static void hideSecretViews(MicroblogTextContentView microblogTextContentView) {
		microblogTextContentView.secretView.setVisibility(View.GONE);
		microblogTextContentView.bottomText.setVisibility(View.GONE);
		microblogTextContentView.translateSecretView.setVisibility(View.GONE);
		microblogTextContentView.translateBottomText.setVisibility(View.GONE);
	}

	/**
	 * Marks the microblog unlocked, removes the unlock listeners and lock icons, and swaps the
	 * hint for the secret label in both sections; only the original secret text is filled here,
	 * and the translated one comes from showTranslation.
	 */
	private void showUnlockedSecret(MicroblogInfoExt microblogInfoExt, MicroBlogCipher microBlogCipher, MicroblogTextContentView microblogTextContentView) {
		microblogInfoExt.setDeblocked(true);
		microblogTextContentView.secretView.setOnClickListener(null);
		microblogTextContentView.secretTypeText.setText(R.string.weibo_secret_content);
		microblogTextContentView.secretTypeText.setCompoundDrawables(null, null, null, null);
		microblogTextContentView.secretContentText.setVisibility(View.VISIBLE);
		microblogTextContentView.translateSecretView.setOnClickListener(null);
		microblogTextContentView.translateSecretTypeText.setText(R.string.weibo_secret_content);
		microblogTextContentView.translateSecretTypeText.setCompoundDrawables(null, null, null, null);
		microblogTextContentView.translateSecretContentText.setVisibility(View.VISIBLE);

		microblogTextContentView.secretContentText.setText(buildSecretSpan(microBlogCipher));
	}

	/**
	 * Reads this card's microblog and secretVisibility, not the arguments given to
	 * bindSecretContent; it slices the cipher article when truncated, otherwise the cipher
	 * content. A range out of bounds gives an empty string: location 10 and length 5 with an
	 * article of 12 characters gives 15 > 12, so the result is empty.
	 */
	private SpannableString buildSecretSpan(MicroBlogCipher microBlogCipher) {
		String content = "";
		int location = secretVisibility.getLocation();
		if (WeiboUiUtils.isTruncatedMicroblog(microblog)) {
			if (microBlogCipher.getArticle() != null) {
				int articleLength = microBlogCipher.getArticle().length();
				if (location < articleLength && secretVisibility.getLength() + location <= articleLength) {
					content = (String) microBlogCipher.getArticle().subSequence(location, secretVisibility.getLength() + location);
				}
			}
		} else {
			int contentLength = microBlogCipher.getContent() == null ? 0 : microBlogCipher.getContent().length();
			if (location < contentLength && secretVisibility.getLength() + location <= contentLength) {
				content = (String) microBlogCipher.getContent().subSequence(location, secretVisibility.getLength() + location);
			}
		}
		smileyHandler.setScope(MicroblogTextFormatter.buildScope(microblog));
		return ContentUtils.resolveSmileyAtUrl(context, content, smileyHandler);
	}

	/**
	 * Re-registers the unlock listeners that showUnlockedSecret cleared, adds the lock icon, and
	 * hides the secret text; currentNum is the amount the user has already given.
	 */
	private void showLockedSecret(MicroblogInfoExt microblogInfoExt, int currentNum, MicroblogTextContentView microblogTextContentView) {
		microblogInfoExt.setDeblocked(false);
		microblogTextContentView.secretView.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onSecretUnlockClick();
			}
		});
		microblogTextContentView.secretTypeText.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking),
				null, null, null);
		microblogTextContentView.secretContentText.setVisibility(View.GONE);

		microblogTextContentView.translateSecretView.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onSecretUnlockClick();
			}
		});
		microblogTextContentView.translateSecretTypeText.setCompoundDrawablesWithIntrinsicBounds(
				getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking), null, null, null);
		microblogTextContentView.translateSecretContentText.setVisibility(View.GONE);
		updateLockHint(currentNum, microblogTextContentView);
	}

	/**
	 * The hint shows what is still missing, condition minus currentNum, for example 10 - 6 = 4;
	 * the follow hint has no number.
	 */
	private void updateLockHint(int currentNum, MicroblogTextContentView microblogTextContentView) {

		int condition = 0;
		try {
			condition = Integer.parseInt(secretVisibility.getCondition());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		switch (secretVisibility.getType()) {
			case "reward_emoney":
				microblogTextContentView.secretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, condition - currentNum));
				microblogTextContentView.translateSecretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, condition - currentNum));
				break;
			case "reward_flower":
				microblogTextContentView.secretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, condition - currentNum));
				microblogTextContentView.translateSecretTypeText.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, condition - currentNum));
				break;
			case "follow":
				microblogTextContentView.secretTypeText.setText(R.string.weibo_secret_follow_hide_content);
				microblogTextContentView.translateSecretTypeText.setText(R.string.weibo_secret_follow_hide_content);
				break;
		}
	}

	/**
	 * Needs a non-null microblog, since refreshHeader reads it without a check. The praise
	 * animation layer is hidden first so a rebound card does not keep showing an earlier
	 * animation, and the barrage spacing is settled last, after every other row.
	 */
	protected final void refreshMicroblog() {
		if (praiseLayout != null) {
			praiseLayout.setVisibility(View.INVISIBLE);
		}
		refreshHeader();
		refreshContentBody();
		bindData();
		refreshExtra();
		refreshBarrageArea();
		if (viewConfig.isShowGlancesNum) {
			refreshGlance();
		}
		if (RewardManager.INSTANCE.isRewardSupported() && viewConfig.isShowReward) {
			refreshReward();
		}
		if (viewConfig.isShowLocation) {
			refreshLocation();
		}
		if (viewConfig.isNeedFooterBar && footerBar != null) {
			refreshFooter();
		}
		// For a microblog WeiboUiUtils treats as invalid, the container background shows whether
		// its post failed to send, and the praise background is skipped.
		if (null != microblog && WeiboUiUtils.isInvalidMicroblog(microblog)) {
			PostParam postParam = microblog.getPostParam();
			if (postParam != null && postParam.isFailToSend()) {
				contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
			} else {
				contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
			}
		} else if (viewConfig.isNeedHandlePraiseState) {
			refreshPraise();
		}

		updateBarrageVisibility();
	}

	/**
	 * When barrage is enabled and there are comments, the row above gets a small bottom gap and
	 * the barrage gets the comments; otherwise a larger gap is used and the barrage is hidden.
	 * With rewards supported the gap is the list reward padding (if inflated); without them, the
	 * location row gets new params when glance or location is shown.
	 */
	private void updateBarrageVisibility() {
		if (viewConfig.isShowBarrage && (microblog != null) && (microblog.getCommentExtList() != null) && (microblog.getCommentExtList().getItems() != null)
				&& (!microblog.getCommentExtList().getItems().isEmpty())) {
			if (RewardManager.INSTANCE.isRewardSupported()) {
				if (listRewardView != null) {
					listRewardView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.weibo_margin_small));
				}
			} else {
				if (viewConfig.isShowGlancesNum || viewConfig.isShowLocation) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, resources.getDimensionPixelSize(R.dimen.weibo_margin_small));
					if (locationLayout != null) {
						locationLayout.setLayoutParams(layoutParams);
					}
				}
			}

			barrageView.setMicroblogCommentExts(microblog);
		} else {
			if (RewardManager.INSTANCE.isRewardSupported()) {
				if (listRewardView != null) {
					listRewardView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.weibo_margin_xxlarge));
				}
			} else {
				if (viewConfig.isShowGlancesNum || viewConfig.isShowLocation) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, resources.getDimensionPixelSize(R.dimen.weibo_margin_xlarge));
					if (locationLayout != null) {
						locationLayout.setLayoutParams(layoutParams);
					}
				}
			}
			barrageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hook for subclasses that show the forwarded root microblog.
	 */
	public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {

	}

	protected void refreshPraise() {
		// Expects getObjectCount to be non-null.
		setBgByPraiseCount(microblog.getObjectCount().getPraise());
	}

	protected void refreshFooter() {
		footerBar.bindMicroblog(microblog);
		// Registration is retried on each bind, so it can happen once the footer gains a praise or
		// up-step view.
		updatePrivilegeLayout();
	}

	protected void refreshGlance() {
		// A glance count of 0 or below hides the view.
		if (viewConfig.isShowGlancesNum && microblog.getGlanceNum() > 0) {
			glanceView.setVisibility(View.VISIBLE);
			WeiboUiUtils.setGlanceNumText(context, glanceView, microblog.getGlanceNum());
		} else {
			glanceView.setVisibility(View.GONE);
		}
	}

	/**
	 * Both branches inflate the same stub id, so whichever inflates first replaces it; isDetail is
	 * fixed at construction, so a card only ever takes one branch. The reward text is recomputed
	 * on every refresh.
	 */
	protected void refreshReward() {
		if (isDetail) {
			if (detailRewardView == null) {
				ViewStub detailStub = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
				detailStub.setInflatedId(R.id.ll_detail_reward_container);
				detailStub.setLayoutResource(R.layout.weibo_layout_detail_reward);
				detailRewardContainer = detailStub.inflate();
				detailRewardView = (TextView) findViewById(R.id.tv_mic_view_detail_reward);
				detailRewardContainer.setOnClickListener(this);
			}
			detailRewardContainer.setVisibility(View.VISIBLE);
			detailRewardView.setText(RewardManager.getRewardText(context, microblog));
		} else {
			if (listRewardView == null) {
				ViewStub listStub = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
				listStub.setInflatedId(R.id.tv_mic_view_list_reward);
				listStub.setLayoutResource(R.layout.weibo_layout_list_reward);
				listStub.inflate();
				listRewardView = (TextView) findViewById(R.id.tv_mic_view_list_reward);
				listRewardView.setOnClickListener(this);
			}
			listRewardView.setVisibility(View.VISIBLE);
			listRewardView.setText(RewardManager.getRewardText(context, microblog));
		}
	}

	protected void refreshLocation() {

		// Assumes getGeoExtInfo is non-null whenever a geo value exists.
		if (null != microblog && microblog.getGeo() != null && !TextUtils.isEmpty(microblog.getGeo().getGeoExtInfo().getAddName())) {
			locationView.setText(microblog.getGeo().getGeoExtInfo().getAddName());
			locationView.setVisibility(View.VISIBLE);
		} else {
			locationView.setVisibility(View.GONE);
		}
	}

	protected void refreshBarrageArea() {

	}

	protected void refreshContentBody() {
		bindContent(microblog, false, textContent.mainText);
		// Only the translated text line is made visible; the translation container itself is shown
		// or hidden by translate and showTranslation.
		textContent.translateText.setVisibility(View.VISIBLE);
	}

	/**
	 * Detail mode builds the full content and resolves it at the view's text size; list mode uses
	 * the prepared getContentSS and adds a read-more link only for valid, truncated microblogs.
	 */
	protected final void bindContent(MicroblogInfoExt microblogInfo, boolean isRoot, ProTextView tvContent) {
		if (microblogInfo == null || tvContent == null) {
			return;
		}
		tvContent.setVisibility(View.VISIBLE);
		if (isDetail) {
			String content = MicroblogContentBuilder.buildContent(context, microblogInfo, true, isRoot);
			smileyHandler.setScope(MicroblogTextFormatter.buildScope(microblogInfo));
			int textSize = (int) tvContent.getTextSize();
			tvContent.setText(WeiboUiUtils.resolveContentText(context, content, textSize, textSize, smileyHandler));
		} else {
			tvContent.setText(microblogInfo.getContentSS());
			if (!WeiboUiUtils.isInvalidMicroblog(microblogInfo) && WeiboUiUtils.isTruncatedMicroblog(microblogInfo)) {
				tvContent.append(buildReadMoreSpan(microblogInfo));
			}
		}
	}

	protected void refreshHeader() {
		refreshUserConfig();
		// A mid of 0 shows the send status in place of the timestamp.
		if (microblog.getMid() == 0) {
			refreshSendStatus();
		} else {
			refreshTimestamp();
		}
	}

	public void refreshUserConfig() {
		userConfigView.bind(getContext(), microblog, viewConfig, this.userInfoView);
	}

	protected void refreshTimestamp() {
		// Cards are rebound, so a send-status header left over from an earlier microblog is hidden
		// here.
		if (sendFailedContainer != null) {
			sendFailedContainer.setVisibility(View.GONE);
		}
		if (null != microblog) {
			nameView.setText(WeiboUiUtils.formatTimeAgo(context, microblog.getLTimestamp()));
		}
		// When the source property is off, the source view's visibility is left as it was, which
		// may still be GONE from refreshSendStatus.
		if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
			sourceView.setVisibility(View.VISIBLE);
			if (null != microblog && !TextUtils.isEmpty(microblog.getSource())) {
				sourceView.setText(String.format(context.getString(R.string.weibo_source_from), microblog.getSource()));
			} else {
				sourceView.setText("");
			}
		}

		if (viewConfig.isNeedShowCircle && null != microblog && !TextUtils.isEmpty(microblog.getScopeName())) {
			circleView.setVisibility(View.VISIBLE);
			circleView.setText(microblog.getScopeName());
		} else {
			circleView.setVisibility(View.GONE);
		}

		// The top-right menu flag never appears in detail mode; in list mode the config decides.
		if (isDetail) {
			flagView.setVisibility(View.GONE);
		} else if (viewConfig.isNeedShowRightTopFlag) {
			flagView.setVisibility(View.VISIBLE);
		} else {
			flagView.setVisibility(View.GONE);
		}
		// The sync-log button is created on first need and then only shown or hidden.
		if (viewConfig.isNeedShowRightTopEyeFlag && null != microblog) {
			ensureSyncLogView();
			setSyncLogShowStatus();
			syncLogView.setVisibility(View.VISIBLE);
		} else {
			if (syncLogView != null) {
				syncLogView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Created once and added to this frame at the top right (END for Arabic), with one ellipsized
	 * line.
	 */
	private void ensureSyncLogView() {
		if (syncLogView == null) {
			syncLogView = new TextView(context);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_width),
					resources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_height));
			lp.setMargins(0, resources.getDimensionPixelOffset(R.dimen.weibo_margin_large), 0, 0);
			if (isArabic) {
				lp.gravity = Gravity.END;
			} else {
				lp.gravity = Gravity.RIGHT;
			}
			syncLogView.setLayoutParams(lp);
			syncLogView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.fontsize5));
			syncLogView.setClickable(true);
			syncLogView.setGravity(Gravity.CENTER_VERTICAL);
			syncLogView.setMaxLines(1);
			syncLogView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			syncLogView.setOnClickListener(new OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					// In single-select mode the host decides the selection; otherwise the eye flag
					// on the microblog is toggled. Either way the button is redrawn right after.
					if (viewConfig.isSingleSelect && selectCallback != null) {
						selectCallback.onSelectRequested(MicroblogView.this.microblog.getId(), MicroblogView.this);
					} else {
						MicroblogView.this.microblog.setEyeChecked(!MicroblogView.this.microblog.isEyeChecked());
					}
					setSyncLogShowStatus();
				}
			});
			addView(syncLogView);
		}
	}

	/**
	 * In list mode the send-status header is inflated into the title header once, then shows
	 * delete and resend only when the post failed and is not being sent under its local create
	 * time, and a sending indicator otherwise. In every mode the source, glance, circle, flag and
	 * reward views are hidden.
	 */
	protected void refreshSendStatus() {
		if (!viewConfig.isMicroblogDetail) {
			if (sendFailedContainer == null) {
				ViewStub viewStub = new ViewStub(context);
				viewStub.setInflatedId(R.id.llSendFailedContainer);
				titleHeader.addView(viewStub);
				viewStub.setLayoutResource(R.layout.weibo_view_send_status);
				viewStub.inflate();
				sendFailedContainer = (ViewGroup) findViewById(R.id.llSendFailedContainer);
				sendButtonContainer = (ViewGroup) findViewById(R.id.llBtnContainer);
				findViewById(R.id.ibtnDelete).setOnClickListener(this);
				findViewById(R.id.ibtnResend).setOnClickListener(this);
				sendingView = findViewById(R.id.tvSending);
			}
			sendFailedContainer.setVisibility(View.VISIBLE);
			PostParam postParam = microblog.getPostParam();
			if (null != postParam && postParam.isFailToSend() && !SendingTaskManager.getInstance().isSending(postParam.getLocalCreateAt())) {
				sendButtonContainer.setVisibility(View.VISIBLE);
				sendingView.setVisibility(View.GONE);
				nameView.setText(R.string.weibo_send_failed);
			} else {
				sendButtonContainer.setVisibility(View.GONE);
				sendingView.setVisibility(View.VISIBLE);
				nameView.setText("");
			}
		}
		sourceView.setVisibility(View.GONE);
		glanceView.setVisibility(View.GONE);
		circleView.setVisibility(View.GONE);
		flagView.setVisibility(View.GONE);

		if (listRewardView != null) {
			listRewardView.setVisibility(View.GONE);
		}
		if (detailRewardContainer != null) {
			detailRewardContainer.setVisibility(View.GONE);
		}

	}

	private ViewGroup sendFailedContainer;
	private ViewGroup sendButtonContainer;
	private View sendingView;

	/**
	 * Confirming deletes the local post through the broadcaster when it has post parameters, then
	 * dismisses; cancel only closes the dialog.
	 */
	protected void showDeleteDialog() {
		new MaterialDialog.Builder(context).title(R.string.weibo_delete_weibo).negativeText(R.string.weibo_cancel).positiveText(R.string.weibo_confirm)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						if (microblog != null) {
							if (microblog.getPostParam() != null) {
								MicroblogBroadcaster.deleteLocalPost(context, microblog.getPostParam());
							}
						}
						materialDialog.dismiss();
					}
				}).build().show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivAvatar) {
			if (viewConfig.isCanClickAvatar) {
				WeiboActivityUtils.openHomePage(context, microblog.getUid());
			}

		} else if (v.getId() == R.id.ibtnDelete) {
			showDeleteDialog();
		} else if (v.getId() == R.id.ibtnResend) {
			// The card switches to the sending state at once, and the failed mark is cleared in
			// both the local store and the post parameters before the service starts, so a rebind
			// during sending shows the sending indicator.
			sendButtonContainer.setVisibility(View.GONE);
			sendingView.setVisibility(View.VISIBLE);
			nameView.setText("");
			contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
			PostParam postParam = microblog.getPostParam();
			LocalMicroblogManager
					.markSendFailed(postParam.getScope(), postParam.getLocalCreateAt(), false, viewConfig.bizContextId);
			postParam.setIsFailToSend(false);
			List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
			scopeList.add(postParam.getScope());
			// The scope list starts from the post's single scope before ScopeFactory builds the
			// full list.
			scopeList = ScopeFactory.buildScopeList(getContext(), scopeList);
			WeiboActivityUtils.startPostTweetServiceWithInfo(context.getApplicationContext(), postParam, scopeList, microblog);
		} else if (v.getId() == R.id.llContainer) {
			// 贴子进行详情跳转
			WeiboActivityUtils.openMicroblogDetailWithConfig(context, microblog, false, false, viewConfig);

		} else if (v.getId() == R.id.ivFlag) {
			EventAspect.statisticsEvent(context, "weibo_components001001002001002001006", null);
			MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			// The menu items depend on the microblog, the call-praise flag and whether translation
			// is visible now; MicroblogActionMenuCallback handles the item picked.
			builder.items(ActionMenuManager.INSTANCE.buildActionMenuList(context, microblog, viewConfig.isNeedCallPraise, isTranslationVisible()))
					.itemsCallback(new MicroblogActionMenuCallback(this)).negativeText(R.string.weibo_cancel);
			builder.build().show();

		} else if (v.getId() == R.id.tv_location) {
			WeiboActivityUtils.openLocation(getContext(), microblog.getGeo());
		} else if (v.getId() == R.id.tv_mic_view_list_reward || v.getId() == R.id.ll_detail_reward_container) {
			// The reward runs only through the RBAC-guarded call; the statistics event is recorded
			// after that call returns.
			getRewardAuthority();
			EventAspect.statisticsEvent(context, "social_weibo_action_reward", null);
		}
	}

	// body of getRewardAuthority, run by the RBAC aspect once the check passes
	static final void getRewardAuthorityBody(MicroblogView target, JoinPoint point) {
		RewardManager.INSTANCE.doReward(StyleUtils.contextThemeWrapperToActivity(target.context), target.microblog, 257);
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_reward_button", componentId = "com.nd.social.weibo")
	private void getRewardAuthority() {
		try {
			JoinPoint point = Factory.makeJP(rewardAuthorityJoinPoint, this, this);
			RbacAspect aspect = RbacAspect.aspectOf();
			Object[] os = {this, point};
			// Same pattern as the menu's favorite: the closure carries this card and the join
			// point for the aspect's check.
			aspect.checkRbac(new RewardAuthorityClosure(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows any Throwable from the check unchanged, checked or not.
			throw rethrow(throwable);
		}
	}

	@Override
	public void onPraiseCountChanged(int old, int newValue) {
		// An old value of -1 skips the popup, while the background is still updated for the new
		// count.
		if (-1 != old) {
			PraiseUiUtils.showPraisePopup(context, old, newValue);
		}
		setBgByPraiseCount(newValue);
	}

	protected final void setBgByPraiseCount(int praiseCount) {
		PraiseUiUtils.setBgAccordingToPraiseCount(praiseCount, contentContainer, bgImage);
	}

	@Override
	public boolean isFooterEnabled() {
		// The footer is enabled exactly when the config asks to load forward broadcasts.
		return viewConfig.isNeedLoadForwardBroadcast;
	}

	@Override
	public void playPraiseAnimation(int times, float x, float y) {
		if (praiseLayout != null) {
			praiseLayout.setVisibility(View.VISIBLE);
			praiseLayout.setStartPoint(x, y);
			praiseLayout.play(times);
		}
	}

	@Override
	public boolean isInteractionLocked() {
		// When the footer is blocked, any footer interaction opens the detail screen instead and
		// is reported as locked.
		if (viewConfig.isBlockFooter) {
			WeiboActivityUtils.openMicroblogDetail(context, this.microblog, false, false);
			return true;
		}
		return false;
	}

	/**
	 * Host that tracks single selection by microblog id; setSyncLogShowStatus asks isSelected and
	 * isSelectEnabled and reports onSelected or onDeselected on every redraw.
	 */
	public static interface SelectCallback {
		void onSelected(MicroblogView microblogView);

		void onSelectRequested(String id, MicroblogView microblogView);

		boolean isSelectEnabled();

		boolean isSelected(String id);

		void onDeselected(MicroblogView microblogView);
	}

	/**
	 * The span covers the whole label and opens the given microblog's detail with this card's
	 * config.
	 */
	protected SpannableString buildReadMoreSpan(final MicroblogInfoExt tweet) {
		final String text = resources.getString(R.string.weibo_go_on_read);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new NoUnderlineClickableSpan(text) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View widget) {
				WeiboActivityUtils.openMicroblogDetailWithConfig(MicroblogView.this.context, tweet, false, false, MicroblogView.this.viewConfig);
			}
		}, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public void startBarrage() {
		if (barrageView != null) {
			barrageView.startScroll();
		}
	}

	public void stopBarrage() {
		if (barrageView != null) {
			barrageView.stopScroll();
		}
	}

	/**
	 * No null check: barrageView is always created in initViews.
	 */
	public void refreshBarrage() {
		barrageView.refreshData();
	}

	/**
	 * Requires the sync-log button, which refreshTimestamp creates only when
	 * isNeedShowRightTopEyeFlag is set and a microblog is present.
	 */
	public void setUnSelected() {
		syncLogView.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
		syncLogView.setText(getResources().getString(R.string.weibo_choose_best));
		syncLogView.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
		syncLogView.setPadding(resources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_paddingleft), 0, 0, 0);
	}

	/**
	 * Same precondition as setUnSelected; in single-select mode every call reports onSelected or
	 * onDeselected again, even if the state has not changed.
	 */
	public void setSyncLogShowStatus() {
		if (viewConfig.isSingleSelect && selectCallback != null) {
			if (selectCallback.isSelected(this.microblog.getId())) {
				syncLogView.setBackgroundResource(R.drawable.diary_weibo_btn_pressed);
				syncLogView.setText(getResources().getString(R.string.weibo_cancel_choose_best));
				syncLogView.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_pressed));
				selectCallback.onSelected(this);
			} else {
				syncLogView.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
				syncLogView.setText(getResources().getString(R.string.weibo_choose_best));
				syncLogView.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
				selectCallback.onDeselected(this);
			}
			// The button is enabled only while selection is enabled.
			syncLogView.setEnabled(selectCallback.isSelectEnabled());
		} else {
			if (this.microblog.isEyeChecked()) {
				syncLogView.setBackgroundResource(R.drawable.diary_weibo_btn_pressed);
				syncLogView.setText(getResources().getString(R.string.weibo_mood_list_item_cancel_sync_log));
				syncLogView.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_pressed));
			} else {
				syncLogView.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
				syncLogView.setText(getResources().getString(R.string.weibo_mood_list_item_sync_log));
				syncLogView.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
			}
		}
		syncLogView.setPadding(resources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_paddingleft), 0,
				0, 0);
	}

	/**
	 * Does nothing until bindSecretContent has set a visibility; follow asks to follow the author,
	 * and every other type requests a reward of that type.
	 */
	private void onSecretUnlockClick() {
		if (secretVisibility != null) {
			if (secretVisibility.getType().equals("follow")) {
				EventAspect.statisticsEvent(context, "weibo_components001001002001002002001001", null);
				SecretUnlockManager.requestFollow(getContext(), microblog.getUid(), null);
			} else {
				EventAspect.statisticsEvent(context, "weibo_components001001002001002002001002", null);
				SecretUnlockManager.requestReward(StyleUtils.contextThemeWrapperToActivity(getContext()), microblog, secretVisibility.getType(), 257);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The observer is registered again only by the next setMicroblog with follow visibility.
		FriendshipUserManager.Instance.removeImFriendDataChangeObserver(this);
	}

	@Override
	public void onImFriendDataChanged(long uid) {
		// Only a visible card showing this author's microblog redoes its secret layout.
		if (microblog != null && microblog.getUid() == uid) {
			if (getVisibility() == View.VISIBLE) {
				onContentInvalidated();
			}
		}
	}

	protected void onContentInvalidated() {
		refreshContent();
	}

	public ViewGroup getTitleHeaderView() {
		return titleHeader;
	}

	TranslateManager translateManager;

	public void setTranslateManager(TranslateManager translateManager) {
		this.translateManager = translateManager;
	}

	public void hideTranslation() {
		textContent.translateContainer.setVisibility(View.GONE);
	}

	@Override
	public void onParsed(String destination, List<CharSequence> textTrans) {
		// Results are stored on the microblog with their destination language, so a rebind can
		// reuse them through getTranCache; a null or empty list is ignored.
		if (textTrans != null && !textTrans.isEmpty()) {
			List<MicroblogTranInfo> data = new ArrayList<>();
			for (CharSequence charSequence : textTrans) {
				MicroblogTranInfo info = new MicroblogTranInfo();
				info.destination = destination;
				info.tran = charSequence;
				data.add(info);
			}
			microblog.setMicroblogTranInfos(data);
			showTranslation(textTrans);
		}
	}

	public void translate(TranslateManager weiboTranslateManager) {
		String key = String.valueOf(microblog.getId());
		// The microblog id is set as a tag on this view and passed to the manager as the request
		// key, with this card as the callback.
		setTag(R.id.weibo_translate_tag_id, key);
		if (microblog.isShowTran()) {
			if (WeiboUiUtils.isTranslationAvailable()) {
				List<CharSequence> tranCache = getTranCache();
				if (!tranCache.isEmpty()) {
					showTranslation(tranCache);
				} else {
					hideTranslation();
					weiboTranslateManager.translate(getNeedTranContens(), key, this);
				}
			} else {
				hideTranslation();
			}
		} else {
			hideTranslation();
		}
	}

	/**
	 * All or nothing: if any cached entry has another destination than the current one, the result
	 * is emptied, so a language change leads to a new request.
	 */
	private List<CharSequence> getTranCache() {
		List<CharSequence> data = new ArrayList<>();

		List<MicroblogTranInfo> tranInfos = microblog.getMicroblogTranInfos();
		if (tranInfos == null || tranInfos.isEmpty()) {
			return data;
		}
		boolean flag = true;
		String destination = TranslationFactory.create().getDestination();
		for (MicroblogTranInfo info : tranInfos) {
			if (!destination.equals(info.destination)) {
				flag = false;
				break;
			}
			data.add(info.tran);
		}

		if (!flag) {
			data.clear();
		}

		return data;
	}

	protected void showTranslation(List<CharSequence> textTrans) {
		// Only a three-item list (main text, secret, tail, in getNeedTranContens order) is shown;
		// any other size leaves the container as it was.
		if (textTrans != null && textTrans.size() == 3) {
			textContent.translateContainer.setVisibility(View.VISIBLE);
			textContent.translateText.setText(textTrans.get(0));
			textContent.translateSecretContentText.setText(textTrans.get(1));
			textContent.translateBottomText.setText(textTrans.get(2));
		}
	}

	public boolean isTranslationVisible() {
		return textContent.translateContainer.getVisibility() != View.GONE;
	}

	/**
	 * Always returns three entries. When the secret text view is still empty, as it is while
	 * locked, the secret is built from the cipher so the second slot is still filled whenever a
	 * visibility with a length exists.
	 */
	public List<CharSequence> getNeedTranContens() {
		List<CharSequence> data = new ArrayList<>();
		data.add(textContent.mainText.getText());
		CharSequence secretContent = textContent.secretContentText.getText();
		if (TextUtils.isEmpty(secretContent)) {
			MicroBlogCipher microBlogCipher = com.nd.android.weiboui.bean.AttachInfo.getMicroBlogCipher(microblog);
			if (microBlogCipher != null) {
				if (secretVisibility != null && secretVisibility.getLength() > 0) {
					secretContent = buildSecretSpan(microBlogCipher);
				}
			}
		}
		data.add(secretContent);
		data.add(textContent.bottomText.getText());
		return data;
	}

	/**
	 * T is inferred as an unchecked type at the call site, so checked throwables pass without a
	 * throws clause; the method never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
