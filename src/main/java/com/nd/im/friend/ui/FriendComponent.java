/*
 * Friend component plugged into the app factory. After init it registers four app events; their
 * local ids come back as fromId in receiveEvent and are dispatched to tab opening, friend-request
 * handling, opening a chosen user's page and black-list updates. Async init adds the friend and
 * P2P chat status data providers, and both sets of registrations are skipped when the component
 * config marks the component lazy. Page requests are routed by page name to the remark-name
 * editor, the friend list or a contact chooser. Logout closes friend sync and destroys the friend
 * database.
 */
package com.nd.im.friend.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.FriendSyner;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.im.friend.ui.activity.FriendRemarkNameActivity;
import com.nd.im.friend.ui.util.FriendToaster;
import com.nd.im.friend.ui.helper.FriendTabHelper;
import com.nd.im.friend.ui.helper.FriendOpHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 好友组件PAI对外接口
 */
@Keep
public class FriendComponent extends ComponentBase {

	/** 同意好友操作 */
	public static final String FRIEND_OP = "opFriend";
	/** 打开好友列表 */
	public static final String DEAL_OPEN_TAB = "dealOpenTab";
	/** 选择好友结果的通知事件*/

	public static final String DEAL_ADD_FRIEND = "dealAddFriend";

    /** 收到好友黑名单变化的本地通知事件 */
    public static final String DEAL_BLACK_LIST_NOTIFY = "blacklist_event_all_black_list_notify";
	/**
	 * Page name that goPage routes to addFriendPage.
	 */
	public static final String ADD_FRIEND_PAGE="addFriend";
	/****************   参数   **********************/
    public static final String KEY_UID = "uid";//传递的uid

	/**
	 * onNetWorkChange reads the value for this key as a Boolean.
	 */
	public static final String NET_CHANGE_KEY = "key_is_network_connection";//网络监听返回的参数建
    /** 打开备注页面 跳转的页面  */
    public static final String FRIEND_REMARK_NAME_PAGE = "friend_remark_name";
    public static final String FRIEND_LIST_PAGE = "friend_list";

	public FriendComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 组件初始化的时候执行的代码
	 */
	@Override
	public void onInit() {
	}

	@Override
	public void onDestroy() {
	}

    /**
     * Reads lazy_init_android from the component config. Only the exact string true counts, so
     * "TRUE", an empty value or a missing config all give false.
     */
    private boolean isLazy() {
        IConfigBean configBean = getComponentConfigBean();
        String isLazy = "false";
        if(configBean == null) {
            return false;
        }else{
            isLazy = configBean.getProperty("lazy_init_android", "");
    }

        if(isLazy.equals("true")) {
            return true;
    } else {
            return false;
        }
    }

	/**
	 * 同步代码修改，增加事件监听
	 */
	@Override
	public void afterInit() {
		super.afterInit();
        // Each call maps an app event name to a local id (the fourth argument), and that id later
        // arrives as fromId in receiveEvent. The black-list event uses the same string for both.
        if(!isLazy()) {
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_send_open_tab_activity", getId(), DEAL_OPEN_TAB);
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), "im_event_operate_friend_request", getId(), FRIEND_OP);
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), "im_friend_event_add_friend", getId(), DEAL_ADD_FRIEND);
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), DEAL_BLACK_LIST_NOTIFY, getId(), DEAL_BLACK_LIST_NOTIFY);
        }
	}

    /**
     * No type means nothing happens. Matching ignores case, so "Add" and "ADD" both add; sync
     * reloads the whole black list, and any other type is ignored. uid is passed on as null when
     * absent. The result is always null, and receiveEvent does not use it.
     */
    private MapScriptable dealBlackList(Context context, MapScriptable receivedParamsMap) {
        String type = getString(receivedParamsMap, "type");
        if (type == null) {
            return null;
        }

        String uid = getString(receivedParamsMap, "uid");
        if (type.equalsIgnoreCase("add")) {
            MyFriendsImpl.getInstance().notifyAddBlackList(uid);
        } else if (type.equalsIgnoreCase("remove")) {
            MyFriendsImpl.getInstance().notifyRemoveBlackList(uid);
        } else if (type.equalsIgnoreCase("sync")) {
            MyFriendsImpl.getInstance().onInitBlackList();
        }
        return null;
    }

    /**
     * Any value is turned into text with toString, so the number 5 becomes "5". A null map, a
     * missing key or a null value gives null.
     */
    private String getString(MapScriptable receivedParamsMap, String key) {
        String result = null;
        if (receivedParamsMap != null) {
            Object tmp = receivedParamsMap.get(key);
            if (tmp != null) {
                result = tmp.toString();
            }
        }
        return result;
    }

	@Override
	protected MapScriptable receiveEvent(Context context, String fromId, MapScriptable receivedParamsMap) {
			// Each branch handles its event and then falls through to the base class, whose result
			// is returned. Only the add-friend branch returns null early, when uid is missing or
			// empty.
			if (DEAL_OPEN_TAB.equals(fromId)) {
				FriendTabHelper.openTab();
			} else if (FRIEND_OP.equals(fromId)) {
				FriendOpHelper.operateFriend(context, receivedParamsMap);
			} else if (DEAL_ADD_FRIEND.equals(fromId)) {
				if(!receivedParamsMap.containsKey("uid")) {
    			    return null;
    			}
				String uid = (String) receivedParamsMap.get("uid");
				if(TextUtils.isEmpty(uid)) {
    			    return null;
    			}
   			    // Opens the cmp page that takes the uid chosen in the contact chooser from
   			    // addFriendPage as its query parameter.
   			    String pageUri = "cmp://com.nd.pbl.pblcomponent/others?uid=" + uid;
    			AppFactory.instance().getIApfPage().goPage(context, pageUri);
            } else if (DEAL_BLACK_LIST_NOTIFY.equals(fromId)) {
                dealBlackList(context, receivedParamsMap);
            }
		return super.receiveEvent(context,fromId, receivedParamsMap);
	}

	/**
	 * 如果组件依赖了其他的库，那么要在并发模式下，注册数据提供者
	 */
	@Override
	public void afterInitByAsyn() {
		// Both providers are added only when not lazy. FriendProvider subscribes to friend changes
		// as soon as it is constructed.
		super.afterInitByAsyn();
        if(!isLazy()) {
            AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new FriendProvider());
            AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new P2PChatStatusProvider());
        }
	}

	/**
	 * 设置好友备注名，带回调
	 * @param iPageUri       要跳转的页面
	 * @param iCallBackListener   回调接口
	 */
    private void goRemarkFriendNamePageForResult(PageUri iPageUri, final ICallBackListener iCallBackListener) {
        // Needs a uid page parameter that names a locally held friend. A missing map or an empty
        // uid is only logged, and an unknown friend gets a toast; in both cases the remark screen
        // does not open. The request code comes from the listener.
        Map<String, String> param = iPageUri.getParam();
        if(param == null) {
			Logger.e("CompPage_FriendRemarkName", "param is null");
            return;
        }

        String uid = param.get(KEY_UID);
        if(TextUtils.isEmpty(uid)) {
			Logger.e("CompPage_FriendRemarkName", "uid is empty");
            return;
        }

        Activity activity = iCallBackListener.getActivityContext();
        Friend friendLocal = MyFriendsImpl.getInstance().getFriendLocal(uid);
        if(friendLocal == null) {
            FriendToaster.showToast(activity, activity.getString(R.string.im_friend_you_maybe_hasno_add_the_friend));
        } else {
            FriendRemarkNameActivity.startForResult(activity, uid, iCallBackListener.getRequestCode());
		}
	}

    /**
     * 跳转设置备注名页面
     *
     * @param iPageUri 跳转的页面
     */
    private void goRemarkFriendNamePage(Context context, PageUri iPageUri) {
        // Same checks as the for-result variant, but it starts the remark-name screen from the
        // given context and expects no result.
        Map<String, String> param = iPageUri.getParam();
        if (param == null) {
			Logger.e("CompPage_FriendRemarkName", "param is null");
            return;
        }

        String uid = param.get(KEY_UID);
        if (TextUtils.isEmpty(uid)) {
			Logger.e("CompPage_FriendRemarkName", "uid is empty");
            return;
        }
        Friend friendLocal = MyFriendsImpl.getInstance().getFriendLocal(uid);
        if(friendLocal == null) {
            FriendToaster.showToast(context, context.getString(R.string.im_friend_you_maybe_hasno_add_the_friend));
    } else {
			FriendRemarkNameActivity.start(context, uid);
		}
	}

	private void addFriendPage(Context context){
		// Only works when the context unwraps to an Activity; otherwise nothing opens.
		final Activity activity=StyleUtils.contextWrapperToActivity(context);
		if(activity!=null){
			// confirmEvent names im_friend_event_add_friend, which afterInit registers as
			// DEAL_ADD_FRIEND. The chooser's confirmation therefore returns through receiveEvent
			// and opens the chosen user's page. In lazy mode afterInit does not register that
			// event.
			PageUri uri=new PageUri("cmp://com.nd.social.im/contact_choose?confirmEvent=im_friend_event_add_friend");

			AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public int getRequestCode() {
					// Fixed request code for the contact chooser.
					return 100;
				}

				@Override
				public Activity getActivityContext() {
					return activity;
				}
			});
		}
	}

	@Override
	public void goPage(Context context, PageUri iPageUri) {
		// Unknown page names are ignored silently.
		String pageName = iPageUri.getPageName();
         if(FRIEND_REMARK_NAME_PAGE.equals(pageName)) {
         	//给备注名
         	goRemarkFriendNamePage(context, iPageUri);
         }else if(FRIEND_LIST_PAGE.equals(pageName)){
         	//跳转好友列表
         	FriendActivity.start(context);
         }else if(ADD_FRIEND_PAGE.equals(pageName)){
		 //新增好友
			 addFriendPage(context);
		 }
	}

	/**
	 * 获取页面
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri iPageUri) {
		// No embeddable page is offered; navigation goes only through goPage and goPageForResult.
		return null;
	}

	/**
	 * 跳转界面并需要回调方法
	 */
	@Override
	public void goPageForResult(PageUri iPageUri, final ICallBackListener iCallBackListener) {
		// Only the remark-name page supports a result. For any other name the listener is never
		// called.
		String pageName = iPageUri.getPageName();
		if(FRIEND_REMARK_NAME_PAGE.equals(pageName)) {
			goRemarkFriendNamePageForResult(iPageUri, iCallBackListener);
		}
	}

	@Override
	public void logOutEvent(MapScriptable mapScriptable) {
		// Runs after the base handler. It stops friend sync, lets the tab helper reset, and then
		// destroys the friend database.
		super.logOutEvent(mapScriptable);
		//注销
		FriendSyner.getInstance().close();

		FriendTabHelper.onLogout();
		//销毁数据库
		FriendDbUtils.getInstance().destroy();
	}

	/**
	 * 网络监听，网络连接时通知好友标签
	 * @param mapScriptable
	 */
	@Override
	public void onNetWorkChange(MapScriptable mapScriptable) {
		super.onNetWorkChange(mapScriptable);
		// Acts only when the key is present and its value is true; a lost connection is ignored.
		if(mapScriptable.containsKey(NET_CHANGE_KEY)) {
			Boolean scriptable = (Boolean)mapScriptable.get(NET_CHANGE_KEY);
            if(scriptable) {
				FriendTabHelper.onNetworkConnected();
			}
		}
	}

	/**
	 * 给主页面发信息
	 * @param context
	 * @param operate
	 * @param opResult
	 * @param uid
	 */
    public static void notifyFriendOpResult(Context context, int operate, int opResult, String uid) {
        // Broadcasts the operation code, its result and the uid as the event
        // im_event_operate_friend_request_result.
        MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("operate", operate);
		mapScriptable.put("result", opResult);
		mapScriptable.put("uid", uid);
        AppFactory.instance().triggerEvent(context, "im_event_operate_friend_request_result", mapScriptable);
	}

}
