/*
 * Keeps the base addresses of the live, chat room, share, replay and charge services as static
 * fields with defaults, and setBaseURL overwrites them from the service configuration bean named
 * by a component id. The getters just return the current values, so code that reads them before
 * setBaseURL runs gets the defaults, and the chat room host has no address until it is configured.
 * Each setBaseURL call replaces only the values for which the bean has a non-empty property, so
 * repeated calls layer on top of earlier ones.
 */
package com.nd.sdp.livepush.core.base.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.StringUtils;

public class SmartLivePushEnvironment {
	
	private static final String TAG = "SmartLivePushEnvironment";
	
	public static final String SDP_BIZ_TYPE = "sdp-biz-type";
	/**
	 * 直播服务器配置
	 */
	private static String PROPERTY_LIVE_SERVER = "VIDEO_LIVE_SER_URL";
	private static String liveServerHost = "http://live-server.example".trim();
	/**
	 * 直播中服务器
	 */
	private static String PROPERTY_CHATROOM_SERVER = "VIDEO_CHATROOM_SER_URL";
	/**
	 * Unlike the other hosts, this one has no default address, so the chat room host stays unset
	 * unless configuration supplies it.
	 */
	private static String chatroomUrlHost = "";
	/**
	 * 直播分享地址
	 */
	private static String PROPERTY_SHARE_URL = "VIDEO_LIVE_SHARE_URL";
	private static String shareUrlHost = "https://share-server.example/v0.1";

	/**
	 * 直播回放服务
	 */
	private static String PROPERTY_REPLAY_SERVER = "VIDEO_REPLAY_SER_URL";
	private static String replayServerHost = "http://replay-server.example/v0.1";

	/** 开放付费服务的域名 */
	private static String PROPERTY_CHARGE_SERVER = "VIDEO_CHARGE_SER_URL";
	private static String chargeServerHost = "https://charge-server.example/";

	/**
	 * Public and mutable; nothing in this class assigns it.
	 */
	public static String SDP_BIZ_TYPE_VALUE = "";

	/**
	 * Boolean.FALSE unboxes to false, so the body never runs.
	 */
	public SmartLivePushEnvironment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设置服务器地址
	 * @param cmpID
	 */
	public static void setBaseURL(String cmpID) {
		// A missing manager or a missing bean is logged as an error and leaves every host
		// unchanged. The debug log of the live server host at the end runs in every case.
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean configComponent = configManager.getServiceBean(cmpID);
			if (configComponent != null) {
				String tempLiveServer = configComponent.getProperty(
						PROPERTY_LIVE_SERVER, null);
				// A null or empty property keeps the current host, so a bean without
				// VIDEO_LIVE_SER_URL leaves the default or an earlier value in place. The same
				// rule applies to each property below.
				if (!StringUtils.isEmpty(tempLiveServer)) {
					liveServerHost = tempLiveServer;
				}
				String tempChatroomServer = configComponent.getProperty(
						PROPERTY_CHATROOM_SERVER, null);
				if (!StringUtils.isEmpty(tempChatroomServer)) {
					chatroomUrlHost = tempChatroomServer;
				}

				String tempReplayServer = configComponent.getProperty(
						PROPERTY_REPLAY_SERVER, null);
				if (!StringUtils.isEmpty(tempReplayServer)) {
					replayServerHost = tempReplayServer;
				}

				String tempShareUrlHost = configComponent.getProperty(
						PROPERTY_SHARE_URL, null);
				if (!StringUtils.isEmpty(tempShareUrlHost)) {
					shareUrlHost = tempShareUrlHost;
				}

				String tempChargeServerHost = configComponent.getProperty(
						PROPERTY_CHARGE_SERVER, null);
				if (!StringUtils.isEmpty(tempChargeServerHost)) {
					chargeServerHost = tempChargeServerHost;
				}

			} else {
				ApkLogger.get().loges(TAG,
						"getServiceBean return null");
			}
			
		} else {
			ApkLogger.get().loges(TAG,
					"setBaseURL configManager is null");
		}
		ApkLogger.get().logd(TAG,
				"liveServer : " + liveServerHost +"");
	}

	/**
	 * <p>
	 * Description:获取服务地址
	 * </p>
	 */
	public static String getLiveServerHost() {
		return liveServerHost;
	}
	
	public static String getLiveShareHost(){
		return shareUrlHost;
	}
	
	
	/**
	 * 获取聊天服务地址
	 * @return
	 */
	public static String getChatroomUrlHost() {
		return chatroomUrlHost;
	}

	/**
	 * 获取直播回放服务地址
	 * @return
	 */
	public static String getReplayServerHost() {
		return replayServerHost;
	}

	/**
	 * 开发付费功能的域名
	 * @return
	 */
	public static String getChargeServerHost() {
		return chargeServerHost;
	}
}
