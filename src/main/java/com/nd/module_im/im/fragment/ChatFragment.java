package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.android.sdp.im_plugin_sdk.PluginClass;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.common.activity_skin.BaseChatSkinFragment;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.helper.AudioClickData;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.chat.animation.MessageItemAnimator;
import com.nd.module_im.im.chatview.ChatFragmentCallback;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.util.FontSizeHelper;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.MotionEventManager;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.SnappingLinearLayoutManager;
import com.nd.module_im.im.widget.multi_btn_menu.ChatMutilButtonUtils;
import com.nd.module_im.im.widget.multi_btn_menu.impl.ChatMutilButtonBase;
import com.nd.module_im.im.widget.multi_btn_menu.impl.ChatMutilButton_Provider;
import com.nd.module_im.im.widget.chat_bottom.editStyle.IEditTextStyle;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatImageGallery;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.notification.ImNotificationManager;
import com.nd.module_im.plugin.ChatFragmentManager;
import com.nd.module_im.plugin.IMPluginManager;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.module_im.plugin.service.IChatFragmentTopPluginService;
import com.nd.module_im.viewInterface.burn.BurnModeHost;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.MultiMenuItem;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.texteffect.EffectInputPreview;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Observer;

/**
 * 聊天界面
 */
public abstract class ChatFragment extends BaseChatSkinFragment implements IChatContext,PluginClass,IChatFragmentPresenter.IView{

	/** 提供原字体 */
	public static final String PARAM_OLD_FONT_STYLE = "old_font_size";
	/** 定位到指定消息的时间, 格式为Long */
	public static final String PARAM_SEARCHED_MSG_TIME = "PARAM_SEARCHED_MSG_TIME";

	public static final String CHAT_NAME = "name";
	public static final String CHAT_CONVID = "conversationId";

	public static final String CHAT_CONTACT_ID = "contactId";

	public static final String CHAT_TYPE = "chatType";

	public static final String CHAT_SEND_FILES = "files";

	public static final String REPOST_TYPE = "repost_type";
	public static final String REPOST_DATA = "repost_data";
	public static final String REPOST_CONTENT_TYPE = "repost_content_type";
	public static final String REPOST_DATAS = "repost_datas";
	public static final int REPOST_TYPE_FORWARD = 0;
	public static final int REPOST_TYPE_SEND = 1;
	public static final int REPOST_TYPE_SEND_OBJECT = 2;
	public static final int REPOST_TYPE_FORWARD_MSGS = 3;
	public static final String TYPE_SELECT_MSG = "onMsgSelected";
	public static final String REPOST_CONTENT_TYPE_AUDIO = ContentType.AUDIO
			.getStringValue();
	public static final String REPOST_CONTENT_TYPE_IMAGE = ContentType.PICTURE
			.getStringValue();
	public static final String REPOST_CONTENT_TYPE_FILE = ContentType.FILE
			.getStringValue();

	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_CODE_SMALL_VEDIO = 20;
	public static final int REQUEST_CODE_MESSAGE_FORWARD = 25;
	public static final int REQUEST_CODE_NETDISK = 26;
    public static final int REQUEST_CODE_COLLECTION = 27;

	public static final int SCROLL_SMOOTH_MESSAGE_DIVIDER_COUNT = 30;

	public abstract int getChatType();

	public static final int[] TIME_DIVIDER_STRING_RES = {
			R.string.im_chat_time_week_ago, R.string.im_chat_time_month_ago,
			R.string.im_chat_time_year_ago };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatUIInterface chatUIInterface = (ChatUIInterface) getActivity();
        View layoutView;
        if(chatUIInterface.needBirthdayTheme()) {
            layoutView = inflater.inflate(R.layout.im_chat_activity_chat, container, false);
        }else {
            LayoutInflater localInflater = StyleUtils.getThemeInflater(this.getActivity(), R.style.im_chat_IMModuleTheme_Normal);
            layoutView = localInflater.inflate(R.layout.im_chat_activity_chat, container, false);
        }
        return layoutView;
    }

    // ====================================Presenter ====================================
	protected IChatFragmentPresenter mChatPresenter;

	// ====================================界面组件====================================
	protected ProgressDialog mProgressDialog;
	protected Toolbar mToolbar;
	protected TextView mTvTitle;

	protected RelativeLayout mBtnSendFlower;
	protected LinearLayoutManager mLayoutManager;
	protected RecyclerView mRvMessages;
	protected TextView mTvRedEnvelope;
	protected TextView mTvTip;
	@Nullable protected TipOperator mTipOperator;//未读消息提醒
	private LinearLayout mLnBottomMoreBtn;
	private LinearLayout mLl_mutil_btn_layout;

	private ChatPopNewMessage mChatPopNewMessage;

	// ====================================终端适配====================================
	private ViewStub mPluginVStub;

	// ====================================内部状态====================================
	protected boolean mShowRightTopSendFlowerBtn = false; //是否需要右上角的"送花"按钮
	private int mOldFontStyleRes;
	private boolean mIsOnZoom = false;
	private MenuItem mItemMore;
	private float mLastScale;
	private List<ChatMutilButtonBase> mMultiBtnList;

	protected RelativeLayout mRlContent;
	private ChatMotionEventManager mChatMotionEventManager;
	private Map<String, Object> mPluginParamMap;
    protected EffectInputPreview mEipEffectPreview;
	private List<FragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();

    protected ResizeRelativeLayout mRoot;

	INoDisturbObserver noDisturbObserver = new INoDisturbObserver() {

		@Override
		public void onNoDisturbStatusChanged(String convId,
                                             boolean noDisturb) {
			if (mChatPresenter.getConversation() != null
					&& mChatPresenter.getConversation().getConversationId() != null
					&& mChatPresenter.getConversation().getConversationId().equals(convId)) {
				ChatFragment.this.resetNoDisturb(noDisturb);
			}
		}
	};
	protected ListView mLvQuickReply;
	protected PopupWindow mTopMenu;
	protected boolean mMultiChooseEnable = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		loadLifeCycles();
	}

	protected void loadLifeCycles(){}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Remember.init(getActivity(), getActivity().getPackageName());
		final Bundle arguments = getArguments();
		if (arguments == null && getActivity() != null) {
			getActivity().finish();
			return;
		}

		final int oldStyle = arguments == null ? -1000 : arguments.getInt(PARAM_OLD_FONT_STYLE, -1000);
		mOldFontStyleRes = oldStyle == -1000 ? FontPref.getFontStyle() : oldStyle;

		initComponent();
		initView();
		initPresenter();
		mChatPresenter.initArguments(arguments);
		initArguments(savedInstanceState);
		initActivityEvent();
		mChatPresenter.checkConversation();
		if(mChatPresenter.getConversation()!=null){
			initPluginService();
			tellOtherChatCreate();

			for (ChatFragmentLifeCycle chatFragmentLifeCycle : ChatFragmentManager
					.getInstance().getFragmentLifeCycles()) {
				chatFragmentLifeCycle.onCreate(this, mChatPresenter.getConversation());
			}
			initChatTopMenu();
		}
	}

	public int getOldFontStyleRes(){
		return mOldFontStyleRes;
	}

	protected abstract void initPresenter();

	private void initChatTopMenuWith(List<IChatTopMenu> genTopMenus) {
		if (genTopMenus == null || genTopMenus.isEmpty()) {
			return;
		}
		mTopMenu = new PopupWindow(getActivity());
		mTopMenu.setTouchable(true);
		mTopMenu.setOutsideTouchable(true);
		mTopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mTopMenu.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(),
				(Bitmap)null));
		put("topMenuPopup", mTopMenu);

		final LinearLayout llPop = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.im_chat_top_menu_layout, mRoot, false);
		LinearLayout menuItemLayout = (LinearLayout) llPop.findViewById(R.id.llContactTab);
		menuItemLayout.setWeightSum(genTopMenus.size());
		menuItemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.im_chat_top_menu_bg));
		for (final IChatTopMenu item : genTopMenus) {
			LayoutInflater inflater = StyleUtils.getThemeInflater
					(getActivity(),R.style.im_chat_IMModuleTheme);
			final TextView tv = (TextView)inflater
					.inflate(R.layout.im_chat_top_menu_item, menuItemLayout, false);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getICon(), 0, 0);
			tv.setText(item.getName(getActivity()));
			menuItemLayout.addView(tv);
			tv.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
					mChatPresenter.doOnTopMenuItemClicked(item);
					mTopMenu.dismiss();
				}
			});
		}
		llPop.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTopMenu.setFocusable(true);

		mTopMenu.setContentView(llPop);
		mTopMenu.setWidth(-1);
		mTopMenu.setHeight(-2);
		mTopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				onUserInteraction();
			}
		});
		mToolbar.post(new Runnable() {
			@Override
			public void run() {
				if (isDetached()) {
					return;
				}
				if (getActivity() == null) {
					return;
				}
				List<TopMenuService> topMenuServices = ChatFragmentManager.getInstance().getTopMenuServices();
				for (TopMenuService topMenuService : topMenuServices) {
					topMenuService.onInit(mTopMenu, llPop, mChatPresenter.getConversation());
				}
			}
		});
	}

	protected void initChatTopMenu() {
		genTopMenus()
				.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<IChatTopMenu>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable arg0) {

					}

					@Override
					public void onNext(List<IChatTopMenu> topMenus) {
						initChatTopMenuWith(topMenus);
					}
				});
	}

	private void initArguments(Bundle bundle) {

		String conversationId = null;
		if (getArguments() != null) {
			conversationId = getArguments().getString(CHAT_CONVID);
		}

		if (bundle != null && bundle.containsKey(CHAT_CONVID)
				&& TextUtils.isEmpty(conversationId)) {
			conversationId = bundle.getString(CHAT_CONVID);
		}
		mChatPresenter.initConversation(conversationId);
	}

	protected void initComponent() {
		mChatPopNewMessage = (ChatPopNewMessage) findViewById(R.id.tv_new_message);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("");
		mTvTitle = (TextView) mToolbar.findViewById(R.id.tvTitle);
        ((ChatUIInterface)getActivity()).setToolbar(mToolbar);
		mTipOperator = new DefaultUnReadTipOperator();
		mPluginParamMap = new HashMap<>();
		mPluginVStub = (ViewStub)findViewById(R.id.vTopPlugin);
	}

	private void initPluginService() {
		IChatFragmentTopPluginService service = IMPluginManager.INSTANCE.getTopPluginService();
		if(service!=null)
		service.inflateAndInitView(this, mPluginVStub, mChatPresenter.getConversation());
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(touchInFragment(ev) && canZoom()){//触摸位置在Fragment内部，并且支持缩放
			try {
				if (mRvMessages.isFocused() && mChatMotionEventManager != null) {
					mChatMotionEventManager.onTouched(ev);
					if (mIsOnZoom) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private boolean touchInFragment(MotionEvent ev) {
		float x = ev.getRawX();
		float y = ev.getRawY();
		View view = getView();
		boolean inFragment = false;
		if(view!=null){
			int[] location = new int[2] ;
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int right = left + view.getWidth();
			int bottom = top + view.getHeight();
			inFragment =  new Rect(left, top, right, bottom).contains((int)x,(int)y) ;
		}
		return inFragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Bundle args = getArguments();
		if (args != null) {
            String convId = getArguments().getString(CHAT_CONVID);
            if (!TextUtils.isEmpty(convId)) {
                outState.putString(CHAT_CONVID, convId);
            }
            super.onSaveInstanceState(outState);
        }
	}

	protected void initView() {
		mRvMessages = (RecyclerView) findViewById(R.id.list);
		mTvTip = (TextView) findViewById(R.id.tvChatTip);
		mLnBottomMoreBtn = (LinearLayout)findViewById(R.id.more_bottom_btn_ln);
		mLl_mutil_btn_layout = (LinearLayout)findViewById(R.id.ll_mutil_btn_layout);
        mRoot=(ResizeRelativeLayout)findViewById(R.id.root_layout);
        mEipEffectPreview = (EffectInputPreview) findViewById(R.id.eip_effect_preview);
		mRvMessages.addOnScrollListener(mOnCheckNewMsgScrollListener);

		mRvMessages.setOnTouchListener(mOnTouchListener);

		SnappingLinearLayoutManager snappingLinearLayoutManager = new SnappingLinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		mLayoutManager = snappingLinearLayoutManager;
		mLayoutManager.setRecycleChildrenOnDetach(true);
		mRvMessages.setLayoutManager(mLayoutManager);
		mRvMessages.setItemAnimator(new MessageItemAnimator());

		Activity activity = getActivity();
		if(activity!=null&&activity instanceof ChatUIInterface && ((ChatUIInterface)activity).isSupportZoom()){
			mChatMotionEventManager = new ChatMotionEventManager();
		}
		mLvQuickReply = (ListView) findViewById(R.id.lv_quickreply);
		mLvQuickReply.setVisibility(View.GONE);
		mBtnSendFlower = (RelativeLayout) findViewById(R.id.rl_chat_send_flower);
		mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
		mTvRedEnvelope = (TextView) findViewById(R.id.tv_red_envelope);

		attachAnimationView();
	}

	@Override
	public void onLoadMutliCheckSucs(List<MultiMenuItem> ActUrl) {
		mLl_mutil_btn_layout.removeAllViews();
		mMultiBtnList = ChatMutilButtonUtils.getMutilButtonList(getActivity(),mChatPresenter);
		if(mMultiBtnList == null) {
			mMultiBtnList = new ArrayList<>();
		}
		if(ActUrl != null && !ActUrl.isEmpty()){
			for(MultiMenuItem actUrlItem : ActUrl){
				mMultiBtnList.add(new ChatMutilButton_Provider(getContext(),mChatPresenter, this,  actUrlItem));
			}
		}
		if(!ParamUtils.isListEmpty(mMultiBtnList)){
			for(ChatMutilButtonBase btn : mMultiBtnList){
				LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				btnLp.weight=1;
				mLl_mutil_btn_layout.addView(btn.getView(),btnLp);
			}
		}
		mLnBottomMoreBtn.setVisibility(View.VISIBLE);
		if(mItemMore != null) {
			mItemMore.setVisible(false);
		}
	}

	private void doMultiMenuOpen() {
		if(!ParamUtils.isListEmpty(mMultiBtnList)){
			mLnBottomMoreBtn.setVisibility(View.VISIBLE);
			if(mItemMore != null) {
				mItemMore.setVisible(false);
			}
		}else{
			mChatPresenter.loadMultiCheckButton();
		}
	}

	private void attachAnimationView() {
		IChatAnimationFunction chatAnimationFunction = PluginFunctionProvider.getChatAnimationFunction();
		if (chatAnimationFunction != null) {
			chatAnimationFunction.attachView(mRlContent);
		}
	}

	protected void switchMultiForward(boolean open) {
		mChatPresenter.cancelLoadMultiCheckButton();
		if (open) {
			doMultiMenuOpen();
		} else {
			if(mItemMore != null) {
				mItemMore.setVisible(true);
			}
			mLnBottomMoreBtn.setVisibility(View.GONE);
			for (ISDPMessage msg : mChatPresenter.getSdpMessages()) {
				msg.removeExtraValue("checked", false);
			}
			mAdapter.notifyDataSetChanged();
			if(mChatPresenter.getMultiCheckList() != null){
				mChatPresenter.getMultiCheckList().clear();
				setBtnUnEnable();
			}
		}
	}

	public void onFinish(boolean isFinishing) {
		int newStyle = FontPref.getFontStyle();
		if (mOldFontStyleRes != newStyle && !isFinishing) {
			IMComponent.onFontSizeChanged(getActivity(), newStyle);
		}
		super.onDestroyView();
		tellOtherChatDestory();
	}

	private void notifyFontSizeChange() {
		if (mAdapter != null) {
			mAdapter.onFontSizeChange();
		}
	}

	private void handleOnUp() {
		mIsOnZoom = false;
		if (mAdapter != null) {
			mAdapter.setIsOnZoom(false);
		}
	}

	/**
	 * @param scale 手势缩放到当前的总缩放量
	 */
	private boolean handleOnZoom(float scale) {
		float deltaScale = scale - mLastScale;
		int styleLevel = FontPref.getFontStyleLevel();

		int maxLevel = FontPref.getMaxFontStyleLevel();
		int minLevel = FontPref.getMinFontStyleLevel();
		int deltaStyleLevel = 0;
		if (deltaScale > 0.5) {
			deltaStyleLevel = 1;
		} else if (deltaScale < -0.5) {
			deltaStyleLevel = -1;
		}
		if (styleLevel != -1) {
			styleLevel = styleLevel + deltaStyleLevel;
			styleLevel = styleLevel > maxLevel ? maxLevel : styleLevel;
			styleLevel = styleLevel >= minLevel ? styleLevel : minLevel;
			if (styleLevel != FontPref.getFontStyleLevel()) {
				FontPref.setFontStyleLevel(styleLevel);

				/* 重新为Activity获取主题 */
				final int styleRes = FontPref.getFontStyle();
				getActivity().getTheme().applyStyle(styleRes, true);
				notifyFontSizeChange();

				ToastUtils.display(
						getActivity(),
						FontSizeHelper.getFontSizeName(getResources(),
								styleLevel));
				mLastScale = scale;
				EventAspect.triggerEvent("IM_talk_news", "缩放") ;//事件收集，缩放次数
				return false;
			}
		}
		return true;
	}

	private void handleOnDoubleTouchTown() {
		mIsOnZoom = true;
		mLastScale = 1f;
		if (mRvMessages != null) {
			mRvMessages.cancelLongPress();
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
				mRvMessages.cancelPendingInputEvents();
			}
		}
		if (mAdapter != null) {
			mAdapter.setIsOnZoom(true);
		}
	}

	protected void initActivityEvent() {
		mChatPresenter.getChatName();
		NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
	}

	@Override
	public void onDestroy() {
		mChatPresenter.onDestroy();
		NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
		MultiAudioPlayerHelper.releasePlayer();
		if(mTopMenu != null){
			mTopMenu.setOnDismissListener(null);
		}
		if(!ParamUtils.isListEmpty(mMultiBtnList)){
			for(ChatMutilButtonBase mb : mMultiBtnList){
				mb.destroy();
			}
		}
		mRvMessages.setAdapter(null);
		for (ChatFragmentLifeCycle chatFragmentLifeCycle : ChatFragmentManager.getInstance().getFragmentLifeCycles()) {
			chatFragmentLifeCycle.onDestroy(this, mChatPresenter.getConversation());
		}
		for(FragmentLifeCycle life : mFragmentLifeCycles){
			life.onDestroy(this);
		}
		if(mChatPresenter!=null){
			mChatPresenter.onFinished();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		tellOtherChatStop();
		mChatPresenter.setAllMessageRead();
	}

	@Override
	public void onResume() {
		super.onResume();

		mIsPause = false;
		cancelNotify();
		IConversation conv = mChatPresenter.getConversation();

		if (conv != null) {
			IMGlobalVariable.setCurrChatConversationId(conv.getConversationId());
			if(!mChatPresenter.getSdpMessages().isEmpty()){
				mChatPresenter.setAllMessageRead();
			}
		} else {
			IMGlobalVariable.setCurrChatConversationId("");
		}

		for(FragmentLifeCycle life : mFragmentLifeCycles){
			life.onResume(this);
		}
		for (ChatFragmentLifeCycle chatFragmentLifeCycle : ChatFragmentManager.getInstance().getFragmentLifeCycles()) {
			chatFragmentLifeCycle.onResume(this, mChatPresenter.getConversation());
		}
		tellOtherChatResume();
	}

	private void cancelNotify() {
		ImNotificationManager.INSTANCE.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();

		MultiAudioPlayerHelper.releasePlayer();
		IMGlobalVariable.setCurrChatConversationId("");
		mIsPause = true;
		tellOtherChatPause();
	}

	//ChatUIInterface can invoke the following method.
	public interface ChatUIInterface {
		boolean isSupportZoom();
		ChatTheme getChatThemeType();
        void onChatError();

		/**
		 * 转发到另一个聊天界面
		 */
		void onTransmitMsg(Bundle bundle, Class<? extends ChatFragment> aClass);
        boolean needBirthdayTheme();
        void setToolbar(Toolbar toolbar);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof ChatUIInterface)){
			throw new IllegalArgumentException();
		}
		if (!(activity instanceof BurnModeHost)){
			throw new IllegalArgumentException();
		}
		ActivityUtil.hideSoftInput(getActivity());
	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.chat_menu_detail) {
			return false;
		}
		if(mTopMenu == null){
			EventAspect.triggerEvent("IM_talk_news", "聊天设置") ;//事件收集，聊天设置
			mChatPresenter.gotoDetail();
		}else{
			mTopMenu.showAsDropDown(mToolbar,0,1);
		}
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		FragmentActivity activity = getActivity();
		if(activity==null)
			return;
		if(activity instanceof ChatFragmentCallback){
			ChatFragmentCallback callback = ((ChatFragmentCallback) getActivity());
			callback.onViewAttached(getView(),mChatPresenter);
			openMultiCheckView();
		}else{
			inflater.inflate(R.menu.im_chat_chat, menu);
			mItemMore = menu.findItem(R.id.chat_menu_detail);

			Drawable drawable = ChatPartialSkinUtils.getDrawable(activity,getGotoDetailIconRes());
			if(drawable!=null){
				mItemMore.setIcon(drawable);
			}else{
				mItemMore.setIcon(getGotoDetailIconRes());
			}
		}
	}

	public void onUserInteraction() {
		IGroupAdFunction groupAdFunction = PluginFunctionProvider.getGroupAdFunction();
		if(groupAdFunction!=null){
			groupAdFunction.onUserInteraction(this);
		}
	}

	@Override
	public Object get(String key) {
		return mPluginParamMap.get(key);
	}

	@Override
	public void put(String key, Object value) {
		mPluginParamMap.put(key, value);
	}

	protected void afterCheckNoTip() {};

	//聊天内容区域触摸事件
    protected void addListTouchListener(View.OnTouchListener onTouchListener){
        mOnTouchListener.mOnTouchListeners.add(onTouchListener);
    }

    protected void removeListTouchListener (View.OnTouchListener onTouchListener) {
        mOnTouchListener.mOnTouchListeners.remove(onTouchListener);
    }

    private class OnChatListTouchListener implements View.OnTouchListener {

        private Set<View.OnTouchListener> mOnTouchListeners = new HashSet<>();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ActivityUtil.hideSoftInput(getActivity());
            mRvMessages.requestFocus();
            for (View.OnTouchListener onTouchListener : mOnTouchListeners) {
                onTouchListener.onTouch(v, event);
            }
            return false;
        }
    }
	private OnChatListTouchListener mOnTouchListener = new OnChatListTouchListener();

	private class ChatMotionEventManager extends MotionEventManager{
		@Override
		protected boolean onZoom(float currentSpan, float previousSpan) {
			return handleOnZoom(currentSpan);
		}

		@Override
		protected boolean onDoubleTouchTown() {
			handleOnDoubleTouchTown();
			return false;
		}

		@Override
		protected boolean onUp(float x, float y) {
			handleOnUp();
			return super.onUp(x, y);
		}
	}

	public void addFragmentLifeCycle(FragmentLifeCycle life){
		mFragmentLifeCycles.add(life);
	}

	public static interface TipOperator {

		public abstract void checkTip();
	}

	private boolean mIsPause = false;
	private final List<AfterCheckTipListener> mAfterCheckTipListeners = new ArrayList<AfterCheckTipListener>();

	public interface AfterCheckTipListener{
		void afterCheckTip();
	}

	@Deprecated
	public static interface FragmentLifeCycle{
		public void onResume(ChatFragment fragment);
		public void onDestroy(ChatFragment fragment);
	}

	public static interface TopMenuService{
		public void onInit(PopupWindow popMenu, LinearLayout contentView,
						   IConversation conv);

	}

	public static interface ChatFragmentLifeCycle{
		public void onCreate(ChatFragment fragment, IConversation conv);

		public void onResume(ChatFragment fragment, IConversation conv);

		public void onDestroy(ChatFragment fragment, IConversation conv);
	}


	public FirstFrameData getFirstFrameMsgPicture() {
		FirstFrameData firstFrameData = null;
		if (mAdapter != null) {
			List<ISDPMessage> list = mAdapter.getData();
			if (list != null && !list.isEmpty()) {
				List<PictureKeyMessage> selectedList = new ArrayList<>();
				for (ISDPMessage msg : list) {
					if(msg.isBurn()){
						continue;
					}
					PictureKeyMessage item = PictureKeyTableOperator.getPictureKeyByMessage(msg);
					if( item != null ){
						selectedList.add(item);
					}
				}
				firstFrameData = FirstFrameData.hasLastNoNext(selectedList);
			}
		}
		return firstFrameData;
	}

	/**
	 * 计算出一幅图的下一张图片的信息
	 */
	public List<PictureKeyMessage> getNextFrameMsgPicture(long firstMsgId, int frameCount) {
		return PictureKeyTableOperator.getPictureKeyListAfter(mChatPresenter.getConversation().getConversationId(), firstMsgId, frameCount);
	}

	public List<PictureKeyMessage> getLastFrameMsgPicture(long endingMsgId, int frameCount) {
		return PictureKeyTableOperator.getPictureKeyListBefore(mChatPresenter.getConversation().getConversationId(), endingMsgId, frameCount);
	}

    public SDPLongClickPlugin getGalleryLongClickPlugin() {
        return ChatImageGallery.createLongClickPlugin();
    }

	public RecyclerView getRecyclerView() {
		return mRvMessages;
	}

	/** The area between the title bar and the messages where plug-ins put their tips (e.g. "not a friend"). */
	public LinearLayout getHeaderContainer() {
		return (LinearLayout) findViewById(R.id.ll_chat_header_container);
	}

	public boolean isNeedPicListButton(){
		return true;
	}

	public boolean enableMultMsgActivityMenu(){
		return true;
	}

	public int getEmotionType() {
		return mChatPresenter.getEmotionType();
	}

	@Override
	public Bundle getFragmentArguments() {
		return getArguments();
	}

	@Override
	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	private MultiAudioPlayerHelper mMultiAudioPlayerHelper;

	@Override
	public void initMultiAudioPlayerHelper(List<ISDPMessage> data) {
		mMultiAudioPlayerHelper = new MultiAudioPlayerHelper(getContext(), data);
		mMultiAudioPlayerHelper.setListener(mMultiAudioPlayListener);
	}

	protected SDPMessageAdapter mAdapter;

	@Override
	public void initAdapter(List<ISDPMessage> data, IConversation conversation) {
		mAdapter = getMessageAdapter(data, conversation);
		mAdapter.setMultiCheckCallback(mMultiCheckCallback);
		mAdapter.setOnAudioClick(mOnAudioClick);
		mRvMessages.setAdapter(mAdapter);
	}

	@NonNull
	public SDPMessageAdapter getMessageAdapter(List<ISDPMessage> data, IConversation conversation) {
		return new SDPMessageAdapter(getActivity(), mRvMessages, data, conversation);
	}

	@Override
	public SDPMessageAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public boolean checkShowPopMessage(int listSize) {
		return mLayoutManager.findLastVisibleItemPosition() < listSize - 1 + 1;
	}

	private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			if (mChatPopNewMessage.getVisibility() == View.VISIBLE) {
				if ((mLayoutManager.findLastVisibleItemPosition() + mChatPopNewMessage.getCount()) > mChatPresenter.getSdpMessages().size()) {
					mChatPopNewMessage.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public ChatPopNewMessage get_tv_new_message() {
		return mChatPopNewMessage;
	}

	@Override
	public ViewGroup getAnimationContainer() {
		return mRlContent;
	}

	@Override
	public MultiAudioPlayerHelper getMultiAudioPlayerHelper() {
		return mMultiAudioPlayerHelper;
	}

	@Override
	public ResizeRelativeLayout getRootView() {
		return mRoot;
	}

	@Override
	public LinearLayoutManager getLayoutManager() {
		return mLayoutManager;
	}

	@Override
	public View.OnClickListener getOnTextClick() {
		return onTextClick;
	}

	@Override
	public boolean IsPause() {
		return mIsPause;
	}

	private View.OnClickListener onTextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int listcount = mChatPresenter.getSdpMessages().size() - mChatPopNewMessage.getCount();
			listcount = listcount < 0 ? 0 : listcount;
			if (listcount - mLayoutManager.findLastVisibleItemPosition() < SCROLL_SMOOTH_MESSAGE_DIVIDER_COUNT) {
				mRvMessages.smoothScrollToPosition(listcount + 1);
			} else {
				mRvMessages.scrollToPosition(listcount + 1);
			}
			mChatPopNewMessage.setVisibility(View.GONE);
		}
	};

	@Override
	public void setBtnUnEnable() {
		if(!ParamUtils.isListEmpty(mMultiBtnList)){
			for(ChatMutilButtonBase multiBtn : mMultiBtnList){
				multiBtn.setEnabled(false);
			}
		}
	}

	private ChatItemView_Audio.AudioClickListener mOnAudioClick = new ChatItemView_Audio.AudioClickListener() {
		@Override
		public void onAudioClick(AudioClickData audioData) {
			final boolean needPlayNewAudio = !audioData.equals(mMultiAudioPlayerHelper.getCurrentPlaying());
			MultiAudioPlayerHelper.stopPlayback();
			if (needPlayNewAudio) {
				mMultiAudioPlayerHelper.play(getActivity(), audioData);
			}
		}
	};

	private MultiAudioPlayerHelper.PlaybackListener mMultiAudioPlayListener = new MultiAudioPlayerHelper.PlaybackListener() {
		@Override
		public void onStartPlay() {
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onStopPlay() {
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onCompletePlay() {
			mAdapter.notifyDataSetChanged();
		}
	};

	private MultiCheckCallback mMultiCheckCallback = new MultiCheckCallback() {

		@Override
		public void check(ISDPMessage sdpMessage) {
			if(mChatPresenter.getMultiCheckList() == null){

			}
			if(!mChatPresenter.isMessageChecked(sdpMessage)){
				mChatPresenter.checkMessage(sdpMessage);
				if(!ParamUtils.isListEmpty(mMultiBtnList)){
				for(ChatMutilButtonBase multiBtn : mMultiBtnList){
					multiBtn.setEnabled(true);
				}}
			}
		}

		@Override
		public void unCheck(ISDPMessage sdpMessage) {
			mChatPresenter.unCheckMessage(sdpMessage);
			if(mChatPresenter.getCheckedCount() <= 0 ){
				setBtnUnEnable();
			}
		}

		@Override
		public void openMultiCheck() {
			setMultiCheckOpenView();
		}
	} ;

	@Override
	public void jumpActivityForResult(Intent  intent, int requestCode) {
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	public void jumpActivity(Intent intent) {
		this.startActivity(intent);
	}

	@Override
	public TextView getTvTitle() {
		return mTvTitle;
	}

	@Override
	public void resetNoDisturb(boolean noDisturb) {
		if(noDisturb){
			mTvTitle.setCompoundDrawablePadding(15);
			IEditTextStyle style = ChatThemeManager.INSTANCE
					.getEditTextStyle(((ChatUIInterface) getActivity())
                            .getChatThemeType()) ;
			mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, style.getNoDisturbingDrawable(getActivity()), null);
		}else{
			mTvTitle.setCompoundDrawablePadding(0);
			mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public Observable<List<IChatTopMenu>> genTopMenus() {
		return mChatPresenter.getTopMenuObservable();
	}

	@Override
	@DrawableRes
	public int getGotoDetailIconRes(){
		return R.drawable.general_top_icon_man;
	}

	@Override
	public void setMultiCheckOpenView() {
		mTvTitle.setText(R.string.im_chat_cancel);
		switchMultiForward(true);
		if (mAdapter != null) {
			mAdapter.setMultiCheck(true);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void openMultiCheckView() {

		mMultiChooseEnable = true;
		mLl_mutil_btn_layout.removeAllViews();
		mLnBottomMoreBtn.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.setMultiCheck(true);
			mAdapter.setMultiCheckCallback(new MultiCheckCallback() {

				@Override
				public void check(ISDPMessage sdpMessage) {
					Log.d("SEL", "msg:" + sdpMessage.getMsgId());
					mChatPresenter.checkMessage(sdpMessage);
					ChatFragmentCallback callback = ((ChatFragmentCallback) getActivity());
					callback.onMessagesReceived(mChatPresenter.getMultiCheckList());
				}

				@Override
				public void unCheck(ISDPMessage sdpMessage) {
					Log.d("SEL", "msg:" + sdpMessage.getMsgId());
					mChatPresenter.unCheckMessage(sdpMessage);
					ChatFragmentCallback callback = ((ChatFragmentCallback) getActivity());
					callback.onMessagesReceived(mChatPresenter.getMultiCheckList());
				}

				@Override
				public void openMultiCheck() {
				}
			});

			((ChatFragmentCallback) getActivity()).onMessagesReceived(mChatPresenter.getMultiCheckList());

			mAdapter.notifyDataSetChanged();
		}
		if(mItemMore != null) {
			mItemMore.setVisible(false);
		}
	}

	@Override
	public boolean closeMultiCheckView() {

		// 处于复选模式时，退出复选模式并且返回true
		if (!mMultiChooseEnable) {
			return false;
		}
		if (mAdapter != null && mAdapter.getMultiCheck()) {
			mAdapter.setMultiCheck(false);
			if(mItemMore != null) {
				mItemMore.setVisible(true);
			}
			for (ISDPMessage msg : mChatPresenter.getSdpMessages()) {
				msg.removeExtraValue("checked", false);
			}
			mAdapter.notifyDataSetChanged();
			if(mChatPresenter.getMultiCheckList() != null){
				mChatPresenter.getMultiCheckList().clear();
				setBtnUnEnable();
			}

			mTvTitle.setText(mChatPresenter.getChatNameString());
		}
		return true;
	}

	@Override
	public boolean cancelMultiCheckView() {
		if (mAdapter != null && mAdapter.getMultiCheck()) {
			switchMultiForward(false);
			mTvTitle.setText(mChatPresenter.getChatNameString());
			mAdapter.setMultiCheck(false);
			mAdapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	@Override
	public void doCheckTip() {
		if (mTipOperator != null)
			mRvMessages.post(new Runnable() {

				@Override
				public void run() {
					if (isDetached() || getActivity() == null) {
						return;
					}
					mTipOperator.checkTip();
					for (AfterCheckTipListener afterCheckTipListener : mAfterCheckTipListeners) {
						if(afterCheckTipListener!=null){
							afterCheckTipListener.afterCheckTip();
						}
					}
				}
			});
	}

    public boolean onBackPressed() {return false;}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case ChatFragment.REQUEST_CODE_MESSAGE_FORWARD: {
					cancelMultiCheckView();
					break;
				}
			}
		}

	}

	private void tellOtherChatCreate() {
		AppFactory.instance().triggerEvent(getActivity(), "on_chat_activity_open", chatInfoParam());
	}

	private void tellOtherChatDestory() {
		AppFactory.instance().triggerEvent(getActivity(), "on_chat_activity_close", chatInfoParam());
	}

	private void tellOtherChatResume() {
		AppFactory.instance().triggerEvent(getActivity(), "on_chat_activity_resume", chatInfoParam());
	}

	private void tellOtherChatPause() {
		AppFactory.instance().triggerEvent(getActivity(), "on_chat_activity_pause", chatInfoParam());
	}

	private void tellOtherChatStop() {
		AppFactory.instance().triggerEvent(getActivity(), "on_chat_activity_stop", chatInfoParam());
	}

	private MapScriptable<String, Object> chatInfoParam() {
		int chatType = getChatType();
		MapScriptable<String, Object> result = new MapScriptable<>();
		result.put("contactId", getArguments().getString(CHAT_CONTACT_ID));
		result.put("convId", (mChatPresenter!=null&&mChatPresenter.getConversation()!=null)? mChatPresenter.getConversation().getConversationId():null);
		result.put("type", chatType);
		return result;
	}

    @Override
    public ChatTheme getChatThemeType() {
        return ((ChatUIInterface)getActivity()).getChatThemeType();
    }

	@Override
	public ISDPMessage getLastVisibleMsg() {
		if (mLayoutManager == null) {
			return null;
		}

		int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition() - 1;
		if (lastVisiblePosition < 0) {
			return null;
		}
		List<ISDPMessage> data = mAdapter.getData();
		if (data == null || data.isEmpty()) {
			return null;
		}

		if (lastVisiblePosition > data.size() - 1) {
			lastVisiblePosition = data.size() - 1;
		}
		return data.get(lastVisiblePosition);
	}

	/**
	 * 使特殊字符效果
	 */
	public Observable<ISDPMessage> getNeedEffectTextMessage(){
		return mChatPresenter.getNeedEffectTextMessage();
	}

	public boolean isEffectTextEnable() {
		return false;
	}

	public void updateEffectText(ISDPMessage effectTextMessage) {
		mChatPresenter.updateEffectText(effectTextMessage);

	}

	public void clearEffectText() {
		mChatPresenter.clearEffectText();
	}

	public void addAfterCheckTipListener(AfterCheckTipListener afterCheckTipListener) {
		mAfterCheckTipListeners.add(afterCheckTipListener);
	}

	protected boolean canZoom() {
		return true;
	}

	public class DefaultUnReadTipOperator extends RecyclerView.OnScrollListener implements TipOperator {

		private boolean noMoreCheck;//防止无限检查未读信息
		private View.OnClickListener mOnTipClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTvTip.setVisibility(View.GONE);
				if (mChatPresenter.getFirstUnreadMsgWhenFirstFrameMsgsOutMax() != null) {
					mChatPresenter.goChatHistoryMsgActivity(mChatPresenter.getFirstUnreadMsgWhenFirstFrameMsgsOutMax
							());
					return;
				}
				ActivityUtil.hideSoftInput(getActivity());
				if (mChatPresenter.getSdpMessages().isEmpty()) {
					return;
				}
				final int count = mChatPresenter.getSdpMessages().size();
				for (int i = 0; i < count; i++) {
					if (!MessageUtils.hasKey(mChatPresenter.getSdpMessages().get(i), "newMessageDivider")) {
						continue;
					}
					if ((mLayoutManager.findFirstVisibleItemPosition() - i) > SCROLL_SMOOTH_MESSAGE_DIVIDER_COUNT) {
						mRvMessages.scrollToPosition(i + 1);
					} else {
						mRvMessages.smoothScrollToPosition(i + 1);
					}
					return;
				}
			}
		};

		@Override
		public void checkTip() {
            if (isDetached() || getActivity() == null) {
                return;
            }
            if (mChatPresenter.getConversation() == null || noMoreCheck) {
                return;
            }
			int unreadMessageCount = mChatPresenter.getUnreadMessageAmount();
			int countInFrame = mLayoutManager.findLastVisibleItemPosition()
					- mLayoutManager.findFirstVisibleItemPosition() + 1;
			if (!mChatPresenter.getSdpMessages().isEmpty() && unreadMessageCount > countInFrame) {
				mTvTip.setVisibility(View.VISIBLE);
				mTvTip.setText(getString(R.string.im_chat_messages_unread,
                        unreadMessageCount));
                mTvTip.setOnClickListener(mOnTipClickListener);
                mRvMessages.removeOnScrollListener(this);
                mRvMessages.addOnScrollListener(this);
                //设置未读消息起始位置
				int index = mChatPresenter.getSdpMessages().size() - mChatPresenter.getUnreadMessageAmount();
                index = index < 0 ? 0 : index;
                mChatPresenter.getSdpMessages().get(index).addExtValue("newMessageDivider", "true",
						false);
				mAdapter.notifyDataSetChanged();
			} else {
                afterCheckNoTip();
			}
            noMoreCheck = true;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (mTvTip.getVisibility() != View.VISIBLE) {
				return;
			}
			if (mChatPresenter.getSdpMessages().isEmpty()) {
				mTvTip.setVisibility(View.GONE);
				mRvMessages.removeOnScrollListener(this);
				return;
			}
			int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
			if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= mChatPresenter.getSdpMessages().size()) {
				return;
			}
			int messageIndex = Math.max(0, firstVisibleItemPosition - 1);
			ISDPMessage message = mChatPresenter.getSdpMessages().get(messageIndex);
			if (MessageUtils.hasKey(message, "newMessageDivider")) {
				mTvTip.setVisibility(View.GONE);
				mRvMessages.removeOnScrollListener(this);
			}
		}
	}

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            String message = getHostActivity().getString(R.string.im_chat_forwarding);
            mProgressDialog = ActivityUtil.showProgressDialogCancelable(getHostActivity(), mProgressDialog,
                    null, message);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mChatPresenter.unsubscribeMultiForwardFileCheck();
                }
            });
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

	@Override
	public String getConversationId() {
		final IConversation conversation = mChatPresenter.getConversation();
		String conversationId = conversation == null ? "" : conversation.getConversationId();
		return conversationId;
	}

	@Override
	public boolean scrollTo(ISDPMessage message, RecyclerView.OnScrollListener... onScrollListeners) {
		boolean isScrolled = false;
		if (message != null) {
			List<ISDPMessage> sdpMessages = mChatPresenter.getSdpMessages();
			int index = sdpMessages.isEmpty() ? -1 : sdpMessages.indexOf(message);
			if (index >= 0) {
				if (onScrollListeners != null && onScrollListeners.length > 0) {
					for (RecyclerView.OnScrollListener onScrollListener : onScrollListeners) {
						mRvMessages.addOnScrollListener(onScrollListener);
					}
				}
				mRvMessages.smoothScrollToPosition(index + 1);
				isScrolled = true;
			} else {
				mChatPresenter.goChatHistoryMsgActivity(message);
			}
		}
		return isScrolled;
	}

	@Override
	public Observable<List<ISDPMessage>> getMessageListObs() {
		return mChatPresenter.getSdpMessagesObs();
	}

	@Override
	public LinearLayout getBottomContent() {
		return null;
	}

	@Override
	public void showChatBottomView(boolean isAll) {

	}

	private RecyclerView.OnScrollListener onGetMoreScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			mChatPresenter.doOnGetMoreScrollStateChanged(newState);
		}
	};

	@Override
	public RecyclerView getRvMessages() {
		return mRvMessages;
	}

	@Override
	public RecyclerView.OnScrollListener getOnGetMoreScrollListener() {
		return onGetMoreScrollListener;
	}

	@Override
	public TipOperator getTipOperator() {
		return mTipOperator;
	}

	public void onItemUpdate(long msgId) {
		getAdapter().onItemUpdate(msgId);
	}
}
