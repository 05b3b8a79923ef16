/*
 * Draws a favorite that holds a link as one list row and acts on a tap. setData shows an optional
 * image, fills the source line, and asks handleFAQ whether extra_data marks an FAQ question or
 * answer. If it does, the content line shows the title and a tip line replaces the source line. If
 * not, the content line shows the text. The tip's name comes from a nickname, from a display name
 * looked up asynchronously, or from an anonymous label. The only state kept between binds is
 * mFaqSubscription, and handleFAQ cancels it at the start of every bind. setClickListener picks
 * what to open from the link's prefix.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.faq.FAQExtraDataKeys;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.ImUtil;
import com.nd.module_collections.ui.utils.UrlUtils;
import com.nd.module_collections.ui.utils.WebViewManager;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 链接类型
 */
public class ListItemLink extends ListItemBase implements FAQExtraDataKeys {

	/**
	 * Tip line for FAQ rows. While it is visible, the source line is hidden and the content is
	 * capped at 2 lines; otherwise it is gone and the content may use 3 lines.
	 */
	private TextView mTvExtra;
	/**
	 * Pending display-name lookup started by the current bind, or null when no lookup is running.
	 */
	private Subscription mFaqSubscription;
	public ImageView ivLinkImage;
	public TextView tvContent;
	public TextView tvSrc;

	public static final String PRE_HTTP = "http://";
	public static final String PRE_HTTPS = "https://";
	public static final String PRE_EVENT = "event://";
	public static final String PRE_CMP = "cmp://";
	public static final String PRE_REACT = "react://";

	public ListItemLink(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void initView(Context context) {
		LayoutInflater layoutInflater = getLayoutInflater(context);
		// Inflating with attachToRoot true makes the layout's views children of this row, which is
		// why the findViewById calls below find them.
		layoutInflater.inflate(R.layout.listitem_collections_link, this, true);

		ivLinkImage = (ImageView) findViewById(R.id.iv_collections_item_linkimage);
		tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
		tvSrc = (TextView) findViewById(R.id.tv_collections_item_src);
		mTvExtra = (TextView) findViewById(R.id.tv_collections_extra);

		super.initView(context);
	}

	@Override
	public void setData(Favorite favorite, boolean isVisibleDivider, boolean isShowCheckBox) {
		super.setData(favorite, isVisibleDivider, isShowCheckBox);
		// With no content, only the base binding is applied and this row's own views keep whatever
		// they held before.
		if (favorite.content == null) {
			return;
		}

		if(!TextUtils.isEmpty(favorite.content.image)){
			ivLinkImage.setVisibility(View.VISIBLE);
			// 判断是http链接还是dentryId
			if(favorite.content.image.startsWith(PRE_HTTP) || favorite.content.image.startsWith(PRE_HTTPS)) {
				ImageUtils.showImage(ivLinkImage, favorite.content.image);
			} else {
				// An image value without an http or https prefix is passed to CsUrlUtils as an id,
				// together with 480, to build the URL that is loaded.
				String thumbUri = CsUrlUtils.getImageNormalUrl(favorite.content.image, 480);
				ImageUtils.showImage(ivLinkImage, thumbUri);
			}
		} else {
			ivLinkImage.setVisibility(View.GONE);
		}

		final String content;
		// handleFAQ must run before the text is chosen, because it also sets the tip line, the
		// content's line limit and the source visibility. For example, componentId
		// "com.nd.biz.ifaq-app" with faq_type 0 returns true and the title is shown, while null
		// extra_data returns false and the text is shown.
		boolean handled = handleFAQ(favorite.content.extra_data);
		if (handled) {
			content = favorite.content.title;
		} else {
			content = favorite.content.text;
		}

		// An empty or null choice clears the content line, so a reused row never keeps the
		// previous favorite's text.
		if(!TextUtils.isEmpty(content)){
			int linkNumColor=getResources().getColor(R.color.collections_link_num_color);
			tvContent.setText(CommonUtils.changeToSpan(getContext(),content, (int)tvContent.getTextSize(),linkNumColor));
		} else {
			tvContent.setText("");
		}

		// The source text is set even when handleFAQ has hidden the source line.
		tvSrc.setText(favorite.source);

	}

	/**
	 * Returns true only in two cases, both needing componentId equal to "com.nd.biz.ifaq-app"
	 * ignoring case: faq_type is 0, or faq_type is 1 and faq_answer_content is present. Every
	 * false path hides the tip line, allows 3 content lines and shows the source line.
	 */
	@SuppressWarnings("unchecked")
	private boolean handleFAQ(Map extra_data) {
		// The previous bind's lookup is dropped here, before any branch runs, so this also covers
		// rows that turn out not to be FAQ rows.
		if (mFaqSubscription != null) {
			mFaqSubscription.unsubscribe();
			mFaqSubscription = null;
		}
		if (extra_data == null) {
			mTvExtra.setVisibility(View.GONE);
			tvContent.setMaxLines(3);
			tvSrc.setVisibility(View.VISIBLE);
			return false;
		} else {
			if(extra_data.containsKey("componentId") && "com.nd.biz.ifaq-app".equalsIgnoreCase((String) extra_data.get("componentId")) && extra_data.containsKey("faq_type")){
				// faq_type must be stored as an Integer. A value of another type throws
				// ClassCastException, and a missing value throws NullPointerException when it is
				// unboxed.
				int faqType = (Integer) extra_data.get("faq_type");
				if (faqType == 0) {
					handleFaqQuestion(extra_data);
					return true;
				} else if (faqType == 1) {
					if(extra_data.containsKey("faq_answer_content")) {
						handleFaqAnswer(extra_data);
						return true;
					} else {
						mTvExtra.setVisibility(View.GONE);
						tvContent.setMaxLines(3);
						tvSrc.setVisibility(View.VISIBLE);
						return false;
					}
				} else {
					mTvExtra.setVisibility(View.GONE);
					tvContent.setMaxLines(3);
					tvSrc.setVisibility(View.VISIBLE);
					return false;
				}
			} else {
				mTvExtra.setVisibility(View.GONE);
				tvContent.setMaxLines(3);
				tvSrc.setVisibility(View.VISIBLE);
				return false;
			}
		}
	}

	/**
	 * Precondition: the caller has checked that faq_answer_content is present. The name is chosen
	 * in this order: a non-empty faq_nick_name, then a display name looked up by faq_user_id, then
	 * the anonymous label. It is formatted into collections_faq_answer_tip together with the
	 * answer content.
	 */
	@SuppressWarnings("unchecked")
	private void handleFaqAnswer(final Map extra_data) {
		if (extra_data.containsKey("faq_nick_name") && !TextUtils.isEmpty((CharSequence) extra_data.get("faq_nick_name"))) {
			String faqNickName = (String) extra_data.get("faq_nick_name");
			String answerContent = (String) extra_data.get("faq_answer_content");
			handleFAQCommon(getContext().getString(R.string.collections_faq_answer_tip, faqNickName, answerContent));
		} else {
			if (extra_data.containsKey("faq_user_id")) {
				String faqUserId = (String) extra_data.get("faq_user_id");
				// The lookup can finish after this row has been bound to another favorite, so the
				// subscription is kept and dropped when the row is bound again.
				handleFAQCommon("");
				mFaqSubscription = ImUtil.getDisplayUserNameByIdRx(faqUserId)
						.subscribe(new Subscriber<String>() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable throwable) {
								// On a failed lookup the tip line stays visible but empty.
								handleFAQErrorCommon();
							}

							@Override
							public void onNext(String displayUserName) {
								// The answer content is read from the map again when the name
								// arrives, because the map is captured by this callback.
								String answerContent = (String) extra_data.get("faq_answer_content");
								handleFAQCommon(getContext().getString(R.string.collections_faq_answer_tip, displayUserName, answerContent));
							}
						});
			} else {
				// No nickname and no user id, so the anonymous label is used. The view changes
				// here match handleFAQCommon's.
				String anonymousTxt = getContext().getString(R.string.collections_anonymous);
				String answerContent = (String) extra_data.get("faq_answer_content");
				mTvExtra.setText(getContext().getString(R.string.collections_faq_answer_tip, anonymousTxt, answerContent));
				mTvExtra.setVisibility(View.VISIBLE);
				tvContent.setMaxLines(2);
				tvSrc.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Uses the same name order as handleFaqAnswer (nickname, looked-up display name, anonymous
	 * label), but the tip carries only the name.
	 */
	@SuppressWarnings("unchecked")
	private void handleFaqQuestion(final Map extra_data) {
		if (extra_data.containsKey("faq_nick_name") && !TextUtils.isEmpty((CharSequence) extra_data.get("faq_nick_name"))) {
			String faqNickName = (String) extra_data.get("faq_nick_name");
			handleFAQCommon(getContext().getString(R.string.collections_faq_question_tip, faqNickName));
		} else {
			if (extra_data.containsKey("faq_user_id")) {
				String faqUserId = (String) extra_data.get("faq_user_id");
				handleFAQCommon("");
				mFaqSubscription = ImUtil.getDisplayUserNameByIdRx(faqUserId)
						.subscribe(new Subscriber<String>() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable throwable) {
								handleFAQErrorCommon();
							}

							@Override
							public void onNext(String displayUserName) {
								handleFAQCommon(getContext().getString(R.string.collections_faq_question_tip, displayUserName));
							}
						});
			} else {
				String anonymousTxt = getContext().getString(R.string.collections_anonymous);
				mTvExtra.setText(getContext().getString(R.string.collections_faq_question_tip, anonymousTxt));
				mTvExtra.setVisibility(View.VISIBLE);
				tvContent.setMaxLines(2);
				tvSrc.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Applies the FAQ layout, which is the reverse of handleFAQ's non-FAQ path: tip visible with
	 * txt, content capped at 2 lines, source hidden.
	 */
	private void handleFAQCommon(String txt) {
		mTvExtra.setText(txt);
		mTvExtra.setVisibility(View.VISIBLE);
		tvContent.setMaxLines(2);
		tvSrc.setVisibility(View.GONE);
	}

	/**
	 * Has the same effect as handleFAQCommon(""). It is used when a name lookup fails.
	 */
	private void handleFAQErrorCommon() {
		mTvExtra.setText("");
		mTvExtra.setVisibility(View.VISIBLE);
		tvContent.setMaxLines(2);
		tvSrc.setVisibility(View.GONE);
	}

	/**
	 * Opens the target at once instead of registering a listener. It returns quietly if there is
	 * no favorite or no content. A null link throws NullPointerException at the first startsWith.
	 */
	@Override
	public void setClickListener(Fragment fragment, final int position) {
		final Favorite favorite = getData();

		if (favorite == null) {
			return;
		}

		if (favorite.content == null) {
			return;
		}

		if(favorite.content.link.startsWith(PRE_HTTP) || favorite.content.link.startsWith(PRE_HTTPS)) {
			WebViewManager.openUrl(getContext(),favorite.content.link);
		} else if(favorite.content.link.startsWith(PRE_EVENT)) {
			String event = UrlUtils.UrlPage(favorite.content.link);
			Map<String, String> param = UrlUtils.URLRequest(favorite.content.link);
			MapScriptable<String, String> stringStringMapScriptable = new MapScriptable<>();
			stringStringMapScriptable.putAll(param);
			AppFactory.instance().triggerEvent(getContext(), event, stringStringMapScriptable);
		} else if(favorite.content.link.startsWith(PRE_CMP)) {
			// 第三方跳转
			AppFactory.instance().goPage(getContext(), favorite.content.link);
			if(getContext() != null) {
				if(getContext() instanceof CollectionsListActivity) {
					CollectionsDataManager.getInstance().setThirdDelFav(favorite);
				} else if (getContext() instanceof CollectionsSearchActivity) {
					CollectionsDataManager.getInstance().setSearchThirdDelFav(favorite);
				}
			}
		} else if(favorite.content.link.startsWith(PRE_REACT)) {
			AppFactory.instance().goPage(getContext(), favorite.content.link);
		} else {
			// Links with any other prefix are only logged, and nothing opens.
			Log.e("collectionLog", "unknown href data:"+ favorite.content.link);
		}

	}

}
