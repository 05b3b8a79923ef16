/*
 * Holds the live-push component's settings as static fields with built-in defaults, lets
 * initConfig overwrite them from a configuration bean, and serves them through static getters.
 * Callers should run initConfig before reading the getters, because until then every getter
 * returns the field's initial value. initConfig also checks whether the app has the IM component
 * and turns the chat room off when it is absent, whatever the bean says. Separately,
 * getDefaultLiveOptions builds one image-loader options object for live banners on first use and
 * caches it.
 */
package com.nd.sdp.livepush.core.base.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 直播推流apk配置
 * 
 */
public final class SmartLivePushComConfig {
	
	/**
	 * Public and mutable, but initConfig does not read it from the bean, so it keeps this value
	 * unless other code assigns it.
	 */
	public static String sSmartLiveServerVersion = "v1.0";//版本号
	
	private static int sSmartLiveChatMaxInput = 20;// 聊天信息输入的最大长度
	
	private static int sSmartLiveChatMessageLimit = 800;// 保存聊天最大条数

	private static boolean sSmartLiveChatRoomEnable = true;// smartLive 聊天配置
	
	/**
	 * This 120000 holds only until initConfig runs with a non-null bean. After that, a missing key
	 * yields the 60000 minimum instead of this default.
	 */
	private static int sSmartLiveMemberAccountRequestInterval = 120000;// smartLive 成员个数拉取时间间隔
	
	private static int sMinSmartLiveMemberAccountRequestInterval = 60000;// smartLive 成员个数拉取时间间隔的最小值
	
	private static boolean sSmartLiveDebug = false;// 开启debug
	
	private static boolean sShareEnable = false;// 分享开关
	
	private static String sSmartLiveVisitorNicknamePrefix = "";// 游客昵称开头
	
	private static boolean sSmartLivePushSupportOrgQuarantine = false;//是否启动组织隔离
	
	private static DisplayImageOptions defaultLiveBannerOptions;//默认图片配置

	/**是否启动组织隔离*/
	public static final String PROPERTY_VLPC_SUPPORT_ORG_QUARANTINE = "vlpc_support_org_quarantine";
	/** 游客昵称开头标记(配置项) */
	public static final String PROPERTY_VLPC_VISITOR_NICKNAME_PREFIX = "vlpc_visitor_nickname_prefix";

	/** 分享开关 */
	private static final String PROPERTY_VLPC_SHARE_ENABLE = "vlpc_share_enable";
	/** 开启debug */
	private static final String PROPERTY_VLPC_DEBUG = "vlpc_debug";
	
	/** 聊天输入最大字符数 */
	private static final String PROPERTY_VLPC_MAX_TEXT_NUMBER = "vlpc_max_text_number";
	/** 聊天记录缓存 */
	private static final String PROPERTY_VLPC_MESSAGE_COUNT_LIMIT = "vlpc_chatroom_message_count_limit";
	/** 聊天功能开关 */
	private static final String PROPERTY_VLPC_CHATROOM_ENABLE = "vlpc_chatroom_enable";	
	/** 房间人数获取间隔 */
	private static final String PROPERTY_VLPC_MEMBER_ACCOUNT_REQUEST_INTERVAL = "vlpc_chatroom_member_account_interval";

	/**
	 * 86400000 ms is 24 hours.
	 */
	public static final long LIVE_VALIDITY_DURING = 86400000L;// 直播有效时间范围(毫秒)
	/** 直播心跳时间间隔(毫秒) */
	public static final int LIVE_HEART_RANGE = 60000;// 一分钟心跳一次
	public static final int PAGE_LIMIT = 10;// 每页数据的条数
	/** 版本号配置项 */
	public static final String PROPERTY_VLC_SERVER_VERSION = "component_version";
	//constant
	public static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
	public static final int ApplyImageMaxSelect = 5; //申请时最大可以上传的图片
	
	//component id
	private static final String COMPONENT_KEY_IM = "com.nd.social.im";
	
	/**
	 * Boolean.FALSE unboxes to false, so the body never runs; it only keeps a reference to the
	 * Hack class here.
	 */
	public SmartLivePushComConfig(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Built on the first call, using the default picture from that call's context resources. Later
	 * calls return the same cached object and ignore their context. The one drawable is shown
	 * while loading, for an empty URI and on failure, the image is decoded with the EXACTLY scale
	 * type, and both memory and disk caching are on.
	 */
	public static DisplayImageOptions getDefaultLiveOptions(Context activity) {
		if (defaultLiveBannerOptions == null) {
			Drawable drawable = activity.getResources().getDrawable(R.drawable.live_list_picture_default);
			defaultLiveBannerOptions = new DisplayImageOptions.Builder().showImageOnLoading(drawable)
					.showImageForEmptyUri(drawable).showImageOnFail(drawable)
					.imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(false)
					.cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		return defaultLiveBannerOptions;
	}
	
	/**
	 * 
	 * @param bean
	 * 配置项初始化
	 */
	public static void initConfig(IConfigBean bean){
		// A null bean leaves every field at its current value, so the defaults or earlier settings
		// stay in force.
		if(bean != null){
			sSmartLiveChatMaxInput = bean.getPropertyInt(
					PROPERTY_VLPC_MAX_TEXT_NUMBER, 20);
			sSmartLiveChatMessageLimit = bean.getPropertyInt(
					PROPERTY_VLPC_MESSAGE_COUNT_LIMIT, 800);
	
			// 其他人员数量配置(毫秒)
			sSmartLiveMemberAccountRequestInterval = bean
					.getPropertyInt(PROPERTY_VLPC_MEMBER_ACCOUNT_REQUEST_INTERVAL,
							sMinSmartLiveMemberAccountRequestInterval);
			// Clamps the interval to the 60000 ms floor, so a configured 30000 becomes 60000 while
			// 150000 is kept. A missing key also ends at 60000 through the default passed above.
			if (sSmartLiveMemberAccountRequestInterval < sMinSmartLiveMemberAccountRequestInterval) {
				sSmartLiveMemberAccountRequestInterval = sMinSmartLiveMemberAccountRequestInterval;
			}			
			sShareEnable = bean.getPropertyBool(PROPERTY_VLPC_SHARE_ENABLE, false);
			sSmartLiveVisitorNicknamePrefix = bean.getProperty(PROPERTY_VLPC_VISITOR_NICKNAME_PREFIX, "");
			sSmartLiveDebug = bean.getPropertyBool(PROPERTY_VLPC_DEBUG, false);			
			sSmartLiveChatRoomEnable = bean
					.getPropertyBool(PROPERTY_VLPC_CHATROOM_ENABLE, true);	
			sSmartLivePushSupportOrgQuarantine = bean.getPropertyBool(PROPERTY_VLPC_SUPPORT_ORG_QUARANTINE, false);
			
			// The IM check runs last, so it overrides the chat room flag read from the bean. A
			// config value of true with no IM component gives false, and this check never turns
			// the flag on.
			if(!checkIM())
				sSmartLiveChatRoomEnable = false;
		}
	}
	
	/**
	 * 获取聊天信息输入的最大长度
	 * @return
	 */
	public static int getSmartLiveChatMaxInput(){
		return sSmartLiveChatMaxInput;
	}
	
	/**
	 * 保存聊天最大条数
	 * @return
	 */
	public static int getSmartliveChatMessageLimit(){
		return sSmartLiveChatMessageLimit;
	}
	/**
	 * smartLive 成员个数拉取时间间隔
	 * @return
	 */
	public static int getsSmartLiveMemberAccountRequestInterval(){
		// Once initConfig has run with a bean, this is at least 60000 ms. Before that it is the
		// 120000 default.
		return sSmartLiveMemberAccountRequestInterval;
	}
	
	/**
	 * 
	 * @return
	 * 是否debug
	 */
	public static boolean isSmartLiveDebug(){
		return sSmartLiveDebug;
	}
	
	/**
	 * 
	 * @return
	 * 配置是否启动聊天
	 */
	public static boolean isSmartLiveChatRoomEnable() {

		return sSmartLiveChatRoomEnable;
	}
	/**
	 * 
	 * @return
	 * App 是否有IM模块
	 */
	private static boolean checkIM(){
		
		// True when the app factory returns a component registered under the IM key; a null result
		// means the app has no such component.
		return AppFactory.instance().getComponent(COMPONENT_KEY_IM) != null;
	}
	
	/**
	 * 
	 * @return
	 * 分享配置开关
	 * 
	 */
	public static boolean isShareEnable(){
		return sShareEnable;
	}
	/**
	 * @return 获取游客昵称前缀
	 */
	public static String getsSmartLiveVisitorNicknamePrefix(){
		return sSmartLiveVisitorNicknamePrefix;
	}
	
	
	public static boolean issSmartLiveSupportOrgQuarantine(){
		
		return sSmartLivePushSupportOrgQuarantine;
	}
	
}
