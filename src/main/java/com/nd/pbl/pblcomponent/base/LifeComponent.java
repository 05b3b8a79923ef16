/*
 * Acts as the component's entry point with the app factory. It owns a list of event receivers and
 * offers each incoming event to them in insertion order, handling any keys they leave itself. It
 * also maps page names to native activities, a fragment or H5 pages, and forwards badge queries to
 * its badge receiver. The constructor adds the fixed receivers, onInit may append one more, and
 * afterInit registers every receiver and the component's own events, so both init hooks must run
 * before events arrive. Login and logout reset or reload a static cached header record and post
 * matching EventBus events.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.alert.AlertSettingActivity;
import com.nd.pbl.pblcomponent.alert.DailyComponent;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.base.component.BadgeComponent;
import com.nd.pbl.pblcomponent.base.component.DuplicateRewardComponent;
import com.nd.pbl.pblcomponent.base.component.EventReceiver;
import com.nd.pbl.pblcomponent.base.component.GuardComponent;
import com.nd.pbl.pblcomponent.base.component.LevelUpComponent;
import com.nd.pbl.pblcomponent.base.component.NicknameComponent;
import com.nd.pbl.pblcomponent.base.component.RewardComponent;
import com.nd.pbl.pblcomponent.base.component.SignComponent;
import com.nd.pbl.pblcomponent.base.component.SignFjtComponent;
import com.nd.pbl.pblcomponent.base.provider.FunctionProvider;
import com.nd.pbl.pblcomponent.base.provider.LevelInfoAsyncProvider;
import com.nd.pbl.pblcomponent.base.provider.LevelInfoProvider;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.event.LoginEvent;
import com.nd.pbl.pblcomponent.event.LogoutEvent;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.pbl.pblcomponent.home.fragment.PblMeFragment;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingAvatarActivity;
import com.nd.pbl.pblcomponent.sign.PblSignActivity;
import com.nd.pbl.pblcomponent.task.PblRewardActivity;
import com.nd.pbl.pblcomponent.task.PblTaskActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.nd.pbl.pblcomponent.base.LifeConstant.*;

/**
 * @description 生活组件，处理event事件入口，uri入口
 */
public class LifeComponent extends StarComponent implements IBadget {

	private static final String TAG = "LifeComponent";

	/**
	 * Wrapped with Collections.synchronizedList, so single add calls are locked, but the loops in
	 * afterInit and receiveEvent hold no lock. Insertion order is the order in which receivers are
	 * offered each event.
	 */
	private final List<EventReceiver> receiverList = Collections
			.synchronizedList(new ArrayList<EventReceiver>());
	/**
	 * Built at field initialisation, so it is always first in the list. It also backs the IBadget
	 * methods and getBudgeController.
	 */
	private final BadgeComponent badgeComponent = new BadgeComponent();
	private final SignComponent signComponent;
	private final SignFjtComponent signFjtComponent;
	/**
	 * Not final because it is only created in onInit; it stays null when use_task2 is false.
	 */
	private DuplicateRewardComponent duplicateRewardComponent;
	private final LevelUpComponent levelUpComponent;
	private final GuardComponent guardComponent;
	private final RewardComponent rewardComponent;
	private final NicknameComponent nicknameComponent;
	private final DailyComponent dailyComponent;

	// 注册成功后，下次登录时需要再次注册
	private boolean needRegister = false;

	/**
	 * Static header cache shared by all callers of getMeHeadCacheInfo: null until a login load
	 * parses stored data, replaced by an empty record on logout.
	 */
	private static MeHeadCacheInfo sMeHeadCacheInfo;

	/**
	 * Looks the component up by COMPONENT_NAME and casts it; a different class registered under
	 * that name makes the cast throw ClassCastException.
	 */
	public static LifeComponent instance() {
		return (LifeComponent) AppFactory.instance().getComponent(COMPONENT_NAME);
	}

	/**
	 * Fixed receiver order after the badge receiver: sign, fjt sign, level-up, guard, reward,
	 * nickname, daily. An earlier receiver that returns a result hides the event from later ones.
	 */
	public LifeComponent() {
		super();
		receiverList.add(badgeComponent);

		signComponent = new SignComponent();
		receiverList.add(signComponent);

		signFjtComponent = new SignFjtComponent();
		receiverList.add(signFjtComponent);

		levelUpComponent = new LevelUpComponent();
		receiverList.add(levelUpComponent);

		guardComponent = new GuardComponent();
		receiverList.add(guardComponent);

		rewardComponent = new RewardComponent();
		receiverList.add(rewardComponent);

		nicknameComponent = new NicknameComponent();
		receiverList.add(nicknameComponent);

		dailyComponent = new DailyComponent();
		receiverList.add(dailyComponent);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		// 是否使用任务2
		if (getPropertyBool(PROPERTY_USE_TASK2, true)) {
			// The property defaults to true, so this receiver is appended last unless use_task2 is
			// explicitly false. It must be added here, before afterInit's registration loop, or
			// its events would never be registered.
			duplicateRewardComponent = new DuplicateRewardComponent();
			receiverList.add(duplicateRewardComponent);
		}
		badgeComponent.onInit();
	}

	@Override
	public void afterInit() {
		super.afterInit();
		// Each receiver registers its own event keys under this component's id. A receiver added
		// after this loop has run is never registered.
		for (EventReceiver receiver : receiverList) {
			receiver.registerEvent(getId());
		}

		if (getPropertyBool(PROPERTY_SHOW_SUSPEND_SIGN, false)) {
			signComponent.addFloatView();
		}

		if (getPropertyBool(PROPERTY_SHOW_NICKNAME, false)) {
			nicknameComponent.initUserNicknameProxy();
		}

		// 注册需要接收的事件
		registerEvent(EVENT_IM_FRIEND_RESPONSE);
		registerEvent("qrcode_processcontent");
		registerEvent("event_pblcomponent_qrcode_scan");
		registerEvent(EVENT_PBLCOMPONENT_GET_USER_DATA);
		registerEvent("uc_register_success");
		registerEvent(EVENT_PBLCOMPONENT_OTHERS_REFRESH);
		registerEvent(EVENT_PBLCOMPONENT_OTHERS_EXTEND_BTN_CLICK);

		// Adds the three key-value providers to the shared data center, so data-center lookups can
		// reach function and level info.
		AppFactory.instance().getIApfData().getDataCenter()
				.addKvDataProvider(new FunctionProvider());
		AppFactory.instance().getIApfData().getDataCenter()
				.addKvDataProvider(new LevelInfoProvider());
		AppFactory.instance().getIApfData().getDataCenter()
				.addKvDataProvider(new LevelInfoAsyncProvider());
	}

	@Override
	protected MapScriptable receiveEvent(Context context,
			String eventKey, MapScriptable data) {

		MapScriptable resultMapScriptable = null;

		// The first receiver to return non-null ends handling. The switch below runs only when
		// every receiver returns null.
		for (EventReceiver receiver : receiverList) {
			resultMapScriptable = receiver.receiveEvent(context, eventKey, data);
			if (resultMapScriptable != null) {
				return resultMapScriptable;
			}
		}

		// String.valueOf turns a null key into the text "null", so a null key falls to default
		// instead of throwing.
		switch (String.valueOf(eventKey)) {
			case EVENT_PBLCOMPONENT_GET_USER_DATA:
				getUserData(context, data);
				break;
			case EVENT_IM_FRIEND_RESPONSE:
				EventBus.postEvent(EVENT_IM_FRIEND_RESPONSE_REDIRECT, data);
				break;
			case "qrcode_processcontent":
				if (data != null && data.get("content") != null) {
					String content = data.get("content").toString();
					// Only content with this fixed prefix is turned into a scan event, and the
					// text after the prefix becomes the uid. For example, the prefix followed by
					// 123 gives uid 123, which the next case opens as the others page.
					if (content.startsWith("http://chat.example/s/friend/")) {
						MapScriptable p = new MapScriptable();
						p.put("uid", content.substring("http://chat.example/s/friend/".length()));
						AppFactory.instance().triggerEvent(context, "event_pblcomponent_qrcode_scan", p);
					}
				}
				break;
			case "event_pblcomponent_qrcode_scan":
				AppFactory.instance().goPage(context, "cmp://com.nd.pbl.pblcomponent/others?uid=" + data.get("uid"));
				break;
			case EVENT_PBLCOMPONENT_OTHERS_REFRESH:
				EventBus.postEvent(EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT, data);
				break;
			case EVENT_PBLCOMPONENT_OTHERS_EXTEND_BTN_CLICK:
				EventBus.postEvent(EVENT_PBLCOMPONENT_OTHERS_EXTEND_BTN_CLICK_REDIRECT, data);
				break;
			case "uc_register_success":
				// Registers now and sets needRegister, so loginEvent registers once more on the
				// next login.
				UcCmd.register();
				needRegister = true;
				break;
			default:
				// Unknown keys return the base class result; keys handled in this switch return
				// null.
				resultMapScriptable = super.receiveEvent(context, eventKey, data);
		}

		return resultMapScriptable;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		signComponent.onDestroy();
		rewardComponent.onDestroy();
	}

	@Override
	public void goPage(final Context context, PageUri pageUri) {

		// Guests are sent to the login page with guest mode off and never reach the requested
		// page.
		if (UCManager.getInstance().isGuest()) {
			AppFactory.instance()
					.goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
			return;
		}

		if (pageUri.getPageName().equals("sendflowercenter")) {
			// Takes the uid from the page params when that key is present; otherwise it uses the
			// current user's id.
			String uid = pageUri.getParam() != null
					&& pageUri.getParam().containsKey(EXTRA_USER_ID) ? pageUri
					.getParam().get(EXTRA_USER_ID) : String.valueOf(URLParam
					.getUserId());

			String url = PblEnv.getInstance().getH5Host()
					+ "/sendflowercenter/?_maf_menu_ids=none&uid=" + uid;
			AppFactory.instance().goPage(context, url);
		} else if (isToH5(pageUri.getPageName())) {
			// The page name becomes a path on the configured H5 host; for example, task becomes
			// host/task/?_maf_menu_ids=none.
			URLParam.goPage(context, PblEnv.getInstance().getH5Host() + "/" + pageUri.getPageName()
					+ "/?_maf_menu_ids=none");
		} else {
			super.goPage(context, pageUri);
		}
	}

	/**
	 * Returns true for task and reward in every case. Sign is true unless sign_type is fjt, and
	 * the default value def counts as non-fjt.
	 */
	private boolean isToH5(String pageName) {
		boolean isToH5 = false;
		if ("task".equals(pageName) || "reward".equals(pageName)) {
			// 任务
			isToH5 = true;
		} else if ("sign".equals(pageName)) {
			String signType = getProperty(PROPERTY_SIGN_SIGN_TYPE, "def");
			boolean isFJT = "fjt".equals(signType);
			if (!isFJT) {
				isToH5 = true;
			}
		}

		return isToH5;
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper page = null;
		// Unknown page names leave page null, and null is returned.
		switch (pageUri.getPageName()) {
			case "me":
				// Only a page_type_key of "fragment" selects the fragment. Missing params, a
				// missing key or any other value give the activity.
				String pageType = pageUri.getParam()!=null && pageUri.getParam().get("page_type_key")!=null
						? pageUri.getParam().get("page_type_key") : "";
				if(pageType.equals("fragment")){
					page = new PageWrapper(PblMeFragment.class.getName());
				}else{
					page = new PageWrapper(PblMeActivity.class.getName());
				}
				break;
			case "others":
				page = new PageWrapper(PblOthersActivity.class.getName());
				break;
			case "setting":
				page = new PageWrapper(PblSettingActivity.class.getName());
				break;
			case "qrcode":
				page = new PageWrapper(PblQrcodeActivity.class.getName());
				break;
			case "settingAvatar":
				page = new PageWrapper(PblSettingAvatarActivity.class.getName());
				break;
			case "task":
				page = new PageWrapper(PblTaskActivity.class.getName());
				break;
			case "sign":
				page = new PageWrapper(PblSignActivity.class.getName());
				break;
			case "alertSetting":
				page = new PageWrapper(AlertSettingActivity.class.getName());
				break;
			case "reward":
				page = new PageWrapper(PblRewardActivity.class.getName());
			default:
				break;
		}

		if (page != null && pageUri.getParam() != null) {
			// 参数传递
			Map<String, String> param = new HashMap<>(pageUri.getParam());
			page.setParam(param);
		}

		return page;
	}

    @Override
	public void loginEvent(MapScriptable mapScriptable) {
		super.loginEvent(mapScriptable);
		// Runs a registration left pending by uc_register_success, then clears the flag so it
		// happens only once.
		if (needRegister) {
			needRegister = false;
			UcCmd.register();
		}

		levelUpComponent.onLoginInEvent();

		dailyComponent.checkDefaultSetting(getId());

		// Passes the header-cache load to StarCommandHelper with a null callback, so its outcome
		// is not reported back here.
		StarCommandHelper.doCommand(new StarRequest<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Void execute() throws Exception {
				loadMeHeadCacheInfo();
				return null;
			}
		}, null);

		EventBus.postEvent(KEY_EVENT_LOGIN, new LoginEvent());
	}

	@Override
	public void logOutEvent(MapScriptable mapScriptable) {
		super.logOutEvent(mapScriptable);

		// Replaces the cache with an empty record first, so readers stop seeing the previous
		// user's header; the load that follows may fill it with data stored under the current id.
		sMeHeadCacheInfo = new MeHeadCacheInfo();
		StarCommandHelper.doCommand(new StarRequest<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Void execute() throws Exception {
				loadMeHeadCacheInfo();
				return null;
			}
		}, null);

		EventBus.postEvent(KEY_EVENT_LOGOUT, new LogoutEvent());
	}

	public TabBudgeController getBudgeController() {
		return badgeComponent.getBudgeController();
	}

	private void getUserData(final Context context, MapScriptable data) {
		// Copies the request data into table, which is both the request argument and the event
		// payload. Only onSuccess is overridden: it merges the result over the request values and
		// fires the result event.
		final MapScriptable table = new MapScriptable();
		if (data != null) {
			table.putAll(data);
		}
		SettingCmd.getUserData(new StarCallBack<HashMap>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(HashMap result) {
				if (result != null) {
					table.putAll(result);
				}
				AppFactory.instance().triggerEvent(context, EVENT_PBLCOMPONENT_GET_USER_DATA_RESULT,
						table);
			}
		}, table);
	}

	public static MeHeadCacheInfo getMeHeadCacheInfo(){
		return sMeHeadCacheInfo;
	}

	/**
	 * Reads the JSON stored under CARD_HEAD_CACHE_KEY followed by the user id. Data that is null
	 * or does not start with { leaves the cache as it was, and so does a ResourceException from
	 * parsing.
	 */
	private void loadMeHeadCacheInfo(){
		Logger.i(TAG, "begin to load HeadCache");
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		String key = CARD_HEAD_CACHE_KEY + URLParam.getUserId();
		SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
		String data = sp.getString(key);
		if (data != null && data.startsWith("{")) {
			try {
				sMeHeadCacheInfo = ClientResourceUtils.stringToObj(data, MeHeadCacheInfo.class);
			} catch (ResourceException e) {
			}
		}
		Logger.i(TAG, "load HeadCache over");
	}

	@Override
	public BadgetStatus queryBadget(String uri) {
		// All three badge methods delegate unchanged to badgeComponent.
		return badgeComponent.queryBadget(uri);
	}

	@Override
	public void registerBadgetChange(String uri, IBadgetChangeListener iBadgetChangeListener) {
		badgeComponent.registerBadgetChange(uri, iBadgetChangeListener);
	}

	@Override
	public void unRegisterBadgetChange(String uri, IBadgetChangeListener iBadgetChangeListener) {
		badgeComponent.unRegisterBadgetChange(uri, iBadgetChangeListener);
	}

}
