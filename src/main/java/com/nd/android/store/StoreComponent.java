/*
 * Wires the store module into the host app framework and routes its pages and events. onInit
 * copies switches and URLs from the component config bean into public static fields that other
 * store code reads. afterInit saves a few display values and hands each store SDK a config object
 * that gets its server URL from the service bean through getServerUrl. afterInitByAsyn sets up the
 * shared image loader, registers for cache, language and payment events, and starts the
 * pay-timeout manager. After that, goPage and getPage map page names to activities, receiveEvent
 * dispatches incoming events by method name, and the login and logout hooks refresh or clear
 * per-user state.
 */
package com.nd.android.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConfigManager;
import com.nd.android.aftersalesdk.IAfterSaleConfig;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.store.pay.PayOrderManager;
import com.nd.android.store.businiss.PayWaitOverTimeManager;
import com.nd.android.store.businiss.StoreConfigManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.activity.AddressListActivity;
import com.nd.android.store.view.activity.FoShiGoodsDetailActivity;
import com.nd.android.store.view.activity.FoShiGoodsListActivity;
import com.nd.android.store.view.activity.FoShiOrderListActivity;
import com.nd.android.store.view.activity.MyAfterSaleActivity;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.NewStoreSearchActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.ShopCartListActivity;
import com.nd.android.store.view.activity.StoreCategoryActivity;
import com.nd.android.store.view.activity.StoreCategoryListActivity;
import com.nd.android.storesdk.ConfigManager;
import com.nd.android.storesdk.ILogisticsConfig;
import com.nd.android.storesdk.ISeckillConfig;
import com.nd.android.storesdk.IStoreConfig;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class StoreComponent extends ComponentBase {
	public static final String TAG = StoreComponent.class.getName();
	public static final String STORE_COMPONENT_ID = "com.nd.social.socialshop";

	private static final String GOODS_CATEGORIES_PAGE = "categories";
	private static final String GOODS_SEARCH_PAGE = "goodsSearchResult";
	private static final String GOODS_DETAIL_PAGE = "goodsDetail";
	private static final String GOODS_LIST = "goodsList";
	private static final String TAG_DETAIL_PAGE = "tagDetail";
	private static final String ORDER_LIST = "myOrder";
    private static final String FOSHI_GOODS_DETAIL_PAGE = "buddhaGoodsDetail";
    private static final String FOSHI_GOODS_LIST_PAGE = "buddhaGoodsList";
    private static final String FOSHI_MY_ORDER_PAGE = "buddhaOrder";

    private static final String TAG_CART_PAGE = "cart";
    private static final String TAG_AFTER_SALE_PAGE = "aftersale";
    private static final String ADDRESS_LIST_PAGE = "addressList";

	public static final String STORE_SEARCH_ID = "social_shop";
	public static final String STORE_TITLE_NAME = "title";
	public static final String SHOW_DETIAL_CATEGORY = "showDetailedCategory";

	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	private static final String METHOD_GET_CACHE_INFO = "method_get_cache_info";
	private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
	private static final String METHOD_APP_LANGUAGE_CHANGED = "method_app_language_changed";
	private static final String EVENT_PAY_RESULT = "payment_event_pay_result";
	private static final String METHOD_PAY_RESULT = "handlePayResult";
    /**
     * Written by onInit from "enableCart", which defaults to false.
     */
    public static boolean isEnableCart = false;
	
	/**
	 * Static, so all instances share it; afterInit adds an entry only when its config value is
	 * non-empty, under the same key as the config property.
	 */
	private static final HashMap<String, String> componentDataMap = new HashMap<>();
    /**
     * These initial values hold only until onInit overwrites them, and onInit's fallbacks differ.
     * For example, USE_GOLD starts false but becomes true when "useGold" is absent from the
     * config.
     */
    public static boolean USE_GOLD = false;
    public static boolean USE_TOKENMONEY = false;
	public static boolean USE_BALANCEVIEW = false;
    public static boolean ENABLE_AFTERSALE = false;
    public static boolean SHOW_PAY_WAY_FZF = false;
    public static String URL_BECOME_VIP = "";
    public static String URL_ON_CLICK_AVATOR = "";
    public static boolean SHOW_PAY_WAY_ALI = true;
	private static String mFoShiWebShareUrl = "";
	public static String mStoreWebShareUrl = "";
    /**
     * Property names read from the service bean, not the component config bean, by getServerUrl.
     */
    private static final String STORE_URL = "socialshop_host_url";
    private static final String ME_URL = "me_host_url";
    private static final String AFTER_SALE_URL = "after_sale_host_url";
    private static final String INTERACTION_URL = "cmtIrt_host_url";
    private static final String BACKPACK_URL = "backpack_url";

	/**
	 * Filled by onInit from the "logisticsUrl" component property.
	 */
	public static String LOGISTICS_WEBURL = "";
	
	public static String getFoShiWebShareUrl() {
		return mFoShiWebShareUrl;
	}

	public static boolean sIsShowDetailShareButton = false;

	public static boolean isShowDetailShareButton() {
		return sIsShowDetailShareButton;
	}

	public static String getStoreWebShareUrl() {
		return mStoreWebShareUrl;
	}

    @Override
	public void onInit() {
        // Each read uses the component config bean with a fallback default, so a missing property
        // still gives every field a defined value.
        USE_GOLD = getComponentConfigBean().getPropertyBool("useGold",true);
        USE_TOKENMONEY = getComponentConfigBean().getPropertyBool("useTokenmoney",true);
        URL_BECOME_VIP = getComponentConfigBean().getProperty("becomeVipUrl","");
        SHOW_PAY_WAY_ALI = getComponentConfigBean().getPropertyBool("showPayWayAli",true);
        SHOW_PAY_WAY_FZF = getComponentConfigBean().getPropertyBool("showPayWayFzf",false);
        URL_ON_CLICK_AVATOR = getComponentConfigBean().getProperty("onClickAvatar","");
        ENABLE_AFTERSALE = getComponentConfigBean().getPropertyBool("enableAftersale",false);
		USE_BALANCEVIEW = getComponentConfigBean().getPropertyBool("isShowBalanceView", false);
		mFoShiWebShareUrl = getComponentConfigBean().getProperty("buddhaWebShareUrl","");
        LOGISTICS_WEBURL = getComponentConfigBean().getProperty("logisticsUrl", "");
		sIsShowDetailShareButton = getComponentConfigBean().getPropertyBool("isShowDetailShareButton", false);
		mStoreWebShareUrl = getComponentConfigBean().getProperty("shopShareWebUrl", "");
        isEnableCart = getComponentConfigBean().getPropertyBool("enableCart", false);

    }

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
        // The image loader is a process-wide singleton, so it is given the application context
        // rather than this component's context.
        initImageLoader(getContext().getApplicationContext());
		// The first two registrations use getId(), but the pay result registration uses the fixed
		// STORE_COMPONENT_ID and a false flag. receiveEvent later matches on the method names
		// given here, not on the event names.
		AppFactory.instance().registerEvent(getContext(), EVENT_GET_CACHE_INFO,
				getId(), METHOD_GET_CACHE_INFO, true);
		AppFactory.instance().registerEvent(getContext(),
				EVENT_APP_LANGUAGE_CHANGED, getId(),
				METHOD_APP_LANGUAGE_CHANGED, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_PAY_RESULT,
				STORE_COMPONENT_ID, METHOD_PAY_RESULT, false);
        PayWaitOverTimeManager.instance().init();
	}

	@Override
	public void afterInit() {
		super.afterInit();
        // Creates the login-listener singleton before any login event arrives. loginInEvent later
        // notifies through this same instance.
        SocialLoginListenerUtils.getInstance();
        if (!TextUtils.isEmpty(getComponentConfigBean().getProperty(SHOW_DETIAL_CATEGORY, ""))) {
            componentDataMap.put(SHOW_DETIAL_CATEGORY, getComponentConfigBean().getProperty(SHOW_DETIAL_CATEGORY, ""));
        }
        if (!TextUtils.isEmpty(getComponentConfigBean().getProperty(STORE_TITLE_NAME, ""))) {
            componentDataMap.put(STORE_TITLE_NAME, getComponentConfigBean().getProperty(STORE_TITLE_NAME, ""));
        }

        // PageManager receives the "me" service URL once here, with the trailing slash that
        // getServerUrl adds. The value can be null if the property is missing.
        PageManager.getInstance().iniConfig(getContext(),getServerUrl(ME_URL));

        // The anonymous configs below call getServerUrl each time their getter runs. Their URLs
        // therefore reflect the service bean at call time, not at afterInit.
        AfterSaleConfigManager.INSTANCE.setConfig(new IAfterSaleConfig() {
            @Override
            public String getUrl() {
                return getServerUrl(AFTER_SALE_URL);
            }
        });

        ConfigManager.INSTANCE.setStoreConfig(new IStoreConfig() {
            @Override
            public String getStoreUrl() {
                return getServerUrl(STORE_URL);
            }
        });

        ConfigManager.INSTANCE.setLogisticsConfig(new ILogisticsConfig() {
            @Override
            public String getLogisticsUrl() {
                // These two keys are literal strings rather than fields; getServerUrl treats them
                // the same way.
                return getServerUrl("logistics_url");
            }
        });

        ConfigManager.INSTANCE.setSeckillConfig(new ISeckillConfig() {
            @Override
            public String getSeckillUrl() {
                return getServerUrl("seckill_host_url");
            }
        });

        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new ICmtIrtConfigInterface() {
            @Override
            public long getCurrentUid() {
                // Falls back to 0 when the current user cannot be resolved, because any exception
                // from the helper is discarded.
                long uid = 0;
                try {
                    uid = UserAdapterHelper.getCurrentUserUid();
                } catch (Exception e) {
                }
                return uid;
            }

            @Override
            public String getCmtIrtUrl() {
                return getServerUrl(INTERACTION_URL);
            }
        });

        // Unlike the lazy configs above, the backpack URL is resolved once, now, and may be null
        // if "backpack_url" is absent.
        BackpackSdkConfig.setEnvironment(getServerUrl(BACKPACK_URL));
    }


	/**
	 * Runs only if the loader is not yet initialised, so a configuration already set elsewhere is
	 * kept. The memory cache is 1024*1024*4 = 4194304 bytes (4 MiB), decode threads run at
	 * NORM_PRIORITY-2 = 3, and LIFO order serves the newest requests first.
	 */
	private void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(1024 * 1024 * 4))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
	}

    /**
     * Returns null when the name is empty, the config manager or service bean is missing, or the
     * property is absent. A non-empty value gets a trailing slash, so "host/api" becomes
     * "host/api/" while "host/api/" stays unchanged; an empty value is returned as is.
     */
    private String getServerUrl(String name) {
        String uri = null;
        if (!TextUtils.isEmpty(name)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean(getId());
                if (configBean != null) {
                    uri = configBean.getProperty(name, null);
                    if (!TextUtils.isEmpty(uri) && !uri.endsWith("/")) {
                        uri += "/";
                    }
                }
            }
        }
        return uri;
    }

	@Override
	public void onDestroy() {

	}

	@Override
	public void loginInEvent(MapScriptable p) {
		super.loginInEvent(p);
		// Signals login under the "store_login_logout_broadcast" key, then refetches wallet config
		// for the new user.
		SocialLoginListenerUtils.getInstance().notifyLoginSuccess("store_login_logout_broadcast");
        WalletConfigManager.getInstance().fetchData();

	}

	@Override
	public void logOutEvent(MapScriptable p) {
		super.logOutEvent(p);

		// Broadcasts the logout action first, then closes the store screens. A failure while
		// closing is only logged, so the config reset below still runs.
		AppFactory
				.instance()
				.getApplicationContext()
				.sendBroadcast(new Intent("com.nd.android.store.LOGOUT"));
		try {
			StackManager.closeActivities();
        } catch (Exception e) {
            Logger.e(StoreComponent.class, e.getMessage());
        }

		StoreConfigManager.getInstance().reset();
	}

	@Override
	public void goPage(Context context, PageUri link) {
        // Dispatches on the page name. A name that matches no branch does nothing and throws
        // nothing.
        if (TAG_AFTER_SALE_PAGE.equals(link.getPageName())) {
            Intent intent = new Intent(context, MyAfterSaleActivity.class);
            context.startActivity(intent);
        } else if (TAG_CART_PAGE.equals(link.getPageName())) {
			ShopCartListActivity.startActivity(context);
		} else if (TAG_DETAIL_PAGE.equals(link.getPageName())) {
			// Title and tagId default to "" only when the whole param map is null; a missing key
			// still yields null. The title is URL-decoded as UTF-8, and if decoding fails the raw,
			// still-encoded title is passed on.
			Map<String, String> tagParam = link.getParam();
			String title = "";
			String tagId = "";
			if (tagParam != null) {
				title = tagParam.get("title");
				tagId = tagParam.get("tagId");
                if (!TextUtils.isEmpty(title)) {
                    try {
                        title = URLDecoder.decode(title, "utf-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        Logger.e(StoreComponent.class, e.getMessage());
                    }
                }
            }

			StoreCategoryActivity.startActivity(context, title, tagId);
		} else if (ADDRESS_LIST_PAGE.equals(link.getPageName())) {
			AddressListActivity.start(context);
		} else if (GOODS_CATEGORIES_PAGE.equals(link.getPageName())) {
            StoreCategoryListActivity.start(context);
        } else if (GOODS_SEARCH_PAGE.equals(link.getPageName())) {
			// The intent is built with the component's context but started from the caller's
			// context.
			context.startActivity(new Intent(getContext(), NewStoreSearchActivity.class));
		} else if (GOODS_DETAIL_PAGE.equals(link.getPageName())) {
			Intent intent = new Intent(context, NewStoreGoodsDetailActivity.class);
			Map<String, String> tagParam = link.getParam();
			// goodsId is null in the extra if the link has no such parameter. The root-level flag
			// is passed as the string "false" here, but getPage sets it to "true".
			if (tagParam != null) {
				intent.putExtra("KEY_COMMODITY_ID", tagParam.get("goodsId"));
			}
			intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
			context.startActivity(intent);
		} else if (GOODS_LIST.equals(link.getPageName())) {
			Intent intent = new Intent(context, NewStoreGoodsListActivity.class);
			intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
			context.startActivity(intent);
		} else if (ORDER_LIST.equals(link.getPageName())) {
            OrderListActivity.start(context);
        } else if (FOSHI_GOODS_DETAIL_PAGE.equals(link.getPageName())) {
            // Unlike the detail page above, a missing goodsId gives "" instead of null. The
            // activity is started from the component's context rather than the caller's.
            String goodsId = "";
            Map<String, String> tagParam = link.getParam();
            if (tagParam != null && tagParam.containsKey("goodsId")) {
                goodsId = tagParam.get("goodsId");
            }
            FoShiGoodsDetailActivity.start(getContext(), goodsId);
        } else if (FOSHI_GOODS_LIST_PAGE.equals(link.getPageName())) {
            Intent intent = new Intent(context, FoShiGoodsListActivity.class);
            intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
            context.startActivity(intent);
        } else if (FOSHI_MY_ORDER_PAGE.equals(link.getPageName())) {
			context.startActivity(new Intent(context, FoShiOrderListActivity.class));
		}
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String eventName,
			MapScriptable p) {

		// Answers the cache query with a JSON array holding one object: type 2 and a paths array
		// with the absolute path of the "store" individual cache directory.
		if (METHOD_GET_CACHE_INFO.equals(eventName)) {
			MapScriptable ms = new MapScriptable();
			File file = StorageUtils.getIndividualCacheDirectory(getContext(), "store");
			final String storePath = file.getAbsolutePath();
			try {
				JSONArray array = new JSONArray();
				JSONObject obj = new JSONObject();
				obj.put("type", 2);
				JSONArray paths = new JSONArray();
				paths.put(storePath);
				obj.put("paths", paths);
				array.put(obj);
				ms.put("cache_info", array);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return ms;
        } else if (METHOD_PAY_RESULT.equals(eventName)) {
            // Pay results from other components are ignored. For this component's results, only
            // the five codes in shouldHandleCode reach the store EventBus key. Any other code is
            // re-triggered as "payment_event_pay_result_unknown", and null is returned.
            String sourceId = (String) p.get("source_component_id");
            if (!getId().equals(sourceId)) {
                return null;
            }
            String code = (String) p.get("code");
            if (!shouldHandleCode(code)) {
                AppFactory.instance().triggerEvent(getContext(), EVENT_PAY_RESULT + "_unknown", p);
                return null;
            }
            Logger.i(PayOrderManager.TAG, "接收到支付结果事件;源组件id为:" + p.get("source_component_id"));
            EventBus.postEvent("social_shop_eventbus_key_payresult", p);

        } else if (METHOD_APP_LANGUAGE_CHANGED.equals(eventName)) {
            Logger.i(TAG, "接收到语言更改事件");
            // A language change refetches wallet config, the same refresh that login performs.
            WalletConfigManager.getInstance().fetchData();
        }
		// Every branch except the cache query, including unknown method names, returns null.
		return null;
	}

    /**
     * Exact, case-sensitive match against the five payment codes; a null code returns false.
     */
    private boolean shouldHandleCode(String code) {
        return "PAYMENT/PAY_SUCCESS".equals(code)
                || "PAYMENT/PAY_FAIL".equals(code)
                || "PAYMENT/PAY_CANCEL".equals(code)
                || "PAYMENT/PAY_WAITING".equals(code)
                || "PAYMENT/PAY_NOT_SUPPORT".equals(code);
    }



	@Override
	public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		PageWrapper pageWrapper = null;
		if (GOODS_LIST.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(
					NewStoreGoodsListActivity.class.getName());
        } else if (FOSHI_GOODS_LIST_PAGE.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(FoShiGoodsListActivity.class.getName());
		}

		if (pageWrapper != null) {
			pageWrapper.setParam("TAG_IS_ACTIVITY_ROOT_LEVER", "true");
		}

		return pageWrapper;

	}

}
