/*
 * Routes calls into the surrounding app platform through a single enum instance and static
 * helpers. These read the signed-in user and organization from the account manager, open other
 * components' pages by cmp URI, launch the photo picker and the image cropper, raise the social
 * share event, and load images into views. None of them keeps state of its own; each call builds
 * its request and hands it straight to the platform API.
 */
package com.nd.sdp.livepush.core.base.model;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.ArrayList;

public enum SmartLiveSDPManager {
	
	instance;
	
	SmartLiveSDPManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 当前用户的id
	 * @return
	 */
	public long getCurrentUserID() {
		// Goes straight through the current user with no null checks, so it needs a signed-in user
		// to be available.
		return UCManager.getInstance().getCurrentUser().getUserId();
	}

	/**
	 * 当前用户所属组织机构ID
	 * @return
	 */
	public long getOrgID() {
		long ret = 0;
		try {
			Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
			// When the user has no organization, this falls back to the one in the user info. The
			// result is 0 when neither has one or when an AccountException is
			// thrown.
			if (org == null) {
				org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
			}
			ret = org != null ? org.getOrgId() : 0;
		} catch (AccountException e) {
			ret = 0;
		}	
		return ret;
	}

	/**
	 * 查找组件
	 * @param title
	 * @param isShowVOrg 
	 * 0:展示“全部成员”和“按组织查”,1:只展示“按组织查”
	 * @param isFocusOnSearch 
	 * @param callBackListener
	 */
	public void queryUser(String title, int isShowVOrg, int isFocusOnSearch,
			ICallBackListener callBackListener) {
		// 跳转页面
		String cmp="cmp://com.nd.social.im/contact_choose?title=%s&showVOrg=%d&focusOnSearch=%d";
		cmp = String.format(cmp, title, isShowVOrg,isFocusOnSearch);
		PageUri pageUri = new PageUri(cmp);
		AppFactory.instance().getIApfPage().goPageForResult(pageUri,
				callBackListener);
	}

	/**
	 * 启动照片选择组件
	 * 
	 * @param activity
	 * @param maxSelectNum
	 *            最大选择数
	 * @param imagePaths
	 *            已选照片
	 * @param requestCode
	 *            请求码
	 */
	public void startPhotoPicker(Activity activity, int maxSelectNum,
			ArrayList<String> imagePaths, int requestCode) {
		// Picks images only, not video, and shows a camera entry and selects originals. imagePaths
		// is passed in as the images already chosen, and maxSelectNum is set as the maximum count.
		final PickerConfig config = new PickerConfig.Builder()
				.setMaxCount(maxSelectNum) 
				.setChooseImages(imagePaths)
				.setNeedOriginal(true) 
				.setSelectImagesOriginal(true)
				.setShowCamera(true)
				.setVideo(false)
				.setDoneTextRes(R.string.live_push_common_confirm)// 确认按钮文字资源id
				.build();
		PhotoPickerManger.startPhotoPicker(activity,
				requestCode, config);

	}

    public void startCropImage(Activity act,int reqcode)
    {
    	PhotoPickerManger.startCropImage(act, reqcode, 16, 9); 
    }
    
    public String getLocalDisplayPath(String path)
    {
    	String rets = "file://"+path;
    	return rets;
    }
	
	public static void sendSocialTriggerEvent(Context ctx, String shareTitle,String shareContent, String shareImgURL, String shareJumpWebURL, String shareJumpCmpURL) {
		// Packs the share fields into a script map under fixed keys, sets share_auto_add_appid to
		// false, and raises the event_socialshare_present_menu event with that map.
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("shareTitle", shareTitle);
		mapScriptable.put("shareContent", shareContent);
		mapScriptable.put("shareImgURL", shareImgURL);
		mapScriptable.put("shareJumpWebURL", shareJumpWebURL);
		mapScriptable.put("shareJumpCmpURL", shareJumpCmpURL);
		mapScriptable.put("share_auto_add_appid", false);		
		AppFactory.instance().getIApfEvent().triggerEvent(ctx, "event_socialshare_present_menu", mapScriptable);
	}

	public static void sendRedpacket(Context cxt,String convId,String roomId,String count)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("cmp://com.nd.social.redenvelope/redenvelope_room_page?")
			.append("convId=").append(convId).append("&")
			.append("roomId=").append(roomId).append("&")
			.append("count=").append(count);
		AppFactory.instance().getIApfPage().goPage(cxt,buffer.toString());
		
	}
	public static void displayImage(ImageView image_bg, String imageUrl,int defaultResId) {
		// A null or empty URL is replaced by "" before loading, so load never receives null. The
		// listener's callbacks do nothing, and error(defaultResId) supplies the resource shown
		// when loading fails.
		Monet.with(image_bg.getContext()).load(StringUtils.isEmpty(imageUrl)?"":imageUrl).listener(new LoadListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onProgress(long l, long l1) {

			}

			@Override
			public void onFinish(LoadResult loadResult) {

			}

			@Override
			public void onException(LoadException e) {

			}
		}).error(defaultResId).into(image_bg);
	}

}
