/*
 * Shows one event's detail screen and lets the current user sign up, cancel, exit, check in and
 * out, favourite and share it, or previews a draft Note without loading anything. The static
 * starters put a context id and an event id, or a Note, into the Intent. onCreate wires the views
 * and registers LiveData observers on five view models, then either pushes the Note into preview
 * or loads the detail by id and inflates the toolbar menu. Emitted values flow into bind methods:
 * the entity into onBind, and the apply record into onBindApply, which sets the bottom button's
 * text, handler and visibility and then resizes the pager. Responses to user actions come back
 * through observers that close dialogs, show toasts and adjust the local sign-up count, and
 * finishThisActivity returns what changed to the caller.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ScreenUtil;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.StatusBarUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.lbs.ActLocation;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;
import com.nd.sdp.social3.activitypro.ui.adapter.TabsPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActDetailBasicView;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.PosterView;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CollectionViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SharedViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SignUpMemberViewModel;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.view.JudgeNestedScrollView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 活动详情界面
 *
 */
public class ActivityDetailActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener {

    public static final String TAG = "ActivityDetailActivity";

    /**
     * Request code passed to ApplyActivity.start by doApply and matched in onActivityResult to
     * read the saved apply record.
     */
    public static final int REQUEST_CODE_APPLY = 0x01;

    public static final String KEY_ACTIVITY_ID = "activity_id";
    /**
     * Result extra set by finishThisActivity when the user left the event during this visit,
     * carrying the current entity.
     */
    public static final String INTENT_KEY_ACTIVITY_ENTITY = "activity_entity";
    /**
     * Tab name extra; onCreate stores it in the view model and onBind selects that tab once the
     * fragments exist.
     */
    public static final String KEY_TAB_INDEX_NAME = "index_name";
    /**
     * Note extra; when present onCreate takes the preview path, so no detail request is made and
     * no toolbar menu is inflated.
     */
    public static final String KEY_NOTE = "note";

    /**
     * Tag shared by the sign-in and sign-out loading dialogs, so either response handler can
     * dismiss whichever dialog is open.
     */
    private static final String TAG_SIGN_ING_DIALOG = "signingDialogTag";

    private ActToolBar mToolbar;
    /**
     * Replaced by each showLoading call; dismissLoading only closes the instance currently held
     * here.
     */
    private ProgressDialog mLoadingProgress;
    /**
     * All five view models are obtained in onCreate, before any observer is registered.
     */
    private ActivityDetailViewModel mActivityDetailVm;
    private CollectionViewModel mCollectionVM;
    private SignUpMemberViewModel mSignUpMemberVm;
    private CenterConfigViewModel mCenterConfigVm;
    private SharedViewModel mShareVm;

    private TextView mTitle;
    private ImageView mIconActivityStatus;
    private ImageView mIvReward;
    private ImageButton mActionButtonReward;
    private TextView mActType;
    private ActDetailBasicView mBasicView;
    private PosterView mPosterView;
    private TextView mApply;
    private TextView mTvGroupIm;
    private TextView mTvExhibits;


    private LinearLayout mBottomMenuContainer;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private JudgeNestedScrollView mScrollView;
    /**
     * Screen y at which the inline tab strip counts as pinned, equal to status bar height plus
     * toolbar height; it stays 0 until the posted measurement in onMeasureTabLayout runs.
     */
    private int mPositionStartTabLayout;

    /**
     * Starts empty; onBind or onPreview adds the fragments.
     */
    private TabsPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Inline tab strip inside the scroll content; mTabLayoutTop is the copy shown under the
     * toolbar once the inline one scrolls up, and both are bound to the same pager.
     */
    private TabLayout mTabLayoutNormal;
    private TabLayout mTabLayoutTop;

    /**
     * The menu items are assigned only on the non-preview path of onCreate, so in preview mode
     * they stay null.
     */
    private MenuItem mCollectionMenu;
    private MenuItem mShareMenu;
    private MenuItem mMoreMenu;
    private MenuItem mExitMenu;
    private MenuItem mClockInMenu;

    public ActivityDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查看活动详情
     *
     * @param activity 跳转的Activity
     * @param bizContextId 业务上下文ID
     * @param activityId 活动id
     */
    public static void startActivityDetail(Context activity, String bizContextId, String activityId) {
        // Both ids go into the Intent, the context id under the literal key "bizContextId" that
        // every starter here uses; onCreate finishes the screen with a toast if the event id is
        // empty.
        Intent intent = new Intent();
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        intent.setClass(activity, ActivityDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 查看活动详情，并选择指定的Tab页（分组聊天，活动动态，签到，及其他插件tab页）
     *
     * @param activity 跳转的Activity
     * @param bizContextId 业务上下文ID
     * @param activityId 活动id
     * @param tabName tab名称（分组聊天、活动动态、签到）
     */
    public static void startActivityDetailForTab(Activity activity, String bizContextId, String activityId, String tabName) {
        // Same as startActivityDetail, plus a tab name that onBind uses to select a tab on the
        // first bind.
        Intent intent = new Intent();
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        intent.putExtra(KEY_TAB_INDEX_NAME, tabName);
        intent.setClass(activity, ActivityDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 以startActivityForResult方式查看活动详情
     *
     * @param activity 跳转的Activity
     * @param bizContextId 业务上下文ID
     * @param activityId 活动id
     * @param requestCode 请求码
     */
    public static void startDetailActivityForResult(Activity activity, String bizContextId, String activityId, int requestCode) {
        // The caller's onActivityResult receives the intent built by finishThisActivity, which
        // always has RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("bizContextId", bizContextId);
        intent.setClass(activity, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 预览创建页面
     *
     * @param activity Activity
     */
    public static void startActivityPreview(Context activity, Note note) {
        // Only the Note is passed, so onCreate takes the preview path and never reads an event id.
        Intent intent = new Intent();
        intent.setClass(activity, ActivityDetailActivity.class);
        intent.putExtra(KEY_NOTE, note);
        activity.startActivity(intent);
    }

    /**
     * Sets up views and observers, then picks preview or live mode. The observers are registered
     * before any load starts, so no emitted value is missed. Tabs are created before the pager is
     * measured because the measurement reads the tab strip height.
     */
    @Override
    @SuppressLint("PrivateResource")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate execute. ");
        setContentView(R.layout.act_activity_detail);
        // The guard keeps the screen from being registered twice; onEventMainThread is the
        // subscriber that receives location results for signing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
        mCollectionVM = getViewModel(CollectionViewModel.class);
        mSignUpMemberVm = getViewModel(SignUpMemberViewModel.class);
        mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
        mShareVm = getViewModel(SharedViewModel.class);

        // Navigation clicks go through finishThisActivity, so the result intent matches the one
        // built on back press.
        mToolbar = new ActToolBar(this)
                .setTitle(R.string.act_detail_toolbar_title)
                .setNavigationOnClickListener(view -> finishThisActivity());
        mTitle = (TextView) findViewById(R.id.title);
        mIvReward = (ImageView) findViewById(R.id.iv_reward);
        mActionButtonReward = (ImageButton) findViewById(R.id.fab_reward);
        mIconActivityStatus = (ImageView) findViewById(R.id.icon_activity_status);
        mActType = (TextView) findViewById(R.id.act_type);
        mBasicView = (ActDetailBasicView) findViewById(R.id.act_basic_info);
        mBasicView.setActivity(this, mBizContextId);
        mPosterView = (PosterView) findViewById(R.id.poster_view);
        mApply = (TextView) findViewById(R.id.apply);
        mTvGroupIm = (TextView) findViewById(R.id.tv_group_im);
        mTvExhibits = (TextView) findViewById(R.id.tv_production);
        mBottomMenuContainer = (LinearLayout) findViewById(R.id.layout_menus);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh stays off until mLoadDetailResponseObserver sees the first load result,
        // so the user cannot start a second request while the first is running.
        mSwipeRefreshLayout.setColorSchemeColors(EntSkinUtil.getColor(this,R.color.color3));
        mSwipeRefreshLayout.setEnabled(false);
        mScrollView = (JudgeNestedScrollView) findViewById(R.id.scrollview);
        mTabLayoutNormal = (TabLayout) findViewById(R.id.tabs_layout);
        mTabLayoutTop = (TabLayout) findViewById(R.id.tabs_layout_title);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // initTabs must run first; onMeasureTabLayout posts its work, so it reads heights only
        // after layout.
        initTabs();
        onMeasureTabLayout();

        // Every scroll step re-checks which tab strip is visible and whether the outer scroll view
        // may keep scrolling.
        mScrollView.setOnScrollChangeListener((NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                -> onScrollChange());
        mSwipeRefreshLayout.setOnRefreshListener(() -> ActivityDetailActivity.this.onRefresh());
        // This is only the initial handler; onBindApply replaces the click listener according to
        // the apply state.
        mApply.setOnClickListener(view -> validateNodeLimit());

        mTvGroupIm.setOnClickListener(view -> gotoGroupIm());

        // The entity and the apply record are bound by separate observers; onBindApply returns
        // early if the record arrives before the entity.
        mActivityDetailVm.getActivityEntityLiveData().observe(this, entity -> onBind(entity));
        mActivityDetailVm.conclusionLD.observe(this, conclusion -> bindConclusion(conclusion));
        // This observer closes the loading dialog opened below and turns on pull-to-refresh.
        mActivityDetailVm.mLoadActivityResponseLiveData.observe(this, mLoadDetailResponseObserver);
        mActivityDetailVm.getNoteLiveData().observe(this, note -> onPreview(note));
        mActivityDetailVm.mApplyRecordLiveData.observe(this, applyRecord -> onBindApply(applyRecord));
        mCollectionVM.collectionIdLiveData.observe(this, favoriteID -> bindIsFavorite(favoriteID));
        mCollectionVM.collectionResponseLD.observe(this, response -> favoriteResponse(response));
        mCollectionVM.deleteCollectionResponseLD.observe(this, response -> deleteFavoriteResponse(response));
        mActivityDetailVm.mApplyExitResponseLiveData.observe(this, response -> onBindExitApplyResponse(response));
        mActivityDetailVm.mApplyCancelResponseLiveData.observe(this, response -> bindCancelResponse(response));
        mActivityDetailVm.signInResponseLD.observe(this, response -> bindSignInResponse(response));
        mActivityDetailVm.signOutResponseLD.observe(this, response -> bindSignOutResponse(response));
        mShareVm.mGetWebUrlResponse.observe(this, response -> onGetCenterResponse(response));


        Intent intent = getIntent();
        // A non-null Note chooses preview mode; otherwise the event id drives a network load.
        Note note = (Note) intent.getSerializableExtra(KEY_NOTE);
        if (note != null) {
            mActivityDetailVm.getNoteLiveData().setValue(note);
        } else {
            // The centre config is requested alongside the detail load; its result is not observed
            // here.
            mCenterConfigVm.getConfig(mBizContextId);
            String activityId = intent.getStringExtra(KEY_ACTIVITY_ID);
            String tabName = intent.getStringExtra(KEY_TAB_INDEX_NAME);
            // Only a non-empty tab name is stored; onBind applies it once and then clears it.
            if (!StringUtil.isEmpty(tabName)) {
                mActivityDetailVm.mTabName = tabName;
            }
            // Closed by mLoadDetailResponseObserver when the load finishes, whether it succeeds or
            // fails.
            showLoading();
            loadDetail(activityId);

            // The menu exists only in live mode; exit and clock-in visibility are decided later by
            // onBindApply and onShowQRCodeButton, after the data arrives.
            Toolbar toolbar=mToolbar.getToolbar();
            toolbar.inflateMenu(R.menu.act_detail_more_menu);
            toolbar.setOnMenuItemClickListener(this);


            // showMoreMenu calls getSubMenu on this item, so the inflated menu must give it a
            // submenu.
            mMoreMenu = toolbar.getMenu().findItem(R.id.action_more);
            setMenuIconFromSkin(mMoreMenu, R.drawable.general_top_icon_more);

            mShareMenu = toolbar.getMenu().findItem(R.id.menu_share);
            setMenuIconFromSkin(mShareMenu, R.drawable.general_top_icon_share);

            mCollectionMenu = toolbar.getMenu().findItem(R.id.menu_favorite);
            setMenuIconFromSkin(mCollectionMenu, R.drawable.act_top_icon_collection_normal);

            mExitMenu = toolbar.getMenu().findItem(R.id.menu_exit);
            setMenuIconFromSkin(mExitMenu, R.drawable.act_top_icon_exit_normal);

            mClockInMenu = toolbar.getMenu().findItem(R.id.menu_clockin);
            setMenuIconFromSkin(mClockInMenu, R.drawable.general_setup_icon_qrcode);


            // Share and favourite depend only on permissions, so they are set here; each call also
            // refreshes the visibility of the "more" item.
            showCollectionMenu();
            showShareMenu();

        }
    }

    /**
     * Routes the four toolbar items to their actions. It returns false for every item, including
     * the handled ones.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // 分享
        if (id == R.id.menu_share) {
            onShared();

        // 收藏
        } else if (id == R.id.menu_favorite) {
            clickFavoriteMenu();

        // 退出
        } else if (id == R.id.menu_exit) {
            // The view model's exit call runs only after the user confirms; its result reaches
            // onBindExitApplyResponse through mApplyExitResponseLiveData.
            DialogHelper.showExitActDialog(this,() -> mActivityDetailVm.exitApply(mBizContextId));

        // 二维码签到
        } else if (id == R.id.menu_clockin) {
            goQRCode();

        }
        return false;
    }


    /**
     * Does nothing until an entity has loaded; the share view model's web-url response is handled
     * by onGetCenterResponse.
     */
    private void onShared() {
        if (mActivityDetailVm.mActivityEntity.getValue() != null) {
            mShareVm.doShare(ActivityDetailActivity.this, mBizContextId, mActivityDetailVm.mActivityEntity.getValue());
        }
    }

    /**
     * The collection id encodes the state: 0 means not a favourite, so add it; non-zero is the
     * record id to delete. A null value, meaning the status was never set, leaves the click with
     * no effect.
     */
    private void clickFavoriteMenu() {
        if (mCollectionVM.collectionIdLiveData.getValue() != null) {
            long favId = mCollectionVM.collectionIdLiveData.getValue();
            if (favId == 0) {
                if (mActivityDetailVm.mActivityEntity != null) {
                    mCollectionVM.addCollection(mBizContextId, mActivityDetailVm.mActivityEntity.getValue());
                }
            } else {
                mCollectionVM.deleteCollection(mBizContextId, favId);
            }
        }
    }

    /**
     * An empty id shows a toast and closes the screen; otherwise the view model loads the detail
     * and the result arrives through the observers.
     */
    private void loadDetail(String activityId) {
        if (StringUtil.isEmpty(activityId)) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_activity_id_empty);
            ActivityDetailActivity.this.finish();
        } else {
            mActivityDetailVm.loadActivityDetail(mBizContextId, activityId);
        }
    }

    /**
     * Pull-to-refresh reloads with the event id the view model holds, not the one in the Intent.
     */
    private void onRefresh() {
        String activityId = mActivityDetailVm.mActivityId;
        loadDetail(activityId);
    }

    /**
     * Shows the QR check-in menu only to the event's creator, when the sign mode is 1 and sign-in
     * is enabled. This method only ever makes the item visible; it never hides it. Mode 1 is the
     * mode for which showSignButton does not offer the in-screen sign-in button.
     */
    private void onShowQRCodeButton(ActivityEntity activityEntity) {
        if (activityEntity != null && activityEntity.getActSign() != null && mClockInMenu != null) {
            ActSign actSign = activityEntity.getActSign();
            long uid = UCManager.getInstance().getCurrentUserId();
            if (activityEntity.getUid() == uid) { // 发起人
                if (actSign.getMode() == 1 && actSign.isEnableSignIn()) {
                    mClockInMenu.setVisible(true);
                }
            }
        }
    }

    /**
     * Needs the publish permission; it opens the sign-in component's detail page by URI, passing
     * the clock id from the sign config and the context id.
     */
    private void goQRCode() {
        if (!RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishAct")) {
            ToastUtil.show(mContext, R.string.act_rbac_no_auth);
        } else {
            ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
            if (activityEntity != null && activityEntity.getActSign() != null) {
                ActSign actSign = activityEntity.getActSign();
                long clockId = actSign.getClockId();
                AppFactory.instance().getIApfPage().goPage(ActivityDetailActivity.this,
                        "cmp://com.nd.sdp.component.signin/detail?clockId=" + clockId + "&bizContextId=" + mBizContextId);
            }
        }
    }

    /**
     * Pins the tabs once the inline strip reaches the toolbar. Example: status bar 72 px plus
     * toolbar 168 px gives a threshold of 240; when the strip's top reaches y 240 or less, the top
     * copy is shown. INVISIBLE rather than GONE keeps the inline strip's space, so the content
     * does not jump.
     */
    private void onScrollChange() {
        int[] tabNormalPosition = new int[2];
        mTabLayoutNormal.getLocationOnScreen(tabNormalPosition);
        int positionStart = tabNormalPosition[1];
        if (positionStart <= mPositionStartTabLayout) {
            mTabLayoutNormal.setVisibility(View.INVISIBLE);
            mTabLayoutTop.setVisibility(View.VISIBLE);

            // 因为是嵌套的ViewPager，回到顶部之后，scrollView不能再向下移动
            mScrollView.setNeedScroll(false);
        } else {
            mTabLayoutNormal.setVisibility(View.VISIBLE);
            mTabLayoutTop.setVisibility(View.INVISIBLE);

            // 因为是嵌套的ViewPager，除了顶部之外，scrollView可以向下移动
            mScrollView.setNeedScroll(true);
        }
    }

    /**
     * 测量{@link TabLayout}布局
     */
    private void onMeasureTabLayout() {
        // Default measurement that subtracts the bottom menu height when that menu is visible.
        onMeasureTabLayout(true);
    }


    /**
     * 测量{@link TabLayout}布局
     */
    private void onMeasureTabLayout(boolean needBottom) {
        // 使用post的方式，保证在UI执行完之后调用
        mToolbar.getToolbar().post(() -> {

            // Runs after layout via post, when the view heights are real. Example: screen 1920
            // minus status 72, toolbar 168, tabs 144, navigation 0 and bottom menu 150 gives a
            // pager height of 1386. The pager then exactly fills the area under the pinned tabs.
            final int screenHeight = ScreenUtil.getScreenHeight(getApplicationContext());
            final int statusHeight = StatusBarUtil.getStatusBarHeight(mContext);
            final int toolbarHeight = mToolbar.getToolbar().getHeight();
            final int navigationBarHeight = ScreenUtil.getNavigationBarHeight(mContext);
            final int tabLayoutHeight = mTabLayoutNormal.getHeight();
            // The pin threshold used by onScrollChange is set here, so it is 0 before the first
            // posted run.
            mPositionStartTabLayout = toolbarHeight + statusHeight;
            int bottomMenuHeight = 0;
            // The bottom menu is subtracted only when it is visible and needBottom is true;
            // otherwise the pager extends to the bottom edge.
            if (mBottomMenuContainer.getVisibility() == View.VISIBLE && needBottom) {
                bottomMenuHeight = mBottomMenuContainer.getHeight();
            }
            int viewPagerHeight = screenHeight - statusHeight - toolbarHeight
                    - tabLayoutHeight - navigationBarHeight - bottomMenuHeight;

            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            params.height = viewPagerHeight;
            mViewPager.setLayoutParams(params);
        });
    }

    /**
     * Both tab strips share one pager, so selecting a tab in either strip moves the pager and the
     * other strip follows. An offscreen limit of 4 keeps up to four pages on each side alive
     * instead of recreating them.
     */
    private void initTabs() {
       mPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(4);
        mTabLayoutNormal.setupWithViewPager(mViewPager);
        mTabLayoutTop.setupWithViewPager(mViewPager);
    }

    /**
     * Fills the header from each emitted entity: QR menu, tab fragments, title, reward, poster,
     * basic info, status icon and type, then queries the favourite state. The default tab is
     * selected last because findTabByName needs the fragments already added.
     */
    @SuppressLint("StringFormatMatches")
    private void onBind(ActivityEntity entity) {
        if (entity != null) {
            this.onShowQRCodeButton(entity);
            if (mPagerAdapter != null) {
                mPagerAdapter.addFragment(this, mBizContextId, entity.isShowApplyUsers(), entity.isShowImage());
            }

            mTitle.setText(entity.getName());
            // The reward icon depends only on the flag, while the floating button also needs
            // non-empty reward detail, which it opens in the web view.
            mIvReward.setVisibility(entity.isHasReward() ? View.VISIBLE : View.GONE);

            if (entity.isHasReward() && !StringUtil.isEmpty(entity.getRewardDetail())) {
                mActionButtonReward.setVisibility(View.VISIBLE);
                mActionButtonReward.setOnClickListener(v -> ActWebViewActivity.start(entity.getRewardDetail(), getString(R.string.act_reward_title), "", this));
            } else {
                mActionButtonReward.setVisibility(View.GONE);
            }

            mPosterView.setPoster(entity.getPoster(), entity.getVideo());
            mBasicView.bindDetail(entity);

            // Status codes 0, 1 and 2 each pick an icon; any other value leaves whatever icon was
            // there before.
            int status = entity.getActStatus();
            if (status == 1) {
                // 进行中
                mIconActivityStatus.setImageResource(R.drawable.act_activity_status_have_in_hand);
            } else if (status == 0) {
                // 未开始
                mIconActivityStatus.setImageResource(R.drawable.act_activity_status_not_begin);
            } else if (status == 2) {
                // 已结束
                mIconActivityStatus.setImageResource(R.drawable.act_activity_status_end);
            }

            showTypeName(entity);
            // The favourite state comes back through collectionIdLiveData into bindIsFavorite.
            queryCollectionStatus(entity.getId());
            if (mActivityDetailVm.mTabName != null) {
                setDefaultTab(mActivityDetailVm.mTabName);
                // Cleared after use so a later reload or refresh does not jump back to the
                // requested tab.
                mActivityDetailVm.mTabName = null;
            }
        }
    }

    /**
     * Only asks for the favourite state when the user has the collection permission.
     */
    private void queryCollectionStatus(String id) {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.collection")) {
            mCollectionVM.queryCollectionStatus(mBizContextId, id);
        }
    }

    private void bindConclusion(ActConclusion actConclusion) {
        if (mBasicView != null) {
            mBasicView.bindConclusion(actConclusion);
        }
    }

    /**
     * findTabByName returns -1 for an unknown name, and then the current tab is kept; otherwise
     * both strips select the same position.
     */
    private void setDefaultTab(String tabName) {
        if (tabName != null) {
            int position = mPagerAdapter.findTabByName(tabName);
            // 定位到指定Tab
            if (position != -1) {
                mTabLayoutNormal.getTabAt(position).select();
                mTabLayoutTop.getTabAt(position).select();
            }
        }
    }

    /**
     * Updates only the sign-up count label in the basic info view.
     */
    private void onBindApplyMemberCount(Long applyCount) {
        mBasicView.bindApplyMemberCounter(applyCount);
    }

    /**
     * Builds the bottom bar from the apply record: no record or status 0 offers sign-up; 1 is
     * pending and tapping cancels; 2 is approved and may offer exit and sign buttons; 3 is
     * rejected and allows reapplying within the window; 4 has quit. An audit status other than 1
     * hides the whole bar. The group chat and exhibits buttons run last because both read the
     * apply button's visibility.
     */
    private void onBindApply(ApplyRecord applyRecord) {
        final ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
        if (entity == null) {
            return;
        }
        if (entity.getAuditStatus() != 1) { //报名暂停只显示活动详情
            mBottomMenuContainer.setVisibility(View.GONE);
        } else {
            // The exit item starts hidden on every bind; only the approved case below may show it
            // again.
            mExitMenu.setVisible(false);
            if (applyRecord == null) {
                // 未报名
                mApply.setText(R.string.act_detail_apply);
                // Both the no-record and status-0 branches reset the handler to the node-limit
                // check before showApplyButton decides visibility.
                mApply.setOnClickListener(v -> validateNodeLimit());
                showApplyButton(entity);

            } else if (applyRecord != null) {
                // 已有报名记录
                int status = applyRecord.getStatus();
                if (status == 0) {
                    // 需要重新报名
                    mApply.setText(R.string.act_detail_apply);
                    mApply.setOnClickListener(v -> validateNodeLimit());
                    showApplyButton(entity);

                } else {
                    // 已报名之后的相关状态
                    mApply.setEnabled(false);
                    mApply.setVisibility(View.VISIBLE);
                    // For statuses 1 to 4 the button starts disabled; only the pending branch, the
                    // rejected-within-window branch, or showSignButton for approved users enable
                    // it again.
                    if (status == 1) {
                        // 待审核
                        mApply.setText(R.string.act_detail_apply_status_waiting_approve);
                        mApply.setEnabled(true);
                        mApply.setOnClickListener(v -> cancelApply());
                    } else if (status == 2) {
                        // 通过
                        mApply.setText(R.string.act_detail_apply_status_passed);
                        // Exit is offered only before the event starts, status 0; showSignButton
                        // may then replace the "passed" text with a sign action.
                        if (entity.getActStatus() == 0) { // 未开始显示退出按钮
                            showEditMenu(entity.isShowQuit());
                        }
                        showSignButton(entity);
                    } else if (status == 3) {
                        // 被拒绝
                        Apply apply = entity.getApply();
                        // Rejected timing example: apply end 10:00, event end 18:00. At 9:00 the
                        // user may reapply; at 12:00 the button shows the disabled "not" label; at
                        // 19:00 it is hidden.
                        if (apply == null) {
                            mApply.setVisibility(View.GONE);
                        } else {
                            long nowTime = System.currentTimeMillis();
                            if (nowTime < apply.getEndTime()) {
                                mApply.setText(R.string.act_detail_apply_status_rejected);
                                mApply.setEnabled(true);
                                mApply.setOnClickListener(v -> validateNodeLimit());
                            } else {
                                if (nowTime < entity.getEndTime()) {
                                    mApply.setEnabled(false);
                                    mApply.setText(getString(R.string.act_detail_apply_status_not));
                                } else {
                                    mApply.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else if (status == 4) {
                        // 退出
                        mApply.setText(R.string.act_detail_apply_status_quit);
                    }
                }


            }

            // The red background is chosen by comparing the shown text with the pending string, so
            // it depends on the text set above.
            if (mApply.getText().equals(getResources().getString(R.string.act_detail_apply_status_waiting_approve))) { // 待审核提示红色
                mApply.setBackgroundResource(R.drawable.act_bg_red_selector);
            } else {
                mApply.setBackgroundResource(R.drawable.act_bg_blue_selector);
            }

            showGroupImBtn(entity, applyRecord);
            showExhibitsBtn(entity, applyRecord);
            // The divider between the two secondary buttons shows only when both are visible.
            if (mTvGroupIm.getVisibility() == View.VISIBLE && mTvExhibits.getVisibility() == View.VISIBLE) {
                findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
            // With all three buttons gone the bar is hidden; otherwise the pager is measured again
            // so its height accounts for the bar.
            if (mApply.getVisibility() == View.GONE
                    && mTvGroupIm.getVisibility() == View.GONE
                    && mTvExhibits.getVisibility() == View.GONE) {
                mBottomMenuContainer.setVisibility(View.GONE);
            } else {
                mBottomMenuContainer.setVisibility(View.VISIBLE);
                onMeasureTabLayout();
            }
        }

    }

    /**
     * Exit needs the quit permission and the entity's isShowQuit flag. It is called only when the
     * event has not started, and the "more" item is refreshed afterwards.
     */
    private void showEditMenu(boolean isShowQuit) {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.quitAct")) {
            mExitMenu.setVisible(isShowQuit);
        } else {
            mExitMenu.setVisible(false);
        }

        showMoreMenu();
    }

    /**
     * Favourite needs both the collection permission and a registered collection component.
     */
    private void showCollectionMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.collection")) {
            mCollectionMenu.setVisible(CollectionHelper.isCollectComponentRegistered());
        } else {
            mCollectionMenu.setVisible(false);
        }

        showMoreMenu();
    }

    /**
     * Share visibility depends only on the share permission.
     */
    private void showShareMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.share")) {
            mShareMenu.setVisible(true);
        } else {
            mShareMenu.setVisible(false);
        }

        showMoreMenu();
    }

    /**
     * 菜单列表所有item都隐藏了，显示更多项的时候，没有点击事件
     */
    private void showMoreMenu() {
        // Must be called after any submenu item changes visibility, so the "more" item hides when
        // nothing under it is visible.
        boolean hasVisibleItems = mMoreMenu.getSubMenu().hasVisibleItems();
        mMoreMenu.setVisible(hasVisibleItems);
    }

    /**
     * Decides the sign-up button for users with no active record. Auto-approve events with apply
     * status 0 go to autoApplyFail instead. Otherwise, with apply begin 8:00, apply end 10:00 and
     * event end 18:00: at 7:00 it is hidden; at 9:00 it is visible with the caller's text and
     * enabled state unchanged; at 12:00 it is disabled with the "not" label; after 18:00 it is
     * hidden.
     */
    private void showApplyButton(ActivityEntity entity) {
        if (entity.isAutoApply() && entity.getApplyStatus() == 0) {
            // 自动审核 报名没有通过
            autoApplyFail(entity);
        } else {
            Apply apply = entity.getApply();
            if (apply == null) {
                mApply.setVisibility(View.GONE);
            } else {
                long beginTimeApply = apply.getBeginTime();
                long nowTime = System.currentTimeMillis();
                if (nowTime >= beginTimeApply) {
                    if (nowTime <= entity.getEndTime()) {
                        if (nowTime > apply.getEndTime() && nowTime < entity.getEndTime()) {
                            mApply.setEnabled(false);
                            mApply.setText(getString(R.string.act_detail_apply_status_not));
                        }
                        mApply.setVisibility(View.VISIBLE);
                    } else {
                        mApply.setVisibility(View.GONE);
                    }
                } else {
                    mApply.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Exhibits need the showProduction permission, an apply record, a visible apply button and
     * production upload enabled. When shown, the button is dimmed to 0.5 and disabled, and it
     * becomes active only for approved records once the event's begin time has passed. The time is
     * checked only at bind.
     */
    private void showExhibitsBtn(ActivityEntity entity, ApplyRecord applyRecord) {
        if (!RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.showProduction")) {
            mTvExhibits.setVisibility(View.GONE);
        } else {
            if ((applyRecord == null || entity == null)) {
                mTvExhibits.setVisibility(View.GONE);
            } else {
                if (mApply.getVisibility() == View.GONE) {
                    mTvExhibits.setVisibility(View.GONE);
                } else {
                    //参展配置存在且开启
                    Production production = entity.getProduction();
                    if (production != null && production.isEnableUpload()) {
                        mTvExhibits.setEnabled(false);
                        mTvExhibits.setAlpha(0.5f);
                        if (applyRecord.getStatus() == 2) {
                            //审核通过
                            long currentTime = System.currentTimeMillis();
                            if (currentTime > entity.getBeginTime()) {
                                //活动时间开始
                                mTvExhibits.setEnabled(true);
                                mTvExhibits.setAlpha(1f);
                                mTvExhibits.setOnClickListener(view -> gotoProductionActivity(entity));
                            }
                        }
                        mTvExhibits.setVisibility(View.VISIBLE);
                    } else {
                        mTvExhibits.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Opens the exhibits list for this entity within the same context id.
     */
    private void gotoProductionActivity(ActivityEntity entity) {
        ActExhibitsListActivity.start(this, mBizContextId, entity);
    }


    /**
     * Hides the sign-up button and, when audit status is 1, explains why with a toast: no apply
     * config, before the apply window, after it, or full. Full means the limit is at most the
     * count, for example 50 ≤ 50. Otherwise the view model checks the node limit asynchronously
     * and mAutoApplyLimitObserver reports the result. LiveData accepts adding the same observer
     * again with the same owner.
     */
    private void autoApplyFail(ActivityEntity entity) {
        mApply.setVisibility(View.GONE);
        if (entity.getAuditStatus() == 1) {
            Apply apply = entity.getApply();
            if (apply == null) {
                ToastUtil.show(this, R.string.act_detail_auto_apply_fail);
            } else {
                long nowTime = System.currentTimeMillis();
                if (nowTime < apply.getBeginTime()) {
                    ToastUtil.show(this, R.string.act_detail_auto_apply_not_begin);
                } else if (nowTime > apply.getEndTime()) {
                    ToastUtil.show(this, R.string.act_detail_auto_apply_had_end);
                } else {
                    Integer limitCount = apply.getApplyLimit();
                    if (limitCount != null && limitCount <= entity.getApplyNum()) {
                        ToastUtil.show(this, R.string.act_detail_auto_apply_over_limit_count);
                    } else {
                        mActivityDetailVm.mAutoApplyLimitResponse.observe(this, mAutoApplyLimitObserver);
                        mActivityDetailVm.validateAutoNodeLimit();
                    }

                }
            }
        }
    }

    /**
     * The group chat button needs an apply record, a visible apply button and a scope type of
     * "group" or "auto_group". It is shown for every record status but enabled at full opacity
     * only when approved, status 2.
     */
    private void showGroupImBtn(ActivityEntity entity, ApplyRecord applyRecord) {
        if (applyRecord == null) {
            mTvGroupIm.setVisibility(View.GONE);
        } else {
            if (mApply.getVisibility() == View.GONE) { //不显示申请按钮时也不显示分组聊天按钮
                mTvGroupIm.setVisibility(View.GONE);
            } else {
                String scopeType = entity.getScopeType();
                if ("group".equals(scopeType) || "auto_group".equals(scopeType)) {
                    mTvGroupIm.setVisibility(View.VISIBLE);

                    if (applyRecord.getStatus() == 2) {
                        mTvGroupIm.setEnabled(true);
                        mTvGroupIm.setAlpha(1f);
                    } else {
                        mTvGroupIm.setEnabled(false);
                        mTvGroupIm.setAlpha(0.5f);
                    }
                } else {
                    mTvGroupIm.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the IM chat for the entity's scope id with type 2 and the context id; an empty scope
     * id does nothing.
     */
    private void gotoGroupIm() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity != null) {
            String scopeId = activityEntity.getScopeId(); //群组id
            if (!StringUtil.isEmpty(scopeId)) {
                String uri = "cmp://com.nd.social.im/chat?type=2&id=" + scopeId;
                CommonHelper.goPageWithBiz(ActivityDetailActivity.this, uri, mBizContextId);
            }
        }
    }

    /**
     * Turns the approved user's button into a sign action. With no sign-in yet (no detail or in
     * time 0), it needs sign-in enabled and a mode other than 1. Sign-in opens aheadSignIn minutes
     * before the start, for example 30 gives 30 × 60 × 1000 = 1,800,000 ms, so a 14:00 start opens
     * at 13:30, and it closes at the event end. The 60L factor keeps the product in long
     * arithmetic.
     */
    private void showSignButton(ActivityEntity entity) {
        ActSign actSign = entity.getActSign();
        if (actSign != null) {
            UserSignDetail signDetail = mActivityDetailVm.signDetailLD.getValue();
            if (signDetail == null || signDetail.getInTime() == 0) {
                //未签到
                long delayTime = actSign.getAheadSignIn() * 60L * 1000L;
                long sSignInTime = entity.getBeginTime() - delayTime;
                long currentTime = System.currentTimeMillis();
                if (sSignInTime < currentTime && currentTime < entity.getEndTime()) {
                    if (actSign.isEnableSignIn() && actSign.getMode() != 1) {
                        mApply.setText(R.string.act_sign_in);
                        mApply.setEnabled(true);
                        mApply.setOnClickListener(view -> doSign());
                    }
                }
            } else {
                // A non-zero out time means both steps are done, so the button is only a disabled
                // label.
                if (signDetail.getOutTime() != 0) {
                    mApply.setText(R.string.act_sign_out_already);
                    mApply.setEnabled(false);
                } else {
                    //已经签到了
                    boolean isShowSign = false;
                    // Sign-out is allowed after the event begins and until the end plus
                    // delaySginOut minutes; outside that window, or if sign-out is disabled, the
                    // button shows a disabled "already signed in" label.
                    if (actSign.isEnableSignOut()) {
                        //需要签退
                        long delayTime = actSign.getDelaySginOut() * 60L * 1000L;
                        long sSignOutTime = entity.getEndTime() + delayTime;
                        long currentTime = System.currentTimeMillis();
                        if (currentTime < sSignOutTime && currentTime > entity.getBeginTime()) {
                            isShowSign = true; //允许签退
                            mApply.setText(R.string.act_sign_out);
                            mApply.setEnabled(true);
                            mApply.setOnClickListener(view -> doSign());
                        }
                    }
                    if (!isShowSign) {
                        mApply.setText(R.string.act_sign_in_already);
                        mApply.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * 接受位置签到
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Message message) {
        // EventBus calls this on the main thread after the location started by doSign(). A null
        // message or what 2005 signs with zero coordinates and an empty address; 2006 carries an
        // ActLocation whose position is sent. Any other what value is ignored.
        if (message == null) {
            doSign(0, 0, "");
        } else {
            if (message.what == 2006) {
                IActLocation actLocation = (ActLocation) message.obj;
                doSign(actLocation.getLongitude(), actLocation.getLatitude(), actLocation.getAddress());
            } else if (message.what == 2005) {
                doSign(0, 0, "");
            }
        }
    }

    /**
     * Button entry point. When the sign config has no address no location is needed, so signing
     * goes straight through with zeros; otherwise location is started and the result comes back
     * through onEventMainThread.
     */
    private void doSign() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity != null && activityEntity.getActSign() != null) {
            ActSign actSign = activityEntity.getActSign();
            if (StringUtil.isEmpty(actSign.getAddress())) {
                doSign(0, 0, "");
            } else {
                LocationUtil.getInstance().startDetailLocation(this);
            }
        }
    }

    /**
     * Performs sign-in or sign-out based on the stored sign detail. Sign-in shows the loading
     * dialog and calls the view model immediately. Sign-out first asks for confirmation, showing
     * the time since sign-in.
     */
    private void doSign(final double longitude, final double latitude, final String address) {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity != null && activityEntity.getActSign() != null) {
            ActSign actSign = activityEntity.getActSign();
            UserSignDetail signDetail = mActivityDetailVm.signDetailLD.getValue();
            if (signDetail == null || signDetail.getInTime() == 0) {
                //未签到
                if (actSign.isEnableSignIn()) {
                    DialogHelper.showLoadingDialog(this, TAG_SIGN_ING_DIALOG, getString(R.string.act_sign_in_ing), true);
                    mActivityDetailVm.doSignIn(mBizContextId, activityEntity.getActSign(), longitude, latitude, address);
                }
            } else {
                //已经签到了
                if (actSign.isEnableSignOut() && signDetail.getOutTime() == 0) {
                    //在签到 （即签到签退模式）
                    long signTimeLong = System.currentTimeMillis() - signDetail.getInTime();
                    // Elapsed time is now minus in time; for example 5,400,000 ms, which is 1.5
                    // hours, is formatted by TimeUtil for the confirmation dialog.
                    String signTimeStr = TimeUtil.getTimeDuration(this, signTimeLong);
                    DialogHelper.showSignOutDialog(this, signTimeStr
                            , () -> {
                                DialogHelper.showLoadingDialog(this, TAG_SIGN_ING_DIALOG, getString(R.string.act_sign_out_ing), true);
                                mActivityDetailVm.doSignOut(mBizContextId, activityEntity.getActSign(), longitude, latitude, address);
                            });

                }
            }
        }
    }

    /**
     * The loading dialog is closed on every result. On success the sign detail the view model now
     * holds gives the time and address for the success dialog; the button is re-evaluated and the
     * member list entry gets the new in and out times.
     */
    private void bindSignInResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, TAG_SIGN_ING_DIALOG);
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        } else {
            UserSignDetail userSignDetail = mActivityDetailVm.signDetailLD.getValue();
            if (userSignDetail != null) {
                //签到时间string
                String signTime = TimeUtil.getDataTime(userSignDetail.getInTime(), "MM月dd日 HH:mm");
                // Formats the in time with the "MM月dd日 HH:mm" pattern before passing it to the
                // success dialog.
                DialogHelper.showSignInSuccessDialog(this, signTime, userSignDetail.getInAddress());
                ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
                if (activityEntity != null) {
                    showSignButton(activityEntity); // 改变签到按钮显示
                    mSignUpMemberVm.updateMemberSignStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, userSignDetail.getInTime(), userSignDetail.getOutTime());
                }
            }
        }
    }

    /**
     * Mirrors bindSignInResponse. On success the dialog shows the out time and the duration, out
     * time minus in time.
     */
    private void bindSignOutResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, TAG_SIGN_ING_DIALOG);
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        } else {
            UserSignDetail userSignDetail = mActivityDetailVm.signDetailLD.getValue();
            if (userSignDetail != null) {
                ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
                if (activityEntity != null) {
                    showSignButton(activityEntity); // 改变签到按钮显示
                    mSignUpMemberVm.updateMemberSignStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, userSignDetail.getInTime(), userSignDetail.getOutTime());
                    String signTime = TimeUtil.getDataTime(userSignDetail.getOutTime(), "MM月dd日 HH:mm");
                    String signTimeLong = TimeUtil.getTimeDuration(this, userSignDetail.getOutTime() - userSignDetail.getInTime());
                    DialogHelper.showSignOutSuccessDialog(this, signTime, signTimeLong, userSignDetail.getOutAddress());


                }
            }
        }
    }

    // 退出活动后
    private void onBindExitApplyResponse(BasicViewModel.Response response) {
        // On success the local count drops by one through afterCancelApply, and the current user's
        // member entry is marked with status 4; on failure the server message is shown.
        if (response.isSuccess()) {
            afterCancelApply(mActivityDetailVm.mApplyRecordLiveData.getValue());
            // 标记报名状态
            mSignUpMemberVm.updateMemberStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, 4);
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * 0 shows the normal star and any other id shows the pressed one, matching what
     * clickFavoriteMenu uses to choose add or delete.
     */
    private void bindIsFavorite(long favId) {
        if (favId == 0) {
            setMenuIconFromSkin(mCollectionMenu, R.drawable.act_top_icon_collection_normal);
        } else {
            setMenuIconFromSkin(mCollectionMenu, R.drawable.act_top_icon_collection_pressed);
        }
    }

    /**
     * The success toast appears only when the collection id is now set and non-zero, meaning the
     * add really produced a record.
     */
    private void favoriteResponse(BasicViewModel.Response response) {
        if (response.isSuccess()) {
            if (mCollectionVM.collectionIdLiveData.getValue() != null && mCollectionVM.collectionIdLiveData.getValue() != 0) {
                ToastUtil.show(this, R.string.act_collection_success);
            }

        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Success and failure each only give a toast; the icon change comes through
     * collectionIdLiveData.
     */
    private void deleteFavoriteResponse(BasicViewModel.Response response) {
        if (response.isSuccess()) {
            ToastUtil.show(this, R.string.act_collection_delete_success);
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Only failures of the share URL request are shown to the user.
     */
    private void onGetCenterResponse(BasicViewModel.Response response) {
        if (response.isSuccess()) {
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * 显示草稿或未通过审核活动预览
     *
     * @param note 草稿或未通过审核
     */
    private void onPreview(Note note) {
        // Preview binds the Note's own fields, hides the status icon and adds the fragments with
        // both the apply-users and image tabs on. Passing a Note to showTypeName requires Note to
        // be an ActivityEntity subtype.
        if (note != null) {
            mIconActivityStatus.setVisibility(View.GONE);
            showTypeName(note);
            mTitle.setText(note.getName());
            mPosterView.setPoster(note.getPoster(), note.getVideo());
            mBasicView.bindDetailForPreview(note);
            if (mPagerAdapter != null) {
                mPagerAdapter.addFragment(this, mBizContextId, true, true);
            }
        }
    }

    /**
     * The type label hides when the type is "-1" or empty; otherwise it shows the type name.
     */
    private void showTypeName(ActivityEntity entity) {
        if ("-1".equals(entity.getType()) || StringUtil.isEmpty(entity.getType())) {
            mActType.setVisibility(View.GONE);
        } else {
            mActType.setVisibility(View.VISIBLE);
            mActType.setText(entity.getTypeName());
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // Any earlier dialog is closed first, so at most one loading dialog is tracked.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(R.string.act_dialog_message)
                .build(this);
        mLoadingProgress.show();
    }

    /**
     * Does nothing when no dialog has been created or when it is already closed.
     */
    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * Sign-up starts here and needs the apply permission and a loaded entity with an apply config.
     * With no node limits it goes straight to doApply; otherwise the server checks the limit and
     * mValidateNodeLimitObserver continues.
     */
    private void validateNodeLimit() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.apply")) {
            final ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
            if (entity == null || entity.getApply() == null) {
                return;
            }
            List<String> nodes = entity.getApply().getNodeLimit();
            if (nodes == null || nodes.size() == 0) {
                doApply();
            } else {
                showLoading();
                mActivityDetailVm.mValidateNodeLimitResponse.observe(this, mValidateNodeLimitObserver);
                mActivityDetailVm.validateNodeLimit();
            }
        } else {
            ToastUtil.show(this, R.string.act_rbac_no_auth);
        }
    }

    /**
     * Stops with a toast when full: a null limit means unlimited, while limit 0 with 0 sign-ups
     * counts as full. It proceeds only with no record or status 0 or 3. A template opens the
     * ApplyActivity form with its result arriving in onActivityResult; without one the apply is
     * saved directly and the button stays disabled until mApplySaveObserver handles the response.
     */
    private void doApply() {
        ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
        if (entity != null) {
            if (entity.getApply() != null) {
                Integer applyLimit = entity.getApply().getApplyLimit(); // 报名满额
                long applyNum = entity.getApplyNum(); // 已报名人数
                if (applyLimit != null && applyLimit <= applyNum) { // 0<=0 满额提示，applyLimit为null，则不限制报名
                    ToastUtil.show(mContext, R.string.act_detail_apply_error_limit);
                    return;
                }
            }
            ApplyRecord applyRecord = mActivityDetailVm.mApplyRecordLiveData.getValue();
            if (applyRecord == null || applyRecord.getStatus() == 0 || applyRecord.getStatus() == 3) { // 未报名//退回前台
                if (entity.getApplyTemplate() != null) {
                    ApplyActivity.start(this, mBizContextId, REQUEST_CODE_APPLY, entity);
                } else {
                    showLoading();
                    mApply.setEnabled(false);
                    mActivityDetailVm.mApplySaveResponseLiveData.observe(this, mApplySaveObserver);
                    mActivityDetailVm.doApply(mBizContextId, null, "");
                }
            }
        }
    }

    /**
     * The cancel request runs only after confirmation; its result goes to bindCancelResponse.
     */
    private void cancelApply() {
        DialogHelper.showCancelApplyDialog(this,() -> mActivityDetailVm.cancelApply(mBizContextId));
    }

    /**
     * On success the local count drops by one and a toast confirms; a null response is ignored.
     */
    private void bindCancelResponse(BasicViewModel.Response response) {
        if (response != null) {
            if (response.isSuccess()) {
                afterCancelApply(mActivityDetailVm.mApplyRecordLiveData.getValue());
                ToastUtil.show(mContext, R.string.act_detail_apply_has_cancel_apply);
            } else {
                ToastUtil.show(mContext, response.getMessage());
            }
        }
    }

    /**
     * Updates local state without reloading: an approved record marks the member as status 2, and
     * the entity's count is increased by one, for example 49 to 50, then redrawn.
     */
    private void afterApply(ApplyRecord applyRecord) {
        if (applyRecord != null) {
            if (applyRecord.getStatus() == 2) {
                mSignUpMemberVm.updateMemberStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, 2);
            }

            ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
            if (entity != null) {
                long applyCount = entity.getApplyNum() + 1;
                entity.setApplyNum(applyCount);
                onBindApplyMemberCount(applyCount);

            }
        }

    }

    /**
     * Decreases the entity's count by one, for example 50 to 49, but only when a record exists,
     * then redraws the count label.
     */
    private void afterCancelApply(ApplyRecord applyRecord) {
        if (applyRecord != null) {
            ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
            if (entity != null) {
                long applyCount = entity.getApplyNum() - 1;
                entity.setApplyNum(applyCount);
                onBindApplyMemberCount(applyCount);
            }
        }
    }

    /**
     * Handles the apply form result: only RESULT_OK with REQUEST_CODE_APPLY and an "apply_record"
     * extra are used. The "apply_name" extra becomes the name used for member list updates.
     * setValue redraws the bottom bar through onBindApply before afterApply adjusts the count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_APPLY:
                    if (data != null) {
                        ApplyRecord applyRecord = (ApplyRecord) data.getSerializableExtra("apply_record");
                        if (applyRecord == null) {
                            return;
                        } else {
                            String applyName = data.getStringExtra("apply_name");
                            mActivityDetailVm.mCurrentName = applyName;
                            mActivityDetailVm.mApplyRecordLiveData.setValue((ApplyRecord) applyRecord);
                            afterApply(applyRecord);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back press takes the same path as the toolbar navigation, so the caller always gets the
     * result intent.
     */
    @Override
    public void onBackPressed() {
        finishThisActivity();
    }

    /**
     * 结束当前Activity
     */
    private void finishThisActivity() {
        // Always returns RESULT_OK. The entity is attached when the record shows status 4 after an
        // exit response or status 0 after a cancel response in this visit. The event id is
        // attached when a favourite was deleted and the id is now 0.
        Intent intent = new Intent();
        ApplyRecord applyRecord = mActivityDetailVm.mApplyRecordLiveData.getValue();
        if (applyRecord != null) {
            if (applyRecord.getStatus() == 4 && mActivityDetailVm.mApplyExitResponseLiveData.getValue() != null) {
                intent.putExtra(INTENT_KEY_ACTIVITY_ENTITY, mActivityDetailVm.mActivityEntity.getValue());
            } else if (applyRecord.getStatus() == 0 && mActivityDetailVm.mApplyCancelResponseLiveData.getValue() != null) {
                intent.putExtra(INTENT_KEY_ACTIVITY_ENTITY, mActivityDetailVm.mActivityEntity.getValue());
            }
        }
        if (mCollectionVM.deleteCollectionResponseLD.getValue() != null && mCollectionVM.collectionIdLiveData.getValue() != null && mCollectionVM.collectionIdLiveData.getValue() == 0) {
            intent.putExtra(KEY_ACTIVITY_ID, mActivityDetailVm.mActivityId);
        }
        setResult(RESULT_OK, intent);


        finish();
    }


    /**
     * 加载活动详情结果
     */
    private Observer<BasicViewModel.Response> mLoadDetailResponseObserver = response -> {
        // Stops the refresh spinner and the loading dialog for every load result, shows the
        // message only on failure, and enables pull-to-refresh after the first result.
        mSwipeRefreshLayout.setRefreshing(false);
        dismissLoading();
        if (response != null && !response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        }
        mSwipeRefreshLayout.setEnabled(true);
    };

    /**
     * 自动审核报名失败
     */
    private Observer<BasicViewModel.Response> mAutoApplyLimitObserver = response -> {
        // A null or failed response gives the generic auto-apply failure toast. On success the
        // data must be a Boolean: true gives the failure toast and false gives the limit toast.
        if (response == null) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_auto_apply_fail);
        } else {
            if (response.isSuccess()) {
                Boolean state = (Boolean) response.getData();
                if (state) { //节点上报失败
                    ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_auto_apply_fail);
                } else { //达到上限
                    ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_auto_apply_limit_fail);
                }
            } else {
                ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_auto_apply_fail);
            }
        }
    };

    /**
     * 节点报名限制验证 结果
     */
    private Observer<BasicViewModel.Response> mValidateNodeLimitObserver = response -> {
        // The loading dialog closes first in every case. A true result continues to doApply, false
        // shows the node-limit dialog, and a failure shows the server message.
        dismissLoading();
        if (response != null) {
            if (response.isSuccess()) {
                Boolean state = (Boolean) response.getData();
                if (state) {
                    doApply();
                } else {
                    DialogHelper.showApplyNodeLimitValidateFailDialog(ActivityDetailActivity.this);
                }
            } else {
                ToastUtil.show(mContext, response.getMessage());
            }
        }
    };

    /**
     * 活动报名（保存结果）
     */
    private Observer<BasicViewModel.Response> mApplySaveObserver = response -> {
        // On success the record is read back from the view model's LiveData for afterApply; on
        // failure the button disabled in doApply is enabled again.
        dismissLoading();
        if (response != null) {
            if (response.isSuccess()) {
                ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_apply_success);
                ApplyRecord applyRecord = mActivityDetailVm.mApplyRecordLiveData.getValue();
                afterApply(applyRecord);
            } else {
                mApply.setEnabled(true);
                ToastUtil.show(mContext, response.getMessage());
            }
        }
    };

    /**
     * Unregisters from EventBus to match the registration in onCreate, and clears the share report
     * manager's shared state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ShareReportManager.get().clear();
    }
}
