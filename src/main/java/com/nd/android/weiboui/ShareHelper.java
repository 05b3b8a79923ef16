/*
 * Gathers share content for a microblog and opens the social share screen with it. share runs
 * prepareShareContent on an IO thread, plus reportShare when the bottom-menu share setting is on
 * and the user is not a guest. It then calls onShareFinished on the main thread, and shareLink
 * reads the prepared fields. Shared-link microblogs take their text and icon from the "share"
 * object in the addition JSON. Others use content, article and getShareImageId, which picks an
 * image from cipher data, video data or image lists. reportShare raises the local share count and
 * posts a share interaction.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.SecretMicroblogHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;

abstract public class ShareHelper {

	/**
	 * Filled by prepareShareContent on a worker thread and read by shareLink; null until the first
	 * share completes.
	 */
	private String content;
	private String title;
	private String imageId;
	private String webUrl;
	private String cmpUrl;

	public ShareHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	abstract public void onShareFinished();

	public void shareLink(Context context, ViewConfig viewConfig) {
		// bizContextId is the only extra parameter given to the share screen.
		Map<String, Object> params = new HashMap<>(1);
		params.put("bizContextId", viewConfig.bizContextId);
		// The fourth argument is always an empty string; the picture is given only by imageId.
		SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context), ContentUtils.getOnlyAtContent(content), ContentUtils.getOnlyAtContent(title),
        		"", imageId, webUrl, cmpUrl, params);
	}

	public void share(final Context context, final MicroblogInfoExt mMicroblog, final ViewConfig viewConfig) {
		Single.create(new Single.OnSubscribe<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
				boolean result = false;
				prepareShareContent(mMicroblog, viewConfig);
				EventAspect.statisticsEvent(context, "social_weibo_action_share", null);
				// reportShare runs before onSuccess, so onShareFinished waits for the server call.
				if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !WeiboConfig.isGuestMode()) {
					reportShare(mMicroblog, viewConfig.bizContextId);
				}
				result = true;
				singleSubscriber.onSuccess(result);
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SingleSubscriber<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Boolean value) {
				onShareFinished();
			}

			@Override
			public void onError(Throwable error) {

			}
		});
	}

	@WorkerThread
	private void prepareShareContent(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
		if (SharedLinkInfo.isShareLink(microblogInfoExt)) {
			//原文分享
			String input_content = "";
			try {
				JSONObject jsonObject;
				JSONObject share;
				jsonObject = new JSONObject(microblogInfoExt.getAddition());
				share = jsonObject.optJSONObject("share");
				if (share != null) {
					// optString gives "" for a missing key, so absent fields become empty strings
					// rather than null.
					input_content = share.optString("input_content");
					imageId = share.optString("icon");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			content = input_content;
			title = input_content;
		} else {
			content = microblogInfoExt.getContent();
			title = microblogInfoExt.getArticle();
			imageId = getShareImageId(microblogInfoExt);
		}

		// The web URL is built only when a share URL is configured; otherwise the configured empty
		// value is kept.
		webUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
		if (!StringUtils.isEmpty(webUrl)){
			webUrl = WeiboUiUtils.buildWebUrl(webUrl, microblogInfoExt.getId(), viewConfig.bizContextId);
		}
		StringBuilder cmpurl = new StringBuilder();
		cmpurl.append("cmp://com.nd.social.weibo/weiboDetailPage?id=").append(microblogInfoExt.getId());
		// cmpUrl is always built from the microblog id plus bizContextId.
		cmpUrl = WeiboUiUtils.appendBizType(cmpurl.toString(), viewConfig.bizContextId);
	}

	public static String getShareImageId(MicroblogInfoExt microblogInfoExt) {
		String imageId = "";
		try {

			// A non-empty cipher marks a secret microblog. Its result is returned here, without
			// reading the public image fields below.
			boolean isSecretMicroblog = !StringUtils.isEmpty(microblogInfoExt.getMicroBlogCipher()) ? true : false;
			if (isSecretMicroblog){
				if(hasVideo(microblogInfoExt)){
					if (AttachInfo.isVideoHidden(microblogInfoExt)){
						imageId = getSecretImageId(microblogInfoExt);

					} else {
						// This overwrites the passed microblog's image field with the decrypted
						// image list. An empty result from getMicroblogImageId leaves imageId as
						// "".
						microblogInfoExt.setImage(microblogInfoExt.getDecriptedCipher().getImageList());
						String videoImageId = getMicroblogImageId(microblogInfoExt);
                        if (!TextUtils.isEmpty(videoImageId)) {
                            imageId = videoImageId;
                        }
					}
				} else {
					imageId = getSecretImageId(microblogInfoExt);
				}
				return imageId;
			}

			// The first attached image is only a default; the addition JSON below can replace it.
			if (microblogInfoExt.getMicroblogImages() != null && microblogInfoExt.getMicroblogImages().size() > 0) {
				imageId = microblogInfoExt.getMicroblogImages().get(0).getId();
			}

			JSONObject json = new JSONObject(microblogInfoExt.getAddition() != null ? microblogInfoExt.getAddition() : "{}");

			// A "video" key makes the video cover id replace the attached image id, even with ""
			// when the image object lacks imageid.
			if (json.has("video")) {
				JSONObject videoObj = json.optJSONObject("video");
				if (videoObj != null) {
					JSONObject image = videoObj.optJSONObject("image");
					if (image != null) {
						imageId = image.optString("imageid");
					}
				}
			} else {
				// Without a video, the first comma-separated entry wins, so "a1,b2" gives "a1".
				// The length check matters because a string of only commas, such as ",,", splits
				// into zero entries.
				if (!TextUtils.isEmpty(microblogInfoExt.getImage())) {
					String[] imageArray = microblogInfoExt.getImage().split(",");
					if (imageArray.length != 0) {
						imageId = imageArray[0];
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return imageId;
	}

	/**
	 * Returns the video cover id when a video id and a cover exist, otherwise the first non-empty
	 * attached image id, otherwise null.
	 */
	private static String getMicroblogImageId(MicroblogInfoExt mMicroblogInfoExt) {
		if (mMicroblogInfoExt != null) {
			String videoId = mMicroblogInfoExt.getVideoId();
			if (!TextUtils.isEmpty(videoId)) {
				JSONObject json = null;
				if (mMicroblogInfoExt.getAddition() != null) {
					try {
						json = new JSONObject(mMicroblogInfoExt.getAddition());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (json != null && json.has("video")) {
					JSONObject jsonObject = json.optJSONObject("video");
					if (jsonObject != null) {
						JSONObject imageJson = jsonObject.optJSONObject("image");
						if (imageJson != null) {
							// Returns here even when imageid is missing and the result is "", so
							// the attached images are skipped.
							return imageJson.optString("imageid");
						}
					}
				}
			}

			if (mMicroblogInfoExt.getMicroblogImages() != null) {
				for (MicroblogImage mMicroblogImage : mMicroblogInfoExt.getMicroblogImages()) {
					if (!TextUtils.isEmpty(mMicroblogImage.getId())) {
						return mMicroblogImage.getId();
					}
				}
			}
		}

		return null;
	}

	private static boolean hasVideo(MicroblogInfoExt microblogInfo) {
		return !StringUtils.isEmpty(microblogInfo.getVideoId()) ? true : false;

	}

	private static String getSecretImageId(MicroblogInfoExt mMicroblogInfo) {
		return SecretMicroblogHelper.getInstance().getImageId(mMicroblogInfo);
	}

	@WorkerThread
	private void reportShare(MicroblogInfoExt mMicroblogInfo, String bizContentId) {
		// The local share count is raised before the server call and stays raised if that call
		// fails.
		mMicroblogInfo.getObjectCount().setShared(mMicroblogInfo.getObjectCount().getShared()+1);

		MicroblogScope scope = mMicroblogInfo.createMicroblogScope();
		CmtIrtPostInterAction postInterAction = new CmtIrtPostInterAction();
		postInterAction.setObjectId(mMicroblogInfo.getId());
		postInterAction.setObjectUid(mMicroblogInfo.getUid());
		postInterAction.setScopeType(scope.scopeType);
		postInterAction.setScopeId(scope.scopeId);
		postInterAction.setBizType("MICROBLOG");
		postInterAction.setObjectType("OBJECT");

		long orgId = WeiboConfig.getOrgId();
		long voOrgId = WeiboConfig.getVOrgId();
		try {
			// A DaoException is printed and swallowed, so a failed report still lets
			// onShareFinished run.
			CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().shareObject(postInterAction, orgId, voOrgId, bizContentId);
		} catch (DaoException e) {
			e.printStackTrace();
		}
	}



}
