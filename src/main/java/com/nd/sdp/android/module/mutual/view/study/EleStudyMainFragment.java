/*
 * Runs the e-learning study home screen: a header with a row of tab radio buttons, an optional
 * menu or search icon, and one child container that shows the page of the checked tab. afterCreate
 * builds the tabs, either from a community lookup or from component config. It then resolves the
 * project id and key, reads the channel list from local cache and then from the server, and only
 * after that reveals content through showPageContent, which shows the checked tab's page. State
 * shared across these steps includes homeTabList, radioButtonMap (keyed by button id, which equals
 * the tab index), studyAllButtonId, lastShowFragmentTag, the isRequestKeying guard and isInitShow.
 * EventBus events for login, role change and key change re-run initShow or refreshKey, and
 * refreshKey drops all tab pages before rebuilding them.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.CommunityChannelsVo;
import com.nd.sdp.android.module.mutual.model.EleHomeTab;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.model.UserGuidance;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.util.NativeCacheUtil;
import com.nd.sdp.android.module.mutual.util.SharedPreferenceUtil;
import com.nd.sdp.android.module.mutual.util.Utils;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 继教学习主界面
 */
public class EleStudyMainFragment extends BaseStudyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, IFloatIconInfo {

    /**
     * Log tag for the Logger calls in this class.
     */
    private final static String TAG = EleStudyMainFragment.class.getSimpleName();

    /**
     * Fragment tag for the interest page in the ele_mf_fl_my_interest container;
     * showMyInterestFragment reuses it and onCloseMyInterestFragment hides it by this tag.
     */
    private static final String MY_INTEREST_TAG = "my_interest";

    /**
     * Item key of the single guidance entry that setUserGuidanceFlag sends with value true.
     */
    private static final String SET_INTEREST_TAG = "set_interest_tag";
    /**
     * Bundle key for the checked radio button id, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id";
    /**
     * Preview image shown until page content first appears; initMainPreview scales it and
     * hideMainPreview removes it.
     */
    private ImageView mIvMainPreview;
    /**
     * Loader, static tip and main layout: showPageContent, showLoading and showStaticTip each
     * leave exactly one of the three visible.
     */
    private View mLoadingView;
    private View llMain;
    private HomeFloatingView mFloatView;//浮动图
    private RelativeLayout mHeaderRL;
    private RadioGroup mRadioGroup;//导航标签按钮
    /**
     * Right-hand header container; initView hides it and only initRightBtn or initCompMenuSpinner
     * make it visible once config is known.
     */
    private RelativeLayout mMenuIV;
    private ImageView mMenuIVIcon;
    private ImageView mIvSearch;
    private ImageView mIvReport;
    private ImageView ivBack;
    /**
     * Error tip; its tag picks the retry path when tapped: null or empty repeats project/key
     * loading, "community" repeats the community request.
     */
    private TextView tvStaticTip;
    /**
     * showNoAccessTip advances this switcher to its next child when the access check fails.
     */
    private ViewSwitcher viewSwitcher;

    /**
     * Header popup menu, created in initView and filled by initCompMenuSpinner; item types in its
     * data drive onItemClick.
     */
    private EleHeaderMenuPopWindows mMenuSpinner;

    /**
     * Dot on the menu icon, shown when a menu item has a pending dot.
     */
    private ImageView mMenuDot;

    /**
     * Last logged-in user id recorded by requestUserCheck, set only while the project id is
     * nonzero.
     */
    private String mUserId;
    /**
     * Tabs in display order; the tab at index i belongs to the RadioButton whose id is i.
     */
    private List<EleHomeTab> homeTabList = new ArrayList<>();
    /**
     * Button id to RadioButton; showTabBody and onCompRadioButtonCheckChange look up the checked
     * id here, so an id with no entry (for example -1 when nothing is checked) yields null and is
     * ignored.
     */
    private Map<Integer,RadioButton> radioButtonMap = new HashMap<>();
    /**
     * Id of the "studymain,default" tab, or -1 when no such tab exists; it is the one tab that can
     * be opened without logging in.
     */
    private int studyAllButtonId = -1;


    /**
     * Tag of the child fragment currently shown; switchFragment hides it when a different tab is
     * shown.
     */
    private String lastShowFragmentTag;

    /**
     * Makes initRightBtn do its work once per fragment instance, though channel data can be
     * applied several times (cache, server, key refresh).
     */
    private boolean mIsCompMenuSpinnerInited = false;
    private SharedPreferenceUtil mSharedPreferenceUtil;

    /**
     * Migration value from the channel data; goSearch and getStudyTabFragment compare it with
     * CHANNEL_MIGRATION. Before channel data arrive it holds the int default 0.
     */
    private int migrationTag;
    /**
     * Migration value that selects the channel-based search page and ChannelFragment.
     */
    private final int CHANNEL_MIGRATION = 3;

    /**
     * Shared by requestKey and refreshKey so only one key request runs at a time; each clears it
     * on success and on error, and a call made while it is set is dropped.
     */
    private boolean isRequestKeying = false;//是否正在请求key
    /**
     * Set only after applied channel data actually showed a tab page; initShow and
     * onUserChangeRole use it to choose between a full load and a refresh.
     */
    private boolean isInitShow;//是否已经进行了初始化显示

    /**
     * True when config puts a search icon in the header instead of a menu; showMenuDot then never
     * shows the dot.
     */
    private boolean isRightBtnShowSearch = false;
    /**
     * Mask shown while the popup menu is open; MenuSpinnerDismissListener hides it again.
     */
    private View mMenuMaskView;
    /**
     * Last community response; getCommunityChannelFragment builds the community page URL from it
     * and returns null while it is null.
     */
    private CommunityChannelsVo communityChannelsVo;
    /**
     * Filled under key "type" by the Restore annotation; the value "community" selects the
     * community tab list.
     */
    @Restore("type")
    private String pageType;
    /**
     * Filled under key "is_show_back"; initView shows the back arrow only when true.
     */
    @Restore("is_show_back")
    private boolean isShowBack = false;
    /**
     * Filled under key "channelRole"; passed to ChannelFragment as its "channelRole" argument.
     */
    @Restore("channelRole")
    private boolean hasChannelRole = true;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_study_main;
    }

    /**
     * initRadioTab runs before initListener, so the check made while building tabs synchronously
     * does not reach onCheckedChanged; the first tab page is shown later by showPageContent.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Retains this instance across configuration changes, so fields such as homeTabList and
        // radioButtonMap survive activity recreation.
        setRetainInstance(true);
        initMainPreview();
        initRadioTab();
        initListener();
        initShow();
        // Paired with the unregister call in onDestroy; the ReceiveEvents methods below only fire
        // while registered.
        EventBus.registerAnnotatedReceiver(this);
        checkHasAccess();
    }

    /**
     * Applies the font style to the activity theme and scales the preview for a 720-wide design:
     * if the first screen dimension is 1080, scale = 1080 / 720 = 1.5 on both axes; at 720 it
     * stays 1.0.
     */
    private void initMainPreview() {
        getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
        mIvMainPreview = (ImageView) getViewById(R.id.ele_mf_iv_main_preview);
        int[] dimensions = AndroidUtil.getScreenDimention(getContext());
        mIvMainPreview.setScaleType(ImageView.ScaleType.MATRIX);
        float scale = dimensions[0] / 720f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        mIvMainPreview.setImageMatrix(matrix);
        mIvMainPreview.setVisibility(View.VISIBLE);
    }

    /**
     * Lazily created from the application context and then reused.
     */
    private SharedPreferenceUtil getSharedPreferenceUtil() {
        if (mSharedPreferenceUtil == null) {
            mSharedPreferenceUtil = new SharedPreferenceUtil(AppContextUtils.getContext());
        }
        return mSharedPreferenceUtil;
    }

    /**
     * Exact match only; a null or differently cased type falls back to config tabs.
     */
    private boolean isCommunityStudyType(){
        return pageType != null && pageType.contentEquals("community");
    }

    /**
     * Community pages get community tabs; every other page type reads its tabs from component
     * config.
     */
    private void initRadioTab() {
        if(isCommunityStudyType()){
            initCommunityTabType();
            Log.e("loadTab","community");
        }else{
            loadTabByDefault(getTabTypeFromConfig());
            Log.e("loadTab","config");
        }
    }

    /**
     * Guests skip the network and get the two default tabs; logged-in users wait for the community
     * response before any tab exists.
     */
    private void initCommunityTabType(){
        if(UCManager.getInstance().isGuest()){
            loadTabByCommunity(getCommunityTabList(false));
        }else{
            requestCommunityInfo();
        }
    }

    /**
     * On success the community tab is included only when the response is non-null and
     * initValidItems returns true, then tabs are built and content shown at once. On error,
     * showError tags the tip "community" so tapping it calls this again.
     */
    private void requestCommunityInfo(){
        bind(BaseManager.getCommunityApi().SearchOrgCommunity())
                .subscribe(new Action1<CommunityChannelsVo>() {
                    @Override
                    public void call(CommunityChannelsVo orgCommunityInfo) {
                        boolean isCommunityValid = false;
                        if(orgCommunityInfo != null){
                            isCommunityValid = orgCommunityInfo.initValidItems();
                        }
                        communityChannelsVo = orgCommunityInfo;
                        loadTabByCommunity(getCommunityTabList(isCommunityValid));
                        showPageContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.toString();
                        showError("community");
                    }
                });
    }

    /**
     * Valid community: three tabs with the community first; otherwise the two default tabs.
     */
    private String[] getCommunityTabList(boolean isCommunityValid){
        if(isCommunityValid){
            return new String[]{"community", "studymain,default", "mystudy2,default"};
        }else{
            return new String[]{"studymain,default", "mystudy2,default"};
        }
    }

    /**
     * Config tabs are built with the community flag false.
     */
    private void loadTabByDefault(String[] tabList){
        loadTab(tabList, false);
    }

    /**
     * Community tabs are built with the community flag true.
     */
    private void loadTabByCommunity(String[] tabList){
        loadTab(tabList, true);
    }

    /**
     * Replaces the contents of homeTabList with the given tabs and builds one RadioButton per tab.
     */
    private void loadTab(String[] tabList, boolean isCommunityType) {
        homeTabList.clear();
        for (int i = 0; i <tabList.length; i++) {
            homeTabList.add(new EleHomeTab(tabList[i], getActivity(), isCommunityType));
        }
        int firstTabId = 0;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int size =homeTabList.size();
        // Background layout by position: size 1 uses the single layout; size 2 gives left, right;
        // size 3 gives left, center, right.
        for (int i = 0; i < size; i++) {
            EleHomeTab homeTab = homeTabList.get(i);
            RadioButton button;
            if(i == 0 && size!=1){
                button = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_left,null);
            }else if(i == (size-1) && size!=1){
                button = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_right,null);
            }else if(i == 0 && size==1){
                button = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_one,null);
            }else{
                button = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_center,null);
            }
            // Id equals the index, so the second tab's button has id 1 and radioButtonMap and the
            // saved checked id both refer to tab positions.
            button.setId(i);
            if(i == 0){
                firstTabId = button.getId();
            }
            if (button != null && homeTab != null) {
                if(homeTab.getTab().contentEquals("studymain,default")){
                    studyAllButtonId = button.getId();
                }
                radioButtonMap.put(button.getId(),button);
                button.setTag(homeTab);
                // Label comes from the tab's display name, else from the ChannelInfo carried in
                // the arguments of the channel's page; if neither exists the layout's default text
                // stays.
                if (!TextUtils.isEmpty(homeTab.getTabDisplayName())) {
                    button.setText(homeTab.getTabDisplayName());
                } else {
                    IChannelHelper channel = ChannelFactory.getChannel(homeTab.getTabType());
                    if (channel != null && channel instanceof IELComponent) {
                        IELComponent elComponent = (IELComponent) channel;
                        Fragment reactFragment = elComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
                        if (reactFragment != null && reactFragment.getArguments() != null && reactFragment.getArguments().getSerializable(Constants.CHANNEL_INFO) != null) {
                            ChannelInfo channelInfo = (ChannelInfo) reactFragment.getArguments().getSerializable(Constants.CHANNEL_INFO);
                            if (!TextUtils.isEmpty(channelInfo.getDisplayName())) {
                                button.setText(channelInfo.getDisplayName());
                            }
                        }
                    }
                }
                mRadioGroup.addView(button);
            }
        }
        // A logged-out user starts on the all-study tab when one exists; everyone else starts on
        // the first tab (id 0).
        if(mRadioGroup != null && !UCManagerUtil.isUserLogin() && studyAllButtonId != -1){
            mRadioGroup.check(studyAllButtonId);
        }else{
            mRadioGroup.check(firstTabId);
        }
    }

    /**
     * Reads "ele_tab_enum" from each item of the "ele_tab_group" config group. Any exception is
     * logged, and a missing or empty result (for example tabCount 0) falls back to the two default
     * tabs.
     */
    private String[] getTabTypeFromConfig(){
        String[] mTabList = null;
        try {
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if (componentBase != null) {
                IConfigBean configBean = componentBase.getComponentConfigBean();
                int tabCount = configBean.getGroupItemCount("ele_tab_group");
                mTabList = new String[tabCount];
                for (int i = 0; i < tabCount; i++) {
                    mTabList[i] = configBean.getProperty("ele_tab_group", i, "ele_tab_enum");
                }
                Logger.i(TAG, "tabCount=" + tabCount);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        if(mTabList == null || mTabList.length<1){
            mTabList = new String[]{"studymain,default", "mystudy2,default"};
        }
        return mTabList;
    }

    /**
     * Keeps the checked tab id so onActivityCreated can check it again after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRadioGroup != null) {
            int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, checkedRadioButtonId);
        }
    }

    /**
     * Bundle.getInt returns 0 when the key was never written, so a bundle saved without a radio
     * group restores the first tab.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            int compCheckedButtonId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            if (mRadioGroup != null) {
                mRadioGroup.check(compCheckedButtonId);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestFloatIconInfo();
        requestUserCheck();
    }

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);
        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = (HomeFloatingView) getViewById(R.id.ele_mf_float_view);
        mHeaderRL = (RelativeLayout) getViewById(R.id.ele_mf_rl_header);
        mRadioGroup = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        mMenuIV = (RelativeLayout) getViewById(R.id.ele_mf_iv_extension);
        mMenuIVIcon = (ImageView) getViewById(R.id.general_top_icon_more);
        mIvSearch = (ImageView) getViewById(R.id.general_top_icon_search);
        mMenuDot = (ImageView) getViewById(R.id.ele_mf_menu_dot);
        // Created here, so mMenuSpinner is non-null for the rest of the fragment's life once
        // initView has run.
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mMenuMaskView = getViewById(R.id.ele_mf_mask_view);
        mMenuIV.setVisibility(View.GONE);

        ivBack = (ImageView) getViewById(R.id.iv_cancel);
        // Depends on isShowBack already being restored when views are bound.
        ivBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        viewSwitcher = (ViewSwitcher) getViewById(R.id.viewSwitcher);
        mIvReport = (ImageView) getViewById(R.id.iv_report);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * The sticky event is cleared first so it is not delivered again. true marks the subscribe
     * menu item and may show the icon dot; false hides only the icon dot and leaves item flags as
     * they are.
     */
    @ReceiveEvents(name = "EVENT_NAME_SUBSCRIBE_UPDATE_DOT")
    public void eventRefreshSubribeDot(boolean isNeedDot) {
        EventBus.clearStickyEvents("EVENT_NAME_SUBSCRIBE_UPDATE_DOT");
        if (isNeedDot) {
            showSubribeDot();
        } else {
            hideMenuDot();
        }
    }

    /**
     * The dot belongs to the menu icon, so it stays hidden in search mode.
     */
    private void showMenuDot() {
        if (mMenuDot != null && !isRightBtnShowSearch) {
            mMenuDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the dot's layout space, so the header does not shift.
     */
    private void hideMenuDot() {
        if (mMenuDot != null) {
            mMenuDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 11 is the subscribe item added in initCompMenuSpinner. The icon dot is shown only if
     * such an item exists in the menu.
     */
    private void showSubribeDot() {
        if (mMenuSpinner != null) {
            boolean isShowMenuDot = false;
            List<EleHeaderMenuItem> data = mMenuSpinner.getDataList();
            if (data != null) {
                for (EleHeaderMenuItem menuItem : data) {
                    if (menuItem.getType() == 11) {
                        menuItem.setShowDot(true);
                        isShowMenuDot = true;
                    }
                }
            }
            //刷新list
            mMenuSpinner.notifyDataSetChanged();
            if (isShowMenuDot) {
                showMenuDot();
            }
        }
    }

    /**
     * Clears the subscribe item's dot; the icon dot is hidden only when no other item still has
     * one. Example: items search(4, no dot) and subscribe(11, dot) leave no dots, so the icon dot
     * goes away.
     */
    private void hideSubribeDot() {
        if (mMenuSpinner != null) {
            boolean isShowMenuDot = false;
            List<EleHeaderMenuItem> data = mMenuSpinner.getDataList();
            if (data != null) {
                for (EleHeaderMenuItem menuItem : data) {
                    if (menuItem.getType() == 11) {
                        menuItem.setShowDot(false);
                    } else if (menuItem.isShowDot()) {
                        isShowMenuDot = true;
                    }
                }
            }
            //刷新list
            mMenuSpinner.notifyDataSetChanged();
            if (!isShowMenuDot) {
                hideMenuDot();
            }
        }
    }

    private void initListener() {
        if (mRadioGroup != null) {
            mRadioGroup.setOnCheckedChangeListener(this);
        }
        if (mMenuIVIcon != null) {
            // Shows the mask first, then the popup anchored to the header; the dismiss listener
            // undoes the mask.
            mMenuIVIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuMaskView != null) {
                        mMenuMaskView.setVisibility(View.VISIBLE);
                    }
                    if (mMenuSpinner != null && mHeaderRL != null) {
                        mMenuSpinner.showPopupWindow(mHeaderRL);
                    }
                }
            });
        }

        if (mIvSearch != null) {
            mIvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSearch();
                }
            });
        }

        mMenuSpinnerDismissListener = new MenuSpinnerDismissListener();
        if (mMenuSpinner != null) {
            mMenuSpinner.setOnDismissListener(mMenuSpinnerDismissListener);
        }
        if (tvStaticTip != null) {
            // A null tag is read as "", which retry treats as the project/key path.
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag() != null ? (String) v.getTag() : "";
                    retry(tag);
                }
            });
        }

        // Back closes the hosting activity, not just this fragment.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Empty tag: resolve the project again if its id is still 0, else request the key. "community"
     * repeats the community request; any other tag does nothing.
     */
    private void retry(String tag){
        if(TextUtils.isEmpty(tag)){
            if (Config.getProjectId() == 0) {
                requestUcOrganizations();
            } else {
                requestKey();
            }
        }else if(tag.contentEquals("community")){
            requestCommunityInfo();
        }
    }

    private void showError(String tag){
        // showStaticTip resets the tag to null, so the tag must be set after it, as done here.
        showStaticTip(R.string.ele_mf_community_error);
        tvStaticTip.setTag(tag);
    }

    /**
     * Reads "nav_right_btn_type" (default "menu"): "search" shows only a search icon; anything
     * else shows the menu icon and builds the menu. The report icon is shown and clickable only
     * when config "ele_report" is true and the report dependency exists. If the component is
     * missing, nothing changes and the header's right side stays hidden.
     */
    private void initRightBtn() {
        if (!mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = true;
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if (componentBase != null) {
                if (componentBase.getComponentConfigBean().getProperty("nav_right_btn_type", "menu").equals("search")) {
                    //右边菜单为search
                    isRightBtnShowSearch = true;
                    mMenuIV.setVisibility(View.VISIBLE);
                    mMenuIVIcon.setVisibility(View.GONE);
                    mIvSearch.setVisibility(View.VISIBLE);
                } else {
                    mMenuIVIcon.setVisibility(View.VISIBLE);
                    mIvSearch.setVisibility(View.GONE);

                    initCompMenuSpinner();
                }
                //学习报告
                boolean isShowReport = false;
                boolean isShowReportConfig = componentBase.getComponentConfigBean().getPropertyBool("ele_report",false);
                boolean isComponentExist = DependenciesCheckedUtil.hasLearningReportDependency();
                if (isShowReportConfig && isComponentExist) {isShowReport = true;}
                Log.i("mainFragment","isShowReport"+isShowReport+" isShowReportConfig:"+isShowReportConfig+" isComponentExist:"+isComponentExist);
                mIvReport.setVisibility(!isShowReport?View.GONE:View.VISIBLE);
                if (isShowReport) {
                    mIvReport.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Created in initListener and attached to the popup there.
     */
    MenuSpinnerDismissListener mMenuSpinnerDismissListener;

    /**
     * Hides the mask however the popup closes, including outside taps and item clicks.
     */
    private class MenuSpinnerDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (mMenuMaskView != null) {
                mMenuMaskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds menu items from the comma-separated "ele_menu" config, in config order; unknown names
     * are skipped and qa, download and faq also need their dependency. Interest (12) and subscribe
     * (11) are appended after them whenever their dependency exists. Example: "search,download"
     * with the download dependency gives search(4), download(6), then the extras. An empty
     * "ele_menu" hides the container and returns before any item is added.
     */
    private void initCompMenuSpinner() {
        String[] menu = new String[]{};
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if (componentBase != null) {
            String cfgMenu = componentBase.getComponentConfigBean().getProperty("ele_menu", "");
            if (TextUtils.isEmpty(cfgMenu)) {
                //菜单列表为空
                mMenuIV.setVisibility(View.GONE);
                return;
            } else {
                menu = cfgMenu.split(",");
            }
        }

        //菜单项来源于配置文件配置
        List<EleHeaderMenuItem> data = new ArrayList<>();
        for (int i = 0; i < menu.length; i++) {
            //1)菜单:搜索
            if (menu[i].contentEquals("search")) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_general_top_ic_search_normal,
                        getString(R.string.ele_mf_compulsory_dropdown_search),
                        4
                ));
            }

            //2)菜单:提问、回答
            if (menu[i].contentEquals("qa") && DependenciesCheckedUtil.hasAnswerDependency()) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_general_top_ic_chat_normal,
                        getString(R.string.ele_mf_compulsory_dropdown_problem),
                        5
                ));
            }

            //3)菜单:下载
            if (menu[i].contentEquals("download") && DependenciesCheckedUtil.hasDownloadDependency()) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_general_top_ic_download_normal,
                        getString(R.string.ele_mf_compulsory_dropdown_download),
                        6
                ));
            }
            //4)菜单:faq
            if (menu[i].contentEquals("faq") && DependenciesCheckedUtil.hasFaqDependency()) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mutual_menu_faq,
                        getString(R.string.ele_mf_compulsory_dropdown_faq),
                        8
                ));
            }
            //收藏
            if (menu[i].contentEquals("collection")) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_ic_collection,
                        getString(R.string.ele_mf_compulsory_collection),
                        9
                ));
            }
            //我的
            if (menu[i].contentEquals("mine")) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_ic_mine,
                        getString(R.string.ele_mf_compulsory_mine),
                        10
                ));
            }

            //5)菜单:购物车
            if (menu[i].contentEquals("shopping_cart")) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_popup_icon_shopping_cart,
                        getString(R.string.ele_mf_menu_shopping_cart),
                        13
                ));
            }
            //6)菜单:我的订单
            if (menu[i].contentEquals("order")) {
                data.add(new EleHeaderMenuItem(
                        R.drawable.ele_mf_popup_icon_order,
                        getString(R.string.ele_mf_menu_my_order),
                        14
                ));
            }
        }
        //我的兴趣
        if (DependenciesCheckedUtil.hasRecocourseDependency()) {
            data.add(new EleHeaderMenuItem(
                    R.drawable.ele_mf_ic_interest_normal,
                    getString(R.string.ele_mf_my_interest),
                    12
            ));
        }
        //订阅，来源于订阅组件
        if (DependenciesCheckedUtil.hasSubscribeDependency()) {
            data.add(new EleHeaderMenuItem(
                    R.drawable.ele_mf_popup_icon_subscribe_normal,
                    getString(R.string.ele_mf_subscribe),
                    11
            ));
        }

        // With no items the container stays hidden; otherwise the popup gets the list and this
        // fragment as its item click handler.
        if (data.isEmpty()) {
            mMenuIV.setVisibility(View.GONE);
        } else {
            mMenuIV.setVisibility(View.VISIBLE);
            if (mMenuSpinner != null) {
                mMenuSpinner.initCompPop(data, this, 0);
            }
        }
    }

    /**
     * Closes the popup, then dispatches on the clicked item's type. Qa (5) and download (6) open
     * the new pages when the "emylearn" channel exists and Config.isMyStudy2 is set, else the old
     * helper's pages when a helper exists. Subscribe (11) also clears its dot; unknown types do
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }

        List<EleHeaderMenuItem> dataList = mMenuSpinner.getDataList();
        if (dataList != null) {
            EleHeaderMenuItem item = dataList.get(position);
            switch (item.getType()) {
                case 4:
                    goSearch();
                    break;
                case 5:
                    if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
                        CmpLaunchUtil.goQaPage(getActivity());
                    } else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startQaActivity(getActivity());
                        }
                    }
                    break;
                case 6:
                    if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
                        CmpLaunchUtil.goDownloadPage(getActivity());
                    } else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startDownloadActivity(getActivity(), UCManagerUtil.getUserId());
                        }
                    }
                    break;
                case 9:
                    CmpLaunchUtil.goEleCollection(getActivity());
                    break;
                case 12:
                    CmpLaunchUtil.goMyInterest(getActivity());
                    break;
                case 10:
                    CmpLaunchUtil.goMyStudyMine(getActivity());
                    break;
                case 11:
                    CmpLaunchUtil.goSubscribe(getActivity());
                    hideSubribeDot();
                    break;
                case 8:
                    CmpLaunchUtil.goFaqPage(getActivity());
                    break;
                case 13:
                    CmpLaunchUtil.goShoppingCart(getActivity());
                    break;
                case 14:
                    CmpLaunchUtil.goMyOrder(getActivity());
                    break;
            }
        }
    }

    /**
     * New study mode opens the channel search when migrationTag equals CHANNEL_MIGRATION, else the
     * recommend search. Old mode uses the old helper with the user id and the project id as text.
     */
    private void goSearch() {
        if (Config.isMyStudy2) {
            if (migrationTag == CHANNEL_MIGRATION) {
                //定制化
                CmpLaunchUtil.goSearchChannel(getActivity());
            } else {
                CmpLaunchUtil.goSearchRecommend(getActivity());
            }
        } else {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
            }
        }
    }

    /**
     * A project id of 0 means the project is not yet known, so it is resolved first. Otherwise the
     * interest check runs, and the key is requested only if the page has not been shown yet;
     * otherwise the content is shown again on the current view.
     */
    private void initShow() {
        if(Config.getProjectId() == 0){
            requestUcOrganizations();
        }else{
            //兴趣检查
            requestMyInterest();
            if(!isInitShow){
                requestKey();
            }else{
                showPageContent();
            }
        }
    }

    /**
     * Makes the no-access tip appear on the first access result only, since each showNext call
     * moves the switcher on by one child.
     */
    private boolean hasRequestAccess = false;

    /**
     * 检查是否有访问权限
     */
    private void checkHasAccess() {
        EleAppFactory.getInstance().checkAccess(new EleAppFactory.EleAppAccessCallBack() {
            @Override
            public boolean isDispatchEvent() {
                return false;
            }

            @Override
            public void onCheckedAccess(boolean hasAccess) {
                // The flag is set after the first result whether or not access was granted, so
                // later results never show the tip.
                if (!hasAccess && !hasRequestAccess) {
                    showNoAccessTip();
                }
                hasRequestAccess = true;
            }

            @Override
            public void onCheckError(Throwable e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * Posts to the UI thread because the access callback may arrive on another thread.
     */
    public void showNoAccessTip() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewSwitcher.showNext();
            }
        });
    }

    /**
     * If the server says guidance is needed, shows the interest page and records guidance on the
     * server. Either way the local flag is set for the user so requestMyInterest does not ask
     * again. On error nothing is stored, so the next initShow asks again.
     */
    private void requestUserGuidance() {
        bind(BaseManager.getAuxoRecoGatewayApi().getUserGuidance(UCManager.getInstance().getCurrentUserId()))
                .subscribe(new Action1<UserGuidance>() {
                    @Override
                    public void call(UserGuidance userGuidance) {
                        if (userGuidance != null && userGuidance.isNeedGuidance()) {
                            showMyInterestFragment();
                            setUserGuidanceFlag();
                        }
                        getSharedPreferenceUtil().setInterestTagFlag(UCManagerUtil.getUserId(), true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Builds a one-entry guidance record for the current user and posts it on the io scheduler;
     * the result arrives on the main thread and only a failure is surfaced, as a snackbar with the
     * error message.
     */
    private void setUserGuidanceFlag() {
        UserGuidance userGuidance = new UserGuidance();
        List<UserGuidance.Item> guidances = new ArrayList<>();
        UserGuidance.Item item = new UserGuidance.Item();
        item.setItemKey(SET_INTEREST_TAG);
        item.setItemValue(true);
        guidances.add(item);
        userGuidance.setUserId(UCManager.getInstance().getCurrentUserId());
        userGuidance.setUserGuidances(guidances);
        BaseManager.getRecommendCourseApi().createUserGuidance(userGuidance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserGuidance>() {
                    @Override
                    public void call(UserGuidance userGuidance) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    /**
     * On the io scheduler re-fetches the remote key synchronously and reports whether a force key
     * exists. On the main thread, true loads content; false or an error shows the load-fail tip
     * with a null tag, so tapping it comes back through retry.
     */
    private void requestKey(){
        if (!isRequestKeying) {
            isRequestKeying = true;
            Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    ElearningConfigs.reRemoteKeySync();
                    return Observable.just(ElearningConfigs.hasForceKey());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasForceKey) {
                    isRequestKeying = false;
                    if (hasForceKey) {
                        showMainResult();
                    } else {
                        showStaticTip(R.string.ele_listview_loadfail);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    isRequestKeying = false;
                    showStaticTip(R.string.ele_listview_loadfail);
                }
            });
        }
    }

    /**
     * Pushes project data to the old helper before channel and page loading start.
     */
    private void showMainResult(){
        setElearningData();
        showResult();
    }

    /**
     * Channel target id, float icon, area info and user check run first; requestChannels is last
     * and is the step that shows the page.
     */
    private void showResult() {
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    private void requestChannels() {
        requestChannelsFromNative();
    }

    /**
     * 先读本地缓存的频道数据，再向服务端请求
     */
    private void requestChannelsFromNative(){
        // Emits the cached channel list for the user once.
        bind(Observable.create(new Observable.OnSubscribe<ProjectStudyTypes>() {
            @Override
            public void call(Subscriber<? super ProjectStudyTypes> subscriber) {
                ProjectStudyTypes cacheData = NativeCacheUtil.getCache(UCManagerUtil.getUserId());
                subscriber.onNext(cacheData);
            }
        })).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                // A non-empty cache is shown immediately and the server is still asked, told that
                // content is already on screen; an empty or failed cache read leaves the server
                // response to show the page.
                if (projectStudyTypes != null && projectStudyTypes.getItems() != null
                        && projectStudyTypes.getItems().size() != 0) {
                    updateDataAfterRequestChannel(projectStudyTypes);
                    requestChannelsFromServer(true);
                } else {
                    requestChannelsFromServer(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(TAG, throwable.toString());
                requestChannelsFromServer(false);
            }
        });
    }

    /**
     * A non-empty response is shown only when nothing was shown from cache, and is always written
     * back to the cache. An empty response shows the load-fail tip, which replaces cached content
     * too. A request error shows the tip and a snackbar only when no cache was shown, so cached
     * content stays on screen.
     */
    private void requestChannelsFromServer(final boolean hasNativeData){
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId())).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                if (projectStudyTypes != null && projectStudyTypes.getItems() != null
                        && projectStudyTypes.getItems().size() != 0) {
                    //已用本地缓存显示时只更新缓存
                    if (!hasNativeData) {
                        updateDataAfterRequestChannel(projectStudyTypes);
                    }
                    NativeCacheUtil.updateCacheAsync(UCManagerUtil.getUserId(), projectStudyTypes);
                } else {
                    showStaticTip(R.string.ele_listview_loadfail);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!hasNativeData) {
                    showStaticTip(R.string.ele_listview_loadfail);
                    showSnackBar(throwable);
                }
            }
        });
    }

    /**
     * 根据频道数据更新配置并显示页面
     * @param projectStudyTypes
     */
    private void updateDataAfterRequestChannel(ProjectStudyTypes projectStudyTypes) {
        // Must be set before showPageContent, because getStudyTabFragment reads it when the
        // all-study page is created.
        migrationTag = projectStudyTypes.getMigration();
        // Channel config is applied before initRightBtn and before any tab page is created, so
        // both see the new settings.
        Config.ChannelConfig(projectStudyTypes.getItems());
        initRightBtn();
        // isInitShow becomes true only when a tab page was actually switched to.
        if (showPageContent()) {
            isInitShow = true;
        }
    }

    /**
     * 兴趣检查：已登录且本地未记录兴趣标签时，请求用户引导信息，
     * 需要引导则显示兴趣页面。
     */
    private void requestMyInterest() {
        if (UCManagerUtil.isUserLogin()
                && DependenciesCheckedUtil.hasRecocourseDependency()) {
            if (!getSharedPreferenceUtil().hasSetInterestTag(UCManagerUtil.getUserId())) {
                //登录未检查兴趣标签 去检查
                requestUserGuidance();
            }
        }
    }

    /**
     * Sets the project data again, then lets the old helper initialise its channel target id when
     * the helper exists.
     */
    private void requestChannelTargetId() {
        setElearningData();
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null) {
            oldElearningIChannelHelper.initChannelTargetId();
        }
    }

    /**
     * Deferred, so getSyncSrcKey runs at subscribe time rather than when the Observable is built.
     */
    private Observable<String> getProjectInfo() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    /**
     * Splits on ':' and needs at least three parts: project id, client id, app key. Example
     * "12:34:abc" gives project 12, client 34 and key "abc"; an empty first part gives project 0;
     * fewer than three parts leave Config unchanged.
     */
    private void analysisKey(String srcKey){
        String[] ids = srcKey.split(":");
        if(ids != null && ids.length >= 3){
            Config.sProjectId = TextUtils.isEmpty(ids[0]) ? 0 : Long.valueOf(ids[0]);
            Config.sClientId = TextUtils.isEmpty(ids[1]) ? 0 : Long.valueOf(ids[1]);
            Config.sAppKey = ids[2];
        }
    }

    /**
     * Reads and parses the source key; a project id still 0 afterwards, or an error, shows the
     * fetch-fail tip with a null tag (so tapping retries this). Otherwise initShow runs again and
     * now takes the known-project path.
     */
    private void requestUcOrganizations() {
        bind(getProjectInfo()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showStaticTip(R.string.ele_get_ucorganizations_fail);
            }

            @Override
            public void onNext(String srcKey) {
                analysisKey(srcKey);
                if (Config.getProjectId() == 0) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                } else {
                    initShow();
                }
            }
        });
    }

    /**
     * 将项目ID和客户端ID设置给旧版学习组件
     */
    private void setElearningData() {
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null) {
            // The client id is narrowed to int by a Java cast, which keeps its low 32 bits.
            long projectId = Config.getProjectId();
            oldElearningIChannelHelper.setProjceId(String.valueOf(projectId), (int) Config.getClientId());
        }
    }

    /**
     * 浮动图标
     */
    @Override
    public void requestFloatIconInfo() {
        if (Config.getProjectId() != 0) {
        }
    }

    private void requestAreaInfo() {
    }

    /**
     * Records the logged-in user id when it differs from the last one seen, but only while a
     * project id is known; logged-out users leave mUserId as it is.
     */
    private void requestUserCheck() {
        if (UCManagerUtil.isUserLogin()) {
            String changeUserId = UCManagerUtil.getUserId();
            long orgId = Config.getProjectId();
            if (mUserId == null || !mUserId.equals(changeUserId)) {
                if(orgId != 0){
                    mUserId = changeUserId;
                }
            }
        }
    }

    /**
     * Hides loader and tip, shows the main layout and header, shows the checked tab's page, then
     * drops the preview. Returns whether a tab page was shown, which updateDataAfterRequestChannel
     * uses for isInitShow.
     */
    private boolean showPageContent(){
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null){
            tvStaticTip.setVisibility(View.GONE);
        }
        if (llMain != null) {
            llMain.setVisibility(View.VISIBLE);
        }

        showHeader();
        boolean result = showBody();
        hideMainPreview();

        return result;
    }

    /**
     * Shows only the loader, hiding main content and the tip.
     */
    private void showLoading() {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (tvStaticTip != null){
            tvStaticTip.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the tip with the given text and clears its tag, so a tap takes the project/key
     * retry unless the caller sets a tag afterwards.
     */
    private void showStaticTip(int resId) {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null){
            tvStaticTip.setVisibility(View.VISIBLE);
            tvStaticTip.setText(resId);
            tvStaticTip.setTag(null);
        }
    }

    private void showHeader() {
        //模块化
        showCompModeHeader();
    }

    private boolean showBody(){
        return showTabBody();
    }

    /**
     * Needs initMainPreview to have run, since it uses mIvMainPreview without a null check.
     */
    private void hideMainPreview() {
        mIvMainPreview.setVisibility(View.GONE);
    }

    private void showCompModeHeader() {
        if (mHeaderRL != null) {
            mHeaderRL.setVisibility(View.VISIBLE);
            //发送icon状态刷新
            MapScriptable table = new MapScriptable();
            AppFactory.instance().triggerEvent(getContext(), "ele_subscription_state", table);
        }
    }

    /**
     * Nothing checked gives -1, which has no map entry, so the result is false; a button whose tag
     * is not an EleHomeTab also gives false.
     */
    private boolean showTabBody() {
        if (mRadioGroup != null) {
            int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = radioButtonMap.get(checkedRadioButtonId);
            if(radioButton!=null){
                Object tag = radioButton.getTag();
                if (tag != null && tag instanceof EleHomeTab) {
                    EleHomeTab homeTab = (EleHomeTab) tag;
                    switchFragment(homeTab);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the report icon is registered with this fragment as click listener in initRightBtn.
        switch (v.getId()) {
            case R.id.ele_mf_iv_extension:
                OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                if (oldElearningIChannelHelper != null) {
                    oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
                }
                break;
            case R.id.iv_report:
                CmpLaunchUtil.goLearningReport(getActivity());
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onCompRadioButtonCheckChange(checkedId);
    }

    /**
     * Unknown ids are ignored. The all-study tab switches without a login check; other tabs switch
     * only when loginValidate returns true. Otherwise the group is set back to the all-study tab,
     * which re-enters here and shows it; with no all-study tab, the new check stays but the page
     * does not change.
     */
    private void onCompRadioButtonCheckChange(int checkedId) {
        RadioButton radioButton = radioButtonMap.get(checkedId);
        if (radioButton == null) {
            return;
        }
        EleHomeTab homeTab = (EleHomeTab) radioButton.getTag();

        if(checkedId == studyAllButtonId && radioButton != null){
            switchFragment(homeTab);
            return;
        }
        if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
            switchFragment(homeTab);
        }else if(studyAllButtonId != -1){
            mRadioGroup.check(studyAllButtonId);
        }
    }

    /**
     * 清除目前子Fragment
     */
    private void clearSubFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(homeTabList!=null && !homeTabList.isEmpty()){
            for(EleHomeTab tab:homeTabList){
                Fragment fragment = fragmentManager.findFragmentByTag(tab.getTab());
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();//更新fragmentManager中的FragmentList
        }
    }

    /**
     * Shows the target first, then hides the previous page only when its tag differs; showing the
     * same tab again hides nothing.
     */
    private void switchFragment(EleHomeTab tab) {
        showFragment(tab);    //显示目标片段
        if(lastShowFragmentTag == null || lastShowFragmentTag.contentEquals(tab.getTab())){
        }else{
            hideFragment(lastShowFragmentTag);    //隐藏目前片段
        }
        //记录上一个
        lastShowFragmentTag = tab.getTab();
    }

    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit() {
        // Re-runs the start-up flow once app initialisation has finished.
        initShow();
    }

    @ReceiveEvents(name = "ele_f_go_to_all_courses")
    private void shiftToDiscoverCoursePage() {
        // The Handler takes the current thread's looper and posts the check to run after the
        // current event dispatch. The check triggers onCheckedChanged, which shows the all-study
        // tab with no login check.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mRadioGroup != null && studyAllButtonId != -1) {
                    mRadioGroup.check(studyAllButtonId);
                }
            }
        });
    }

    /**
     * Hides only an existing, visible fragment and executes at once so later lookups see the
     * change.
     */
    private void hideFragment(String tag){
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if(fragment!=null && !fragment.isHidden()){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();//更新fragmentManager中的FragmentList
        }
    }

    /**
     * Finds the tab's page by tag or creates it and adds it to ele_mf_fl_study_tab under that tag.
     * If creation returns null it returns with nothing committed and no analytics event. A hidden
     * page is shown, the change executes at once, then the all-study and my-study tabs report a
     * show event.
     */
    private void showFragment(EleHomeTab tab){
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tab.getTab());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(fragment == null){
            fragment = createFragment(tab);
            if(fragment == null){
                return;
            }
            transaction.add(R.id.ele_mf_fl_study_tab, fragment,tab.getTab());
        }
        if(fragment != null && fragment.isHidden()){
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        String tabTag = tab.getTab();
        switch (tabTag){
            case "studymain,default":
                EleAnalyticsUtils.eventShowAllStudyFragment(getContext());
                break;
            case "mystudy2,default":
                EleAnalyticsUtils.eventShowMyStudyFragment(getContext());
                break;
        }
    }

    /**
     * Reuses the interest fragment by MY_INTEREST_TAG in its own container. Commits allowing state
     * loss, like the tab transactions.
     */
    private void showMyInterestFragment(){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(MY_INTEREST_TAG);
        if(fragment == null){
            fragment = getMyInterestFragment();
        }
        if (null != fragment) {
            transaction.replace(R.id.ele_mf_fl_my_interest, fragment, MY_INTEREST_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Loads the recommend-course interest page as a React fragment with isNewUser=true.
     */
    private Fragment getMyInterestFragment(){
        StringBuffer url = new StringBuffer("react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=true");
        return ReactContainerFragment.getReactFragment(this.getContext(), url.toString());
    }

    /**
     * Picks a page factory by the tab string; any tab string not listed uses the channel's own
     * page.
     */
    private Fragment createFragment(EleHomeTab homeTab){
        Fragment fragment ;
        switch(homeTab.getTab()){
            case "studymain,default":
                fragment = getStudyTabFragment();
                break;
            case "community":
                fragment = getCommunityChannelFragment();
                break;
            case "forcestudy2,default":
                fragment = getForceStudyFragment(homeTab);
                break;
            case "mystudy2,default":
                fragment = getStudyMineFragment(homeTab);
                break;
            case "newstudytask,default":
                fragment = getNewStudyTaskFragment(homeTab);
                break;
            default:
                fragment = getCommonFragment(homeTab);
                break;
        }
        return fragment;
    }

    /**
     * Returns null when the channel for the tab type is missing or is not an IELComponent.
     */
    public Fragment getCommonFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        IChannelHelper channel = ChannelFactory.getChannel(homeTab.getTabType());
        if (channel != null && channel instanceof IELComponent) {
            IELComponent eLComponent = (IELComponent) channel;
            fragment =  eLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
        }
        return fragment;
    }

    /**
     * Tries the channel's page first, then the old helper's fragment for the tab type; null when
     * neither yields one.
     */
    public Fragment getNewStudyTaskFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        IChannelHelper channel = ChannelFactory.getChannel(homeTab.getTabType());
        if (channel != null && channel instanceof IELComponent) {
            IELComponent eLComponent = (IELComponent) channel;
            fragment =  eLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
        }
        if (fragment == null) {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                fragment = oldElearningIChannelHelper.getChannelFragment(homeTab.getTabType());
            }
        }
        return fragment;
    }

    /**
     * With Config.isForceStudy2 tries the channel's page, then the "eforcelearn" channel's
     * fragment; in every mode the old helper's "forcestudy" fragment is the last fallback.
     */
    public Fragment getForceStudyFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        if (Config.isForceStudy2) {
            IChannelHelper channel = ChannelFactory.getChannel(homeTab.getTabType());
            if (channel != null && channel instanceof IELComponent) {
                IELComponent eLComponent = (IELComponent) channel;
                fragment =  eLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
            }
            if (fragment == null && ChannelFactory.isContainChannel("eforcelearn")) {
                fragment = ChannelFactory.getChannel("eforcelearn").getChannelFragment("eforcelearn");
            }
        }
        if (fragment == null) {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                fragment = oldElearningIChannelHelper.getChannelFragment("forcestudy");
            }
        }
        return fragment;
    }

    /** 获取社区频道Fragment */
    public Fragment getCommunityChannelFragment(){
        // Builds the React page URL from channel ids, titles and secret key (both passed through
        // Utils.baseEncode), the community id and a fixed topDistance of 48. Without community
        // data it returns null, so showFragment shows nothing for this tab.
        Fragment reactFragment = null;
        if(communityChannelsVo != null){
            StringBuffer reactCmp = new StringBuffer("react://com.nd.sdp.component.ele-channel/index");
            reactCmp.append("?channelIds=");
            reactCmp.append(communityChannelsVo.getChannelIds());
            reactCmp.append("&titles=");
            reactCmp.append(Utils.baseEncode(communityChannelsVo.getChannelTitles()));
            reactCmp.append("&secret_key=");
            reactCmp.append(Utils.baseEncode(communityChannelsVo.getSecretKey()));
            reactCmp.append("&community_id=");
            reactCmp.append(communityChannelsVo.getCommunityId());
            reactCmp.append("&topDistance=48");
            Log.i("MutualComponent","getCommunityChannelFragment--> community_id: "+communityChannelsVo.getCommunityId());
            reactFragment = ReactContainerFragment.getReactFragment(this.getContext(), reactCmp.toString());
        }else{
            Log.i("MutualComponent","getCommunityChannelFragment-->communityChannelsVo=null");
        }
        return reactFragment;
    }

    /**
     * Same chain as the force-study page: with Config.isMyStudy2 the channel's page, then the
     * "emylearn" channel's fragment, and finally the old helper's "mystudy" fragment.
     */
    public Fragment getStudyMineFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        if (Config.isMyStudy2) {
            IChannelHelper channel = ChannelFactory.getChannel(homeTab.getTabType());
            if (channel != null && channel instanceof IELComponent) {
                IELComponent eLComponent = (IELComponent) channel;
                fragment =  eLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
            }

            if (fragment == null && ChannelFactory.isContainChannel("emylearn")) {
                fragment = ChannelFactory.getChannel("emylearn").getChannelFragment("emylearn");
            }
        }
        if (fragment == null) {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                fragment = oldElearningIChannelHelper.getChannelFragment("mystudy");
            }
        }
        return fragment;
    }

    /**
     * migrationTag equal to CHANNEL_MIGRATION gives a ChannelFragment carrying channelRole;
     * anything else, including 0 before channel data arrive, gives EleSubTabFragment. The choice
     * is fixed when the page is created and kept until clearSubFragment.
     */
    public Fragment getStudyTabFragment(){
        Log.i("MutualComponent","getStudyTabFragment()...");
        Fragment fragment;
        if(migrationTag == CHANNEL_MIGRATION){
            fragment = new ChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("channelRole",hasChannelRole);
            fragment.setArguments(bundle);
        }else{
            fragment = new EleSubTabFragment();
        }
        return fragment;
    }

    @ReceiveEvents(name = "ele_mf_close_my_interest_fragment")
    private void onCloseMyInterestFragment(){
        hideFragment(MY_INTEREST_TAG);
    }
    /**
     * 监听切换用户角色事件：已初始化显示则重新获取key并刷新，否则重新初始化显示
     */
    @ReceiveEvents(name = "ele_mf_user_change_role")
    private void onUserChangeRole(){
        EventBus.clearStickyEvents("ele_mf_user_change_role");
        if(isInitShow){
            // A null key makes refreshKey re-fetch the key from the server.
            refreshKey(null);
        }else{
            initShow();
        }
    }

    //收到切换风格激活的事件
    @ReceiveEvents(name = "ele_mf_app_key_change")
    private void onAppKeyChange(String topic, String list) {
        EventBus.clearStickyEvents("ele_mf_app_key_change");
        refreshKey(list);
    }
    //ele-config组件发送的更新UI事件
    @ReceiveEvents(name = "eleAppkeyUpdateEvent")
    private void onRoleToChangeAppkey() {
        EventBus.clearStickyEvents("eleAppkeyUpdateEvent");
        Log.i("MutualComponent", "监听到ele-config组件发送的更新UI事件...");
        clearSubFragment();
        showMainResult();
    }


    /**
     * Like requestKey, but an empty newKey re-fetches the remote key while a non-empty one is
     * stored as the project key. With a force key, all tab pages are removed before reloading so
     * they are created again under the new config. It shares isRequestKeying with requestKey, so a
     * refresh arriving while a key request runs is dropped.
     */
    private void refreshKey(final String newKey){
        if (!isRequestKeying) {
            isRequestKeying = true;
            Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    if(TextUtils.isEmpty(newKey)){
                        ElearningConfigs.reRemoteKeySync();
                    }else{
                        ElearningConfigs.setProjectKey(newKey);
                    }
                    return Observable.just(ElearningConfigs.hasForceKey());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasForceKey) {
                    isRequestKeying = false;
                    if (hasForceKey) {
                        clearSubFragment();
                        showMainResult();
                    } else {
                        showStaticTip(R.string.ele_listview_loadfail);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    isRequestKeying = false;
                    showStaticTip(R.string.ele_listview_loadfail);
                }
            });
        }
    }
}
