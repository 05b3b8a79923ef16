/*
 * Builds the profile page for another user, whose id comes from the "uid" intent property and
 * falls back to URLParam.getUserId(). onBasicCreate wires the views and the RBAC-driven head
 * fragment, and afterCreate registers the button data providers and then calls loadData. loadData
 * starts three independent asynchronous loads: the function row, the title bar "more" menu and the
 * bottom extension buttons. Each load and the head fragment clear their own busy flag and then
 * call mLoadDataListener.finish(). The pull-to-refresh spinner stops only once isRefreshIng()
 * finds every flag clear.
 */
package com.nd.pbl.pblcomponent.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.provider.OtpAddFriendBtnProvider;
import com.nd.pbl.pblcomponent.base.provider.OtpCrushBtnProvider;
import com.nd.pbl.pblcomponent.base.provider.OtpInblackBtnProvider;
import com.nd.pbl.pblcomponent.base.provider.OtpRelationshipBtnProvider;
import com.nd.pbl.pblcomponent.base.provider.OtpSendMsgBtnProvider;
import com.nd.pbl.pblcomponent.base.util.RbacResourceManager;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeRefreshBaseFragment;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.rbac.bean.RbacResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 个人主页
 * <p/>
 * <div>
 * 属性：
 * <ul>
 * <li>uid: 默认uid为当前登录人。类型：string。由component的intent的properties指定 (eg: uid="123456789")</li>
 * <li>show_qrcode: 是否显示“二维码”按钮: true/false。默认false，由component的intent的properties指定 (eg: show_qrcode="true")</li>
 * <li>bottom_extend: 底部扩展按钮的来源与排列规则：true/false。由component的intent的properties指定 (eg: bottom_extend="true")
 * true: 过滤器OTHER_PAGE_BOTTOM_EXTEND，开启open_extend_button_sequence时按"extend_button_sequence"排序；
 * false: 过滤器OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT，按"extend_button_sequence_retain_default"排序，未配置时使用默认顺序</li>
 * </ul>
 * </div>
 * <div>
 * 扩展点说明：
 * <ul>
 * <li>点击更多按钮，过滤器:com.nd.pbl.pblcomponent.filter.OTHER_PAGE_EXTEND，事件：event_pblcomponent_otherpage_extend_item_click</li>
 * <li>点击底部按钮，过滤器:com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND，事件：event_pblcomponent_otherpage_extend_item_click</li>
 * </ul>
 * </div>
 *
 * @see OtpSendMsgBtnProvider 消息扩展点
 * @see OtpAddFriendBtnProvider 加好友扩展点
 * @see OtpCrushBtnProvider 加关注/加已关注扩展点
 * @see OtpRelationshipBtnProvider 关系扩展点
 * @see OtpInblackBtnProvider 举报拉黑扩展点
 */
public class PblOthersActivity extends BaseActivity implements EventReceiver<Map>, View.OnClickListener {
    /**
     * Kept as a field so onActivityResult can update the same provider instance after the follow
     * page returns with request code 26263.
     */
    private OtpCrushBtnProvider mCrushBtnProvider;// 加粉丝provider
    private TitleView title_view;
    private LinearLayout funcs_ll;
    private TextView sendFlowerMessageView;
    /**
     * Entries currently behind moreSelectDialog's items, in the same order, so a click position
     * can be mapped back to its entry.
     */
    private List<MapScriptable> moreSelectList;
    private SelectDialog moreSelectDialog;
    /**
     * Resolved profile owner; interpolated into provider keys, function URLs and the QR code page
     * link.
     */
    private long otherUserId;

    private LifeHomeHeadFragment headFragment;
    /**
     * True when the bottom_extend property ends with "true"; selects the bottom-button filter and
     * the sequence property in loadBottomExtend.
     */
    private boolean bottomExtend;
    /**
     * Cached button order, filled on the first ordered bottom-extend load and reused on later
     * refreshes.
     */
    private List<String> extendSequenceList;
    private SwipeRefreshLayout mRefreshSrl;

    /**
     * Busy flags, one per load; isRefreshIng() ORs them with the head fragment's state to decide
     * whether the spinner may stop.
     */
    private boolean mIsFuncRefreshing = false;
    private boolean mIsAddFriendRefreshing = false;
    private boolean mIsCrushRefreshing = false;
    private boolean mIsBlackObserverRefreshing = false;
    private boolean mIsMoreBtnRefreshing = false;
    private boolean mIsBottonExtendRefreshing = false;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
    	super.setContentView(R.layout.starapp_life_activity_other_home);

        // Marks the launching intent so code reading this Activity's intent can tell the profile
        // is not the logged-in user's.
        getIntent().putExtra("IS_OTHER_USER", true);
        title_view = (TitleView) findView(R.id.title_view);
        funcs_ll = (LinearLayout) findView(R.id.funcs_ll);
        sendFlowerMessageView = (TextView) findView(R.id.sendFlowerMessageView);
        String userIdString = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        String bottomExtendString = LifeComponent.instance().getPropertyString(getIntent(), "bottom_extend");
        // endsWith rather than equals, so "true" and any value ending in "true" both enable the
        // mode; null or other values leave it off.
        this.bottomExtend = bottomExtendString != null && bottomExtendString.endsWith("true");
        // Only an all-digit uid is parsed, so "123456789" becomes 123456789 while "", "abc" or
        // null become 0 and fall through to the current user below. A digit string too long for a
        // long would make parseLong throw.
        otherUserId = (userIdString != null && userIdString.matches("\\d+")) ? Long.parseLong(userIdString) : 0;
        if (otherUserId == 0) {
            otherUserId = URLParam.getUserId();
        }

        mRefreshSrl = (SwipeRefreshLayout) findView(R.id.module_pbl_refresh_sl);
        mRefreshSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while any load is still running is ignored, so a second round never
                // overlaps the first. Only the three flags that loadData clears are set here; the
                // head fragment tracks its own state.
                if (!isRefreshIng()) {
                    PblOthersActivity.this.mIsFuncRefreshing = true;
                    PblOthersActivity.this.mIsMoreBtnRefreshing = true;
                    PblOthersActivity.this.mIsBottonExtendRefreshing = true;
                    loadData();

                    if (headFragment != null) {
                        headFragment.onRefresh();
                    }
                }
            }
        });

        // Head fragment and function row visibility depend on the RBAC result, so they are set up
        // asynchronously here rather than inline.
        setRbacResourceObservable();
        setTitle(null);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //消息
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(OtpSendMsgBtnProvider.getInstance(this));
        //加好友
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(OtpAddFriendBtnProvider.getInstance(this));
        //加粉丝
        mCrushBtnProvider = OtpCrushBtnProvider.getInstance(this);
        // The request code returned here is the one onActivityResult checks, so the provider's
        // page launch routes its result back to this Activity.
        mCrushBtnProvider.setGoPageCallBack(new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return 26263;
            }

            @Override
            public Activity getActivityContext() {
                return PblOthersActivity.this;
            }
        });
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(mCrushBtnProvider);
        //好友关系
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(OtpRelationshipBtnProvider.getInstance(this));
        //举报拉黑
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(OtpInblackBtnProvider.getInstance(this));
        //接收刷新事件
        EventBus.registerReceiver(this, "pbl:event_pblcomponent_otherpage_refresh");

        loadData();
    }

    private void setRbacResourceObservable() {
        // Drops any earlier RBAC subscription so only one listener can replace the head fragment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mSubscription = RbacResourceManager.setResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
            @Override
            public void onSuccessCallback(RbacResult rbacResult) {
                // With a null result nothing changes: no head fragment is added and funcs_ll keeps
                // its layout visibility.
                if (rbacResult == null) {
                    return;
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // headFragment stays null unless pbl_me_head is enabled, which is why every later
                // use of it is null-checked.
                if (RbacResourceManager.isEnableResource(rbacResult, "pbl_me_head")) {
                    headFragment = new LifeHomeHeadFragment();
                    headFragment.setLoadDataListener(mLoadDataListener);
                    transaction = transaction.replace(R.id.fragment_head, headFragment);
                }
                // The transaction is committed even when it is empty. commitAllowingStateLoss lets
                // the commit go through if the callback arrives after the Activity state has been
                // saved.
                transaction.commitAllowingStateLoss();

                if (RbacResourceManager.isEnableResource(rbacResult, "pbl_me_function")) {
                    funcs_ll.setVisibility(View.VISIBLE);
                } else {
                    funcs_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shared completion hook, called by each loader after it clears its flag and handed to the
     * head fragment. For example, if the function row finishes while the more-button load is still
     * pending, isRefreshIng() is still true and the spinner keeps going; the last load to finish
     * stops it.
     */
    private LifeRefreshBaseFragment.ILoadDataListener mLoadDataListener = new LifeRefreshBaseFragment.ILoadDataListener (){
        @Override
        public void finish(){
            if (!isRefreshIng()) {
                mRefreshSrl.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the head section each time the page returns to the foreground, e.g. after the
        // user comes back from a page opened from here.
        if (headFragment != null) {
            headFragment.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the follow-page result is handled here; every other request code goes to the
        // superclass.
        if (requestCode == 26263) {// 加关注
            if (data != null) {
                Map result = (Map) data.getSerializableExtra("result");
                // String.valueOf makes a numeric 0 and the string "0" both count as success. On
                // success the button is disabled and relabelled as followed, then the page is
                // refreshed. Any other outcome leaves the button unchanged.
                if (result != null && String.valueOf(result.get("code")).equals("0") && mCrushBtnProvider != null) {
                    mCrushBtnProvider.setButtonEnabled(false);
                    mCrushBtnProvider.setButtonText(R.string.starapp_life_other_home_crushed);
                    mCrushBtnProvider.refreshOtherPage();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData() {
        // Functions are fetched for otherUserId. Both callbacks clear mIsFuncRefreshing, so a
        // failure still lets the spinner stop.
        CardCmd.loadFuncData(weakWrap(new StarCallBack<FunctionInfo>() {
            @Override
            public void onSuccess(FunctionInfo result) {
                if (result != null && result.getFuncs() != null) {
                    PblOthersActivity.this.setData(result.getFuncs());
                }

                mIsFuncRefreshing = false;
                mLoadDataListener.finish();
            }

            @Override
            public void onFail(Exception e) {
                mIsFuncRefreshing = false;
                mLoadDataListener.finish();
            }
        }), otherUserId, true);
        // The three loads are not chained; their callbacks may arrive in any order.
        loadMoreButton();
        loadBottomExtend();
    }

    @Override
    public void onEvent(String event, Map data) {
        switch (event) {
            // Unlike a pull refresh, this path does not set the busy flags first, so the loads run
            // without blocking another pull.
            case "pbl:event_pblcomponent_otherpage_refresh":
                loadData();
                break;
        }

    }

    /**
     * Reuses existing rows instead of rebuilding. With 5 rows and 3 functions the last 2 are
     * removed. With 2 rows and 4 functions, rows 2 and 3 are inflated. Then every row is rebound.
     */
    private void setData(final FunctionInfo.Function[] functions) {
        // 删除多余的控件
        while (funcs_ll.getChildCount() > functions.length) {
            int index = funcs_ll.getChildCount() - 1;
            funcs_ll.removeViewAt(index);
        }
        // 初始化控件
        for (int i = funcs_ll.getChildCount(); i < functions.length; ++i) {
            // attachToRoot is true, so the new row is appended to funcs_ll and is found at index i
            // on the next line.
            getLayoutInflater().inflate(R.layout.starapp_life_other_home_func, funcs_ll, true);
            View view = funcs_ll.getChildAt(i);
            if (i == 0) {
                // Only the first row hides its divider.
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }

            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);

            // The listener reads the function from the tag at click time, so rebinding a reused
            // row changes its target without a new listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.function != null && holder.function.getFuncUrl() != null) {
                        dataAnalytics.sendLinkOpenEvent(holder.function.getFuncTitle(), holder.function.getFuncUrl());
                        String url = holder.function.getFuncUrl();
                        // A "#uid#" placeholder becomes the profile owner's id, e.g.
                        // "...?uid=#uid#" turns into "...?uid=123456789" before the page opens.
                        url = url.replace("#uid#", String.valueOf(otherUserId));
                        URLParam.goPage(PblOthersActivity.this, url);
                    }
                }
            });
        }

        // 设置显示数据
        for (int i = 0; i < functions.length; ++i) {
            ViewHolder holder = (ViewHolder) funcs_ll.getChildAt(i).getTag();
            holder.function = functions[i];

            // Icon and title are set only when present. A reused row whose new function lacks one
            // keeps the previous value.
            if (holder.function.getFuncIcon() != null) {
                GlideImageLoader.with(this).loadImage(holder.function.getFuncIcon(), DisplayUtil.dip2px(getBaseContext(), 40), holder.img, false);
            }

            if (holder.function.getFuncTitle() != null) {
                holder.text.setText(holder.function.getFuncTitle());
            }
        }
    }

    /**
     * Shows the flower bubble text next to the point (x, y), in pixels. A point in the left half
     * of the title bar gets the left-pointing background and a left margin of x minus 20dp;
     * otherwise the right-pointing one and x minus 163dp. Example at density 2: x=100 gives 60,
     * y=10 gives 10-16=-6, which is clamped to 0. The bubble hides itself after 2000 ms.
     */
    public void showFlowerMessage(int x, int y, final String claimFlower) {
        // Positioning needs margin layout params; otherwise the call does nothing at all.
        if (sendFlowerMessageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int i1, i2;
            if (x <= title_view.getRight() / 2) {
                sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(this, R.drawable.starapp_life_mine_guide_pic_flower));
                i1 = x - DisplayUtil.dip2px(this, 20);
            } else {
                sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(this, R.drawable.starapp_life_mine_guide_pic_flower_right));
                i1 = x - DisplayUtil.dip2px(this, 163);
            }
            i2 = y - DisplayUtil.dip2px(this, 8);
            i1 = (i1 < 0) ? 0 : i1;
            i2 = (i2 < 0) ? 0 : i2;

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) sendFlowerMessageView.getLayoutParams();
            p.setMargins(i1, i2, 0, 0);
            sendFlowerMessageView.setLayoutParams(p);
            sendFlowerMessageView.setText(claimFlower);
            sendFlowerMessageView.setVisibility(View.VISIBLE);

            sendFlowerMessageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendFlowerMessageView.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    public TitleView getTitleView() {
        return title_view;
    }

    //更多按钮
    private void loadMoreButton() {
        // The dialog and its listeners are built once. Later refreshes only replace its items and
        // moreSelectList.
        if (moreSelectDialog == null) {
            moreSelectDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
            moreSelectDialog.setCanceledOnTouchOutside(true);
            moreSelectDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
                @Override
                public void onClickItem(int position, String itemText) {
                    List<MapScriptable> list = moreSelectList;
                    // The click is acted on only when the position is in range and the item text
                    // still equals that entry's name. Either way the dialog is dismissed
                    // afterwards.
                    if (list != null && position < list.size() && itemText.equals(list.get(position).get("name"))) {
                        switch (String.valueOf(list.get(position).get("id"))) {
                            case "cmp://com.nd.pbl.pblcomponent/qrcode":
                                AppFactory.instance().goPage(PblOthersActivity.this, "cmp://com.nd.pbl.pblcomponent/qrcode" + "?" + ("uid" + "=" + otherUserId));
                                break;
                            case "cmp://com.nd.pbl.pblcomponent/cancel":
                                break;
                            default:
                                // Entries from extension providers are passed back whole in the
                                // click event, so the provider can recognise its own entry.
                                AppFactory.instance().triggerEvent(PblOthersActivity.this, "event_pblcomponent_otherpage_extend_item_click", list.get(position));
                                break;
                        }
                    }
                    moreSelectDialog.dismiss();
                }
            });
            moreSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String announce = getResources().getString(R.string.starapp_life_accessibility_dialog_close);
                    getWindow().getDecorView().announceForAccessibility(announce);
                }
            });
            // The more button stays hidden until a load produces at least one entry.
            title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
        }

        StarCommandHelper.doCommand(new StarRequest<List<MapScriptable>>() {
            @Override
            public List<MapScriptable> execute() throws Exception {
                List<MapScriptable> list = new ArrayList<>();
                // The built-in QR code entry, when enabled, always comes first.
                if (LifeComponent.instance().getPropertyBool(getIntent(), "show_qrcode", false)) {
                    MapScriptable QRCode = new MapScriptable();
                    QRCode.put("name", getString(R.string.starapp_life_setting_qr_code_title));
                    QRCode.put("id", "cmp://com.nd.pbl.pblcomponent/qrcode");
                    list.add(QRCode);
                }

                List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_EXTEND");
                if (providers != null && providers.size() > 0) {
                    // Providers are queried with a JSON key such as {"uid":"123456789"}. Each
                    // returned JSON string becomes one menu entry. A provider that returns null is
                    // skipped, and one that throws is logged and skipped without stopping the
                    // rest.
                    String key = "{\"" + "uid" + "\":\"" + otherUserId + "\"}";
                    for (IKvDataProvider provider : providers) {
                        try {
                            String value = provider.getString(key);
                            if (value != null) {
                                MapScriptable map = JsonUtils.json2pojo(value, MapScriptable.class);
                                list.add(map);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Cancel is appended only when there is something else to show. An empty result
                // therefore stays empty and hides the more button.
                if (list.size() > 0) {
                    MapScriptable cancelButton = new MapScriptable();
                    cancelButton.put("name", getString(R.string.starapp_life_cancel));
                    cancelButton.put("id", "cmp://com.nd.pbl.pblcomponent/cancel");
                    list.add(cancelButton);
                }
                return list;
            }
        }, weakWrap(new StarCallBack<List<MapScriptable>>() {
            @Override
            public void onSuccess(List<MapScriptable> result) {
                if (result != null && result.size() > 0) {
                    // The click binding is reapplied on every load; the listener simply opens the
                    // shared dialog.
                    title_view.getView(R.id.title_view_right).setVisibility(View.VISIBLE);
                    title_view.bindOnClick(R.id.title_view_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreSelectDialog.show();
                        }
                    });

                    moreSelectList = result;
                    String[] items = new String[result.size()];
                    for (int i = 0; i < result.size(); ++i) {
                        // String.valueOf turns a missing name into the text "null" instead of
                        // failing.
                        items[i] = String.valueOf(result.get(i).get("name"));
                    }
                    moreSelectDialog.setItemText(items);
                } else {
                    title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
                }

                mIsMoreBtnRefreshing = false;
                mLoadDataListener.finish();
            }

            @Override
            public void onFail(Exception e) {
                // On failure the button keeps whatever visibility it had before.
                mIsMoreBtnRefreshing = false;
                mLoadDataListener.finish();
            }
        }));
    }

    //底部Button按钮
    private void loadBottomExtend() {
        // Without bottom_extend the retain-default filter and sequence property are used; with it,
        // the plain ones.
        String sequenceProperty = "extend_button_sequence_retain_default";
        String filterType;
        if (bottomExtend) {
            filterType = "com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND";
            sequenceProperty = "extend_button_sequence";
        } else {
            filterType = "com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT";
        }
        final List<IKvDataProvider> providers = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter(filterType);

        // With no provider for the chosen filter the method returns before its callback can run,
        // so it clears mIsBottonExtendRefreshing and reports finish() itself first.
        if (providers == null || providers.isEmpty()) {
            mIsBottonExtendRefreshing = false;
            mLoadDataListener.finish();
            return; // 没扩展Button 直接返回
        }

        // Ordering always applies in retain-default mode. In bottom_extend mode it applies only
        // when the component config sets open_extend_button_sequence.
        boolean openSeq = !bottomExtend || LifeComponent.instance().getComponentConfigBean().getPropertyBool("open_extend_button_sequence", false);
        final String finalSeqProp = sequenceProperty;
        final boolean finalOpenSeq = openSeq;
        // The container is looked up here, before the command runs, and handed to the callback.
        final LinearLayout bottomContainer = (LinearLayout) findView(R.id.bottom_extend_ll);
        StarCommandHelper.doCommand(new StarRequest<List<MapScriptable>>() {
            @Override
            public List<MapScriptable> execute() throws Exception {
                List<MapScriptable> list = new ArrayList<>();
                String key = "{\"" + "uid" + "\":\"" + otherUserId + "\"}";
                for (IKvDataProvider provider : providers) {
                    try {
                        String value = provider.getString(key);
                        // Unlike the more menu, an empty string is skipped here as well as null.
                        if (!TextUtils.isEmpty(value)) {
                            MapScriptable map = JsonUtils.json2pojo(value, MapScriptable.class);
                            list.add(map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //使用客户端的位置排序
                List<MapScriptable> sortList;
                if (finalOpenSeq) {
                    sortList = new ArrayList<>();
                    String json = LifeComponent.instance().getComponentConfigBean().toJsString();
                    // The order is read from the component config only once per Activity and
                    // cached in extendSequenceList. In bottom_extend mode, if the config JSON is
                    // empty or has no entry for the property, the list stays null and the loop
                    // below throws, which goes to onFail.
                    if (extendSequenceList == null) {
                        extendSequenceList = new ArrayList<>();
                        Map<String, Object> allProperties = TextUtils.isEmpty(json) ? null : JsonUtils.json2map(json);
                        // The config value is expected to be a list of button ids and is cast
                        // without checking its element type.
                        extendSequenceList = allProperties == null ? null : (List<String>) allProperties.get(finalSeqProp);
                        if (!bottomExtend && (extendSequenceList == null || extendSequenceList.isEmpty())) {//用作设置默认的button排序，仅限于底部使用
                            // Built-in order for retain-default mode when no order is configured.
                            extendSequenceList = Arrays.asList("com.nd.pbl.pblcomponent:msg",
                                    "com.nd.pbl.pblcomponent:friend", "com.nd.pbl.pblcomponent:crush",
                                    "com.nd.pbl.pblcomponent:relation", "com.nd.pbl.pblcomponent:shield");
                        }
                    }
                    // Output follows the sequence, not provider order, and entries whose id is not
                    // listed are dropped. Example: sequence [msg, friend, crush] with entries
                    // [crush, msg, other] gives [msg, crush]. The inner break keeps only the first
                    // entry with a given id.
                    for (String id : extendSequenceList) {
                        for (MapScriptable map : list) {
                            if (map.get("id") != null && map.get("id").equals(id)) {
                                sortList.add(map);
                                break;
                            }
                        }
                    }
                } else {
                    // Without ordering, entries keep the order in which the filter query returned
                    // the providers.
                    sortList = list;
                }
                return sortList;
            }
        }, weakWrap(new StarCallBack<List<MapScriptable>>() {
            @Override
            public void onSuccess(List<MapScriptable> result) {
                // Called with null or empty lists too, so an empty result clears old buttons.
                addExtendButton(result, bottomContainer);
                mIsBottonExtendRefreshing = false;
                mLoadDataListener.finish();
            }

            @Override
            public void onFail(Exception e) {
                // A failed load leaves the buttons from the previous load in place.
                mIsBottonExtendRefreshing = false;
                mLoadDataListener.finish();
            }
        }));
    }

    /**
     * Rebuilds the bottom bar from scratch, one inflated layout per entry, in list order.
     */
    private void addExtendButton(List<MapScriptable> result, LinearLayout bottomContainer) {
        bottomContainer.removeAllViews();
        if (result == null || result.size() <= 0) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            String buttonText = String.valueOf(result.get(i).get("name"));
            String buttonStyle = String.valueOf(result.get(i).get("button_style"));
            // Inflated with no parent, so the container later adds it with its own default layout
            // params.
            ViewGroup vg = (ViewGroup) LayoutInflater.from(getBaseContext()).inflate(R.layout.starapp_life_other_home_botton_extend, null);
            Button button = (Button) vg.findViewById(R.id.bottom_extend_button);
            button.setText(buttonText);
            // The entry map is stored on the button so onClick can send it with the event.
            button.setTag(result.get(i));
            // The Activity itself is set as click listener only on these bottom buttons, so
            // onClick handles nothing else.
            button.setOnClickListener(this);
            initButtonStyle(button, buttonStyle);
            bottomContainer.addView(vg);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the provider's entry map, passed back so the provider can act on its own
        // button.
        AppFactory.instance().getIApfEvent().triggerEvent(this, "event_pblcomponent_otherpage_extend_item_click", (MapScriptable) v.getTag());
    }

    //初始化按钮样式
    private void initButtonStyle(Button button, String buttonStyle) {
        // A missing button_style arrives as "null". That value, and any value other than 2, 3 or
        // 4, keeps the layout's default look. Styles 3 and 4 also disable the button, so those
        // entries display text only.
        switch (buttonStyle) {
            case "2":
                button.setTextColor(getResources().getColor(R.color.starapp_common_black_87));
                button.setBackgroundResource(R.drawable.starapp_life_general_button_otherbutton_selector);
                break;
            case "3":
                button.setTextColor(getResources().getColorStateList(R.color.starapp_life_other_home_crush_text_color));
                button.setBackgroundResource(R.drawable.starapp_life_general_button_otherbutton_selector);
                button.setEnabled(false);
                break;
            case "4":
                // Uses the pixel size of the dimension with COMPLEX_UNIT_PX, so it is not scaled a
                // second time.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.starapp_common_text_5));
                button.setTextColor(getResources().getColor(R.color.starapp_common_color_4));
                button.setBackgroundResource(android.R.color.transparent);
                button.setEnabled(false);
                break;
        }
    }

    private boolean isRefreshIng() {
        // A null head fragment (RBAC disabled or not yet loaded) counts as not refreshing.
        boolean isHeadRefreshIng = headFragment == null ? false : headFragment.isRefreshing();
        return isHeadRefreshIng || mIsFuncRefreshing || mIsAddFriendRefreshing || mIsCrushRefreshing ||
                mIsBlackObserverRefreshing || mIsMoreBtnRefreshing || mIsBottonExtendRefreshing;
    }

    /**
     * Per-row cache of the views and the currently bound function, stored as the row's tag.
     */
    private static class ViewHolder {
        ImageView img;
        TextView text;
        FunctionInfo.Function function;
    }

}
