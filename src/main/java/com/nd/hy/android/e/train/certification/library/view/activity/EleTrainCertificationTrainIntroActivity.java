/*
 * Runs the training introduction screen. On each resume it checks a platform action rule, then
 * loads the training intro, the user's progress, unlock and prerequisite data, course lists and
 * module settings. From these it builds tabs, a status button, a bottom menu and a header popup
 * menu. The loaded models sit in fields that every callback shares, and many status flags are
 * copied into a per-user, per-training SharedPreferences file that other screens read. The calls
 * must chain in order: the intro is stored before progress, unlock info or populateView run,
 * because each of them dereferences it. Favorite taps go through a bounded queue to a background
 * consumer thread.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.library.constant.AppFactoryConstants;
import com.nd.hy.android.e.train.certification.library.sdp.helper.CmpHelper;
import com.nd.hy.android.e.train.certification.library.sdp.helper.ComponentHelper;
import com.nd.hy.android.e.train.certification.library.utils.BizViewUtil;
import com.nd.hy.android.e.train.certification.library.utils.BuriedPointUtils;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.android.e.train.certification.library.utils.PayUtil;
import com.nd.hy.android.e.train.certification.library.utils.PictureAdaptiveUtil;
import com.nd.hy.android.e.train.certification.library.utils.TabUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleEtcTrainIntroViewPagerAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroCourseCatalogFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroSubFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleTrainStatusBtnFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.BottomBar;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EleEtcHeaderMenuPopupWindow;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ResultEntry;
import com.nd.hy.e.train.certification.data.model.SourceInfo;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainShareInfo;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainActionRuleStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.store.TrainProgressStore;
import com.nd.hy.e.train.certification.data.store.TrainQuitStore;
import com.nd.hy.e.train.certification.data.store.TrianUnlockInfoStore;
import com.nd.hy.e.train.certification.data.utils.CmpUtils;
import com.nd.hy.e.train.certification.data.utils.TrainAnalyticsUtil;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.hy.ele.common.widget.lazyviewpager.LazyViewPager;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Three listeners land here, each dispatched on a different key: the header popup calls onClick
 * with a type code, the bottom bar calls onItemClick with a view id, and the status button
 * fragment calls onBtnClick.
 */
public class EleTrainCertificationTrainIntroActivity extends BaseActivity implements EleEtcHeaderMenuPopupWindow.PopMenuListener, AppFactoryConstants,
        BottomBar.OnMenuItemClickListener , EleTrainStatusBtnFragment.OnBtnClickListener {


    @Restore("train_id")
    private String mTrainId;
    @Restore("train_title")
    private String mTrainTitle;
    private SimpleHeader mShHeader;
    private StateViewManager mViewManager;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private View mTabLine;
    private LazyViewPager mViewPager;
    private EleEtcTrainIntroViewPagerAdapter mViewPagerAdapter;
    private TabLayout mTabLayout;
    private BottomBar mBottomBar;
    private EleEtcHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    /**
     * Header popup entries; initHeaderMenuPopWindow clears and refills the same list on every
     * call.
     */
    private List<EleEtcHeaderMenuItem> items;
    private Bundle mBundle;
    private ImageView mIvTrainIntroLogo;
    private TrainInfoIntro mTrainInfoIntro;
    private TrainProgress mTrainProgress;
    private List<BottomBarMenuItem> mBottomBarMenuItems;
    /**
     * Set once selectCatalogTab has switched to the course catalog tab, so later calls to
     * saveState do not pull the user back to it.
     */
    private boolean isAutoSelect = false;
    private TextView mTvOptionHourRequire;
    private TextView mTvGoCoursePick;
    private RelativeLayout mRlFloating;
    /**
     * User course list from loadCourses. onBtnClick opens its first entry when there is no
     * last-studied course, and it starts as an empty list from initData.
     */
    private List<TrainCourse> mTrainCourseList;
    private ImageView mIvExamDot;
    private FrameLayout mainLayout;
    private View mPopupMenuMaskView;
    private PoponDismissListener mPopupMenuDismissListener = new PoponDismissListener();
    private ModuleSettings mModuleSettings;
    /**
     * Rank page cmp link with {project_id} and {class_id} filled in. It is empty until the rank
     * configs load, and afterwards the rank item is added without another lookup.
     */
    private String mRankCmp;
    private TextView mTvHint;
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    /**
     * Only the first requestActionRule call asks the server for the rule; resumes, retries and the
     * reload after quitting use a local rule that passes.
     */
    private boolean isFirst = true;
    private static final String TAG = EleTrainCertificationTrainIntroActivity.class.getSimpleName();
    /**
     * Pending favorite requests, each holding the favorite state at the moment of the tap.
     * collectTrain clears the queue before each put, so the consumer only sees the latest request.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
    /**
     * Last favorite state confirmed by the server. It is seeded from the loaded source info and
     * afterwards changed only by a successful save or delete in the consumer thread.
     */
    private boolean mLastIsFav = false;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * True while the consumer subscription is running, so startCollectionConsumer starts only one;
     * only the consumer's error handler resets it.
     */
    private boolean mIsStart;
    private RelativeLayout mPosterRelativeLayout;
    private TrainUnlockInfo mUnlockInfo;
    private List<UserPreTrainInfo> mPreTrainInfos;
    private EleEtcTrainExamListFragment mCourseExamFragment;
    private EleEtcTrainIntroCourseCatalogFragment mCourseCatalogFragment;
    private EleEtcTrainIntroSubFragment mIntroFragment;
    /**
     * Preferences file opened lazily by checkSp. Its name joins the user id and train id, and the
     * tab fragments and the evaluation launch read the flags written here.
     */
    SharedPreferences sp;
    /**
     * Created once by checkSpEditor and reused; every put below is followed by its own commit.
     */
    SharedPreferences.Editor editor;
    private LinearLayout mLlPassLayout;
    private ImageView mIvTrainPassStatus;
    private TextView mTvPassStatus;
    private boolean mIsShowCart;//是否显示购物车按钮，默认不显示购物车按钮
    public static final String TRAIN_ID = "trainId";
    /**
     * TRAIN_RANK_TYPE, RANK_OPEN and URL_TYPE_CMP are the values that getTrainBaseCmp matches on a
     * rank config item.
     */
    public static final String TRAIN_RANK_TYPE = "train";
    public static final int RANK_OPEN = 1;
    public static final int URL_TYPE_CMP = 1;

    public static final String COM_ND_SDP_COMPONENT_ELEARN_ENROLL = "com.nd.sdp.component.elearn-enroll";
    public static final String COM_ND_SDP_COMPONENT_ELEARNING_APPRAISE = "com.nd.sdp.component.elearning-appraise";

    /**
     * Size bound of mCollectionQueue; shouldPutCollectionQueue refuses new taps once this many
     * requests are pending.
     */
    private static final int CAPACITY = 20;
    /**
     * Request code that onActivityResult matches to forward share authorization results.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;


    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";//报名单元ID
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";//刷新按钮

    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    /**
     * Carries this activity's hashCode, so replies from the enroll component can be matched to
     * this instance in receiveShowBuyBtnEvent.
     */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";//要获取对象的hashCode
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";


    @Override
    protected int getLayoutId() {
        return R.layout.ele_train_activity_intro;
    }

    /**
     * initView must run first, because it builds mViewManager, and onReadyResume only starts
     * loading once that exists. initData then reads the ids from the intent before the entry event
     * is logged with trainId.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initData();
        HashMap<String,String> map = new HashMap<>();
        map.put("trainId",mTrainId);
        BuriedPointUtils.buryPoint(this,"edu_apptra_trahomepage_entering_load",null,map,null,null);

        TrainAnalysisUtil.ele2Train(this);

    }

    /**
     * 授权回调
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only share authorization results are handled. They are repackaged with the request code,
        // result code and data and raised as an app event; other request codes pass through
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SHARE_WEIBO_REQUEST_CODE) {
            MapScriptable map = new MapScriptable();
            map.put("share_request_code", requestCode);
            map.put("share_result_code", resultCode);
            map.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", map);
        }
    }


    /**
     * 创建其他View依赖的数据
     */
    private void initData() {
        // mBundle is the argument bundle shared by the intro, catalog and exam tabs, so train_id
        // must be in it before initTabFragment builds them.
        mBundle = new Bundle();
        mTrainCourseList = new ArrayList<>();
        mBundle = new Bundle();
        mTrainId = getIntent().getStringExtra("train_id");
        mTrainTitle = getIntent().getStringExtra("train_title");
        mBundle.putString("train_id", mTrainId);
    }

    /**
     * Each resume reloads the page through requestActionRule. The null check skips this until
     * initView has created the state view manager.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (this.mViewManager != null) {
            requestActionRule();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the composite unsubscribes the intro load and the favorite consumer; the other
        // subscriptions in this class are not added to it.
        super.onDestroy();
        BuriedPointUtils.buryPoint(this,"edu_apptra_trahomepage_outpage_anyway",null,null,null,null);

        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 加载培训信息
     */
    private void requestData() {
        // Always fetches the intro from the network, and passing true makes getTrainInfoItem fetch
        // progress from the network too.
        getTrainInfoItem(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    /**
     * 获取培训基本信息
     * @param isNetwork 进度是否从网络获取
     */
    private void getTrainInfoItem(Observable<TrainInfoIntro> ob, final boolean isNetwork) {
        // Stores the intro and fills the header, then builds the tabs and continues the chain.
        // Logged-in users get progress, from the network or a local query as isNetwork says;
        // anonymous users go straight to populateView. A failed load shows the retry state, and a
        // null intro ends the chain without touching the state view.
        Subscription subscription = ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                    @Override
                    public void call(TrainInfoIntro trainInfoIntro) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoItem success");

                        mTrainInfoIntro = trainInfoIntro;
                        if (trainInfoIntro != null) {

                            // A title passed in the intent wins; the intro's title only fills it
                            // when none was passed, and feedback later uses it.
                            if (mTrainTitle == null) {
                                mTrainTitle = mTrainInfoIntro.getTitle();
                            }
                            SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                            if (sourceInfo != null) {
                                // Seeds the confirmed favorite state that the collection consumer
                                // compares each request against.
                                mLastIsFav = sourceInfo.isfav();
                            }

                            if (!StringUtils.isEmpty(trainInfoIntro.getCoverUrl())) {
                                Glide.with(EleTrainCertificationTrainIntroActivity.this)
                                        .load(FixedEbpUrl.from(trainInfoIntro.getCoverUrl()))
                                        .placeholder(R.drawable.ele_etc_default_2)
                                        .into(mIvTrainIntroLogo);

                            }
                            mCollapsingToolbarLayout.setTitle(mTrainInfoIntro.getTitle());

                            // Pass status -1 shows the failed badge and 1 shows the passed badge;
                            // any other value hides the badge row.
                            switch (trainInfoIntro.getPassStatus()) {
                                case -1:
                                    mLlPassLayout.setVisibility(View.VISIBLE);
                                    mIvTrainPassStatus.setImageResource(R.drawable.ele_etc_pass_status_lose);
                                    mTvPassStatus.setText(R.string.ele_etc_not_pass_tip);
                                    break;
                                case 1:
                                    mLlPassLayout.setVisibility(View.VISIBLE);
                                    mIvTrainPassStatus.setImageResource(R.drawable.ele_etc_pass_status_win);
                                    mTvPassStatus.setText(R.string.ele_etc_pass_tip);
                                    break;
                                default:
                                    mLlPassLayout.setVisibility(View.GONE);
                                    break;
                            }
                            if (mIntroFragment != null) {
                                mIntroFragment.setTrainInfoIntro(trainInfoIntro);
                            }

                            // These values are copied into the per-training preferences for other
                            // screens to read; the editor is created on first use.
                            checkSpEditor();
                            editor.putString("STUDY_START_TIME", mTrainInfoIntro.getStudyStartTime()).commit();

                            editor.putString("train_title", mTrainInfoIntro.getTitle()).commit();
                            editor.putFloat("demand_option_hour",(float) mTrainInfoIntro.getDemandOptionHour()).commit();
                            editor.putString("select_course_caption",mTrainInfoIntro.getSelectCourseCaption()).commit();
                            editor.putInt("user_train_study_status",mTrainInfoIntro.getTrainStatus()).commit();
                            editor.putInt("user_train_regist_type",mTrainInfoIntro.getRegistType()).commit();
                            editor.putBoolean("user_train_is_accessed",mTrainInfoIntro.getIsAccessed()).commit();
                            editor.putInt("unlock_criteria",mTrainInfoIntro.getUnlockCriteria()).commit();

                            // A disabled training only gets a message, and the tabs and the rest
                            // of the chain still load.
                            if (!trainInfoIntro.isEnabled()) {
                                showMessage(getString(R.string.ele_etc_train_offline));
                            }
                            //初始化TabFragment
                            initTabFragment();
                            if (UcManagerUtil.isUserLogin()) {
                                if (isNetwork) {
                                    getTrainInfoProgress(TrainProgressStore.get(mTrainId).network(mTrainId));
                                }else {
                                    getTrainInfoProgress(TrainProgressStore.get(mTrainId).query());
                                }
                            } else {
                                populateView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoItem failed " + throwable.getMessage());
                        throwable.printStackTrace();
                        mViewManager.showLoadFail();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 初始化TabFragment
     */
    private void initTabFragment() {
        // Builds the tab list from the intro's view config in the order intro, catalog, exam,
        // certificate, barrier, each added only when enabled. It runs after every intro load,
        // reusing the adapter by replacing its data, then rebuilding all tab views and rebinding
        // the fragments it finds by title.
        mViewManager.showContent();

        ArrayList<TrainTabItem> items = new ArrayList<>();
        // The intro, catalog and exam tabs share mBundle; the certificate and barrier tabs build
        // their own bundles.
        items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_intro_sub, EleEtcTrainIntroSubFragment.class, mBundle));
        if (mTrainInfoIntro != null && BizViewUtil.courseEnabled(mTrainInfoIntro.getBizViewConfig())) {
            items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_course_catalog, EleEtcTrainIntroCourseCatalogFragment.class, mBundle));
        }

        //是否显示考试
        if (mTrainInfoIntro != null && BizViewUtil.examEnabled(mTrainInfoIntro.getBizViewConfig())) {
            items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_exam_list, EleEtcTrainExamListFragment.class, mBundle));
        }

        if (mTrainInfoIntro != null && BizViewUtil.certEnabled(mTrainInfoIntro.getBizViewConfig())) {
            TrainTabItem ctfItem = buildCertificateTabItem();
            if (ctfItem != null) {
                items.add(ctfItem);
            }
        }

        // The barrier tab needs both the view config flag and the installed component. Its
        // fragment class comes back from a synchronous event and gets its own bundle with
        // barrier_list_type 1.
        if (mTrainInfoIntro != null && BizViewUtil.levelGameEnabled(mTrainInfoIntro.getBizViewConfig())
                && AppFactory.instance().componentExist("com.nd.sdp.component.elearning-barrier")) {
            MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(this, "ele_bar_request_class", null);
            if (mapScriptables != null && mapScriptables[0].get("CLASS_NAME") != null) {
                Bundle bundle = new Bundle();
                bundle.putString("train_id", mTrainId);
                bundle.putInt("barrier_list_type", 1);
                items.add(new TrainTabItem(R.string.ele_etc_train_intro_tab_barrier, (Class<? extends Fragment>) mapScriptables[0].get("CLASS_NAME"), bundle));
            }
        }

        // In right-to-left layouts the list is reversed so the intro tab sits rightmost. The end
        // of this method then selects the last page, which is the intro.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            Collections.reverse(items);
        }

        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new EleEtcTrainIntroViewPagerAdapter(this, getSupportFragmentManager(), mViewPager, items);
            mViewPager.setAdapter(mViewPagerAdapter);
        } else {
            mViewPagerAdapter.setData(items);
        }

        mTabLine.setVisibility(View.VISIBLE);
        // With a single tab the indicator is hidden, and below the title gets a fixed color
        // instead of the selected/unselected selector.
        if (items.size() == 1) {
            mTabLayout.setSelectedTabIndicatorHeight(0);
        } else {
            mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.ele_etc_selected_tab_indicator_height));
        }
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
            // setupWithViewPager fills tabs from the adapter; they are removed and rebuilt here so
            // that each one gets the custom tab view.
            mTabLayout.removeAllTabs();
            for (int i = 0; i < items.size(); i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                View tabView = mViewPagerAdapter.getTabView(i);
                tab.setCustomView(tabView);
                TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_tab_name);
                if (items.size() == 1) {
                    tvTitle.setTextColor(getResources().getColor(R.color.navigation_title_second_color));
                } else {
                    tvTitle.setTextColor(getResources().getColorStateList(R.color.ele_etc_tab_color_selector));
                }
                tvTitle.setText(mViewPagerAdapter.getPageTitle(i));

                // The exam tab title shows the exam count. For example 5 gives the count string
                // with 5, 150 is capped as 99+, and 0 leaves the plain title.
                if (mViewPagerAdapter.getPageTitle(i).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                    int examCount = BizViewUtil.getExamCount(mTrainInfoIntro.getBizViewConfig());
                    if (examCount > 0 && examCount <= 99) {
                        tvTitle.setText(getString(R.string.ele_etc_exam_count, String.valueOf(examCount)));
                    } else if (examCount > 99) {
                        tvTitle.setText(getString(R.string.ele_etc_exam_count, "99+"));
                    }

                    mIvExamDot = (ImageView) tabView.findViewById(R.id.iv_exam_dot);
                    checkSp();
                    // The red dot stays until the exam page has been opened once, which sets
                    // has_show_exam_count in onPageSelected.
                    if (!sp.getBoolean("has_show_exam_count", false)) {
                        mIvExamDot.setVisibility(View.VISIBLE);
                    } else {
                        mIvExamDot.setVisibility(View.GONE);
                    }
                }
                // Passing the selection flag keeps the tab strip in step with the pager's current
                // page after a rebuild.
                mTabLayout.addTab(tab, i == mViewPager.getCurrentItem());
            }

        }
        TabUtil.setTabModeByCount(this, mTabLayout);

        Fragment fragment;

        // Fragments are looked up by title resource. A disabled tab yields null, and in that case
        // the field keeps its previous reference.
        fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_intro_sub);
        if (fragment != null && fragment instanceof EleEtcTrainIntroSubFragment) {
            mIntroFragment = (EleEtcTrainIntroSubFragment) fragment;
        }

        fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_course_catalog);
        if (fragment != null && fragment instanceof EleEtcTrainIntroCourseCatalogFragment) {
            mCourseCatalogFragment = (EleEtcTrainIntroCourseCatalogFragment) fragment;
        }

        fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_exam_list);
        if (fragment != null && fragment instanceof EleEtcTrainExamListFragment) {
            mCourseExamFragment = (EleEtcTrainExamListFragment) fragment;
        }

        // Pushes already loaded data into the fragments just bound. mTrainCourseList may still be
        // the empty list from initData if loadCourses has not returned yet.
        if (mIntroFragment != null && mTrainInfoIntro != null) {
            mIntroFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        if (mCourseExamFragment != null && mTrainInfoIntro != null) {
            mCourseExamFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        if (mCourseCatalogFragment != null && mTrainCourseList != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            if (mViewPager.getAdapter().getCount() != 0) {
                mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
            }
        }

    }

    /**
     * Asks the certificate component, through a synchronous event, for its fragment class name and
     * wraps it in a tab whose object_id is the train id. It returns null, so no tab is added, when
     * the event returns nothing, has no name, or names a class that Class.forName cannot find.
     */
    @SuppressWarnings("unchecked")
    private TrainTabItem buildCertificateTabItem() {
        TrainTabItem item = null;
        Bundle bundle = new Bundle();
        bundle.putString("object_id", mTrainId);

        MapScriptable[] classScrip = AppFactory.instance().triggerEventSync(this, "EVENT_REQUEST_NEW_CTF_CLASS", null);
        if (classScrip != null && classScrip[0].get("CLASS_NAME") != null) {
            try {
                Class<Fragment> fragmentClass = (Class<Fragment>) Class.forName((String) classScrip[0].get("CLASS_NAME"));
                item = new TrainTabItem(R.string.ele_etc_trin_intro_table_certificate, fragmentClass, bundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * 获取所选课程列表
     */
    private void getSelectedCourses() {
        // Stores the selected courses on the intro and then runs populateView. A failure is
        // swallowed, so populateView is not reached from this path.
        getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        mTrainInfoIntro.setSelectedCourses(trainCourses);
                        populateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 获取模块设置
     */
    private void getModuleSettings(int projectId) {
        // Module settings decide the share entry in the header menu and the collection item in the
        // bottom menu; both menus are rebuilt when settings arrive. A null result or an error
        // leaves both menus as they were.
        getDataLayer().getmTrainCertificationService().getModuleSettings(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        if (moduleSettings != null) {
                            mModuleSettings = moduleSettings;
                            if (mIntroFragment != null) {
                                mIntroFragment.setModuleSettings(moduleSettings);
                            }
                            initHeaderMenuPopWindow(moduleSettings);
                            populateOtherMenuView(moduleSettings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getModuleSetting fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Requires mTrainInfoIntro. Settings load asynchronously while the button state is set right
     * away, so the header menu is built first with whatever settings are held and again when they
     * arrive.
     */
    private void populateView() {
        getModuleSettings(mTrainInfoIntro.getProjectId());
        showButtonState();
    }

    /**
     * Puts either the enroll component's whole-enroll button or the status button fragment in the
     * bottom bar, then sets that button's text and enabled flag from trainStatus. saveState first
     * recomputes the enroll and comment flags, and the course list is pushed to the catalog at the
     * end.
     */
    private void showButtonState() {

        String content = null;
        boolean isEnable = false;

        mRlFloating.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.VISIBLE);
        saveState();
        int trainStatus = mTrainInfoIntro.getTrainStatus();
        int registType = mTrainInfoIntro.getRegistType();
        Boolean isAccessed = mTrainInfoIntro.getIsAccessed();
        checkSpEditor();
        editor.putBoolean("IS_NEED_CHOOSE_COURSE", false).commit();
        editor.putInt("user_train_study_status",trainStatus).commit();
        FragmentManager fm = getSupportFragmentManager();
        //整体报名按钮根据报名条件配置来显示
        if (TrainEnrollUtil.isShowEnrollContainer(isAccessed,registType,trainStatus)){
            // Inside the enroll container both standard buttons hide. The enroll fragment is added
            // only once; after that it is just asked to refresh through an event carrying this
            // activity's hash code.
            mBottomBar.hideRightBtnView();
            mBottomBar.hideLeftBtnView();
            if (mBottomBar.getEnrollViewChildCount() == 0) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                mBottomBar.addEnrollBtnView(fragmentTransaction, TrainEnrollUtil.getEnrollNewWholeBtn(getApplicationContext(),mTrainId,hashCode()));
            } else {
                refreshEnrollBtn();
                mBottomBar.showEnrollBtnView();
            }
        }else {
            //其他状态，顶部菜单项更新一下
            mIsShowCart = false;
            // mIsShowCart was just reset, so the header menu is rebuilt without the cart item
            // until the enroll component reports otherwise.
            initHeaderMenuPopWindow(mModuleSettings);
            mBottomBar.hideLeftBtnView();
            mBottomBar.hideEnrollBtnView();
            Fragment rightFragment = mBottomBar.getRightFragment();
            // The right slot is replaced when it is empty or holds another fragment type, so the
            // casts below always see an EleTrainStatusBtnFragment.
            if (rightFragment == null || rightFragment.getClass() != EleTrainStatusBtnFragment.class){
                rightFragment = new EleTrainStatusBtnFragment();
                ((EleTrainStatusBtnFragment) rightFragment).setOnClickListener(this);
                FragmentTransaction transaction = fm.beginTransaction();
                mBottomBar.addRightBtnView(transaction, rightFragment);
            }
            if (UcManagerUtil.isUserLogin()) {
                switch (trainStatus) {
                    case 1001://未开始学习
                    case 1002://学习中
                    case 1003://未完成
                        // For the three study states, a null last-studied course name hides the
                        // button. content then stays null, so the check at the end keeps it
                        // hidden.
                        if (mTrainProgress.getLastStudyCourseName() == null) {
                            mBottomBar.hideRightBtnView();
                        } else {
                            mBottomBar.showRightBtnView();
                            switch (trainStatus) {
                                case 1001://未开始学习
                                    content = getString(R.string.ele_etc_str_train_start_btn);
                                    break;
                                case 1002://学习中
                                case 1003://未完成
                                    content = getString(R.string.ele_etc_str_train_start_btn_continue);
                                    break;
                            }
                            isEnable = true;
                        }
                        break;
                    case 1010://报名待审核
                        content = getString(R.string.ele_etc_start_enroll_check_pending);
                        isEnable = false;
                        break;
                    case 1020://重新报名
                        StringBuilder descBuilder = new StringBuilder();
                        descBuilder.append(getString(R.string.ele_etc_start_re_enroll));
                        // Remaining places are shown only when the limit is positive, and they
                        // never drop below zero. For example, a limit of 50 with 48 registered
                        // gives 2, and with 53 registered gives 0.
                        if (mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int num = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if (num < 0) {
                                num = 0;
                            }
                            descBuilder.append(" ").append("(").append(String.format(getString(R.string.ele_etc_train_remain_regist_num), String.valueOf(num))).append(")");
                        }
                        content = descBuilder.toString();
                        isEnable = true;
                        break;
                    case 1030://未报名
                        descBuilder = new StringBuilder();
                        descBuilder.append(getString(R.string.ele_etc_start_enroll_right_now));
                        if (mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int num = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if (num < 0) {
                                num = 0;
                            }
                            descBuilder.append(" ").append("(").append(String.format(getString(R.string.ele_etc_train_remain_regist_num), String.valueOf(num))).append(")");
                        }
                        content = descBuilder.toString();
                        isEnable = true;
                        break;
                    case 1100://需要线下注册   即不可报名
                        content = getString(R.string.ele_etc_training_require_offline_register);
                        isEnable = false;
                        break;
                    case 1200://学习结束
                        content = getString(R.string.ele_etc_train_study_finished);
                        isEnable = false;
                        break;
                    case 1300://学习时间前
                        descBuilder = new StringBuilder();
                        // The text starts with a space, then the study start date as yyyy-MM-dd,
                        // then the start-study text.
                        descBuilder.append(" ").append(TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getStudyStartTime()),"yyyy-MM-dd")).append(getString(R.string.ele_etc_start_study));
                        content = descBuilder.toString();
                        isEnable = false;
                        break;
                    case 1400://报名结束
                        content = getString(R.string.ele_etc_start_enroll_has_finished);
                        isEnable = false;
                        break;
                    case 1500://报名前
                        descBuilder = new StringBuilder();
                        descBuilder.append(getString(R.string.ele_etc_training_wait_to_open_sign_up)).append(" ").append("(").append(TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getRegistStartTime()),"yyyy-MM-dd")).append(")");
                        content = descBuilder.toString();
                        isEnable = false;
                        break;
                    case 1600://名额不足
                        content = getString(R.string.ele_etc_train_without_seats);
                        isEnable = false;
                        break;
                    case 1700://未解锁
                        content = getString(R.string.ele_etc_train_unlock_train);
                        isEnable = true;
                        break;
                    case 1800://选课状态
                        // Also records in the preferences whether courses must be picked, based on
                        // the demanded option hours.
                        showChooseStatus();
                        content = getString(R.string.ele_etc_pick_first);
                        isEnable = true;
                        break;
                }
            } else {
                // Logged-out users always get an enabled login prompt, and onBtnClick then shows
                // the login dialog.
                content = getString(R.string.ele_etc_train_login_please);
                isEnable = true;
            }
            // Any status not listed above leaves content null, which hides the button.
            if (TextUtils.isEmpty(content)) {
                mBottomBar.hideRightBtnView();
            } else {
                mBottomBar.showRightBtnView();
                ((EleTrainStatusBtnFragment) rightFragment).setContent(content);
                ((EleTrainStatusBtnFragment) rightFragment).setEnabled(isEnable);
            }
        }
        notifyCourseList();
    }


    //接收是否显示购物车事件
    @ReceiveEvents(name = "ele.train.EVENT_SHOW_CART_MENU")
    private void receiveShowBuyBtnEvent(MapScriptable mapScriptable) {
        // The event is sticky and shared, so only the copy tagged with this activity's hash code
        // is consumed. The sticky copy is then cleared and the header menu is rebuilt with or
        // without the cart entry.
        int key_elenroll_target_hashcode = (int) mapScriptable.get(KEY_ELENROLL_TARGET_HASHCODE);
        if (hashCode() == key_elenroll_target_hashcode) {
            EventBus.clearStickyEvents("ele.train.EVENT_SHOW_CART_MENU");
            mIsShowCart = (boolean) mapScriptable.get("KEY_ELENROLL_IS_SHOW_BUY_BTN");
            initHeaderMenuPopWindow(mModuleSettings);
        }
    }

    /**
     * Because && binds tighter than ||, is_train_enroll is true only when three things hold: the
     * training is unlocked (no criteria, or unlock status 1), progress exists, and registration
     * status is 2. That case also moves to the catalog tab and posts CHECK_PASSED.
     */
    private void saveState() {
        checkSpEditor();
        //报名状态
        if (mTrainInfoIntro.getUnlockCriteria() != 0&&(mUnlockInfo == null||mUnlockInfo.getUnlockStatus() != 1)||mTrainProgress== null||mTrainProgress.getRegistStatus()!=2){
            editor.putBoolean("is_train_enroll",false).commit();
        }else {
            editor.putBoolean("is_train_enroll",true).commit();
            selectCatalogTab();
            EventBus.postEvent("CHECK_PASSED");
        }
        //是否可以评论
        if (mTrainInfoIntro.getUnlockCriteria() != 0&&(mUnlockInfo == null||mUnlockInfo.getUnlockStatus() != 1)||mTrainInfoIntro.getRegistType()!=0&&(mTrainProgress== null||mTrainProgress.getRegistStatus()!=2)||!UcManagerUtil.isUserLogin()){
            // Commenting uses the same unlock test, accepts open registration (regist type 0) in
            // place of status 2, and needs a logged-in user. onItemClick hands this flag to the
            // evaluation screen.
            editor.putBoolean("user_can_comment",false).commit();
        }else {
            editor.putBoolean("user_can_comment",true).commit();
        }

        //报名开始时间
        editor.putLong("ENROLL_START_TIME",DateUtil.formatLong(mTrainInfoIntro.getRegistStartTime())).commit();
    }


    /**
     * 默认选中课程目录页
     */
    private void selectCatalogTab() {
        // Switches to the catalog tab at most once per activity. If no tab is found at the
        // returned position, the flag stays false so a later saveState can try again.
        if (!isAutoSelect) {
            TabLayout.Tab catTab = mTabLayout.getTabAt(mViewPagerAdapter.getFragmentPosition(R.string.ele_etc_trin_intro_table_title_course_catalog));
            if (catTab != null) {
                catTab.select();
                isAutoSelect = true;
            }
        }
    }

    /**
     * 选课状态
     */
    private void showChooseStatus() {
        // Any positive demanded option hours, for example 2.5, mark course picking as needed, and
        // zero clears the mark.
        checkSpEditor();
        if (mTrainInfoIntro.getDemandOptionHour() > 0) {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE",true).commit();
        }else {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE",false).commit();
        }
    }

    /**
     * 获取培训进度
     */
    private void getTrainInfoProgress(Observable<TrainProgress> ob) {
        // Stores the progress and branches on the unlock rule. With no criteria it goes straight
        // to selected courses or populateView; otherwise getUnlockState continues the chain, and
        // criteria 2 or 3 also load the prerequisite trainings. A null progress ends the chain, so
        // the button state is not refreshed.
        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainProgress>() {
                    @Override
                    public void call(TrainProgress trainprogress) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress success");
                        mTrainProgress = trainprogress;
                        if (trainprogress != null) {
                            if (mTrainInfoIntro.getUnlockCriteria() == 0) {
                                if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                    getSelectedCourses();
                                } else {
                                    populateView();
                                }
                            } else {
                                getUnlockState();
                                if (mTrainInfoIntro.getUnlockCriteria() == 3|| mTrainInfoIntro.getUnlockCriteria() == 2) {
                                    getPreTrains();
                                }
                            }
                            // Finished hours are cached for other screens in every unlock branch,
                            // before any of the asynchronous follow-ups return.
                            checkSpEditor();
                            editor.putFloat("finish_option_hour",(float) trainprogress.getFinishOptionHour()).commit();
                            editor.putFloat("finish_require_hour",(float) trainprogress.getFinishRequireHour()).commit();

                            if (mIntroFragment != null) {
                                mIntroFragment.setTrainProgress(trainprogress,mTrainInfoIntro);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Prerequisite trainings go to the catalog fragment and feed the unlock tip dialogs; a null
     * list keeps the previous value.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> preTrainInfos) {
                        if (preTrainInfos != null) {
                            mPreTrainInfos = preTrainInfos;
                            if (mCourseCatalogFragment != null) {
                                mCourseCatalogFragment.setPreTrainInfos(mPreTrainInfos);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Only a non-null unlock result continues to getSelectedCourses or populateView; a null result
     * or an error ends the chain and the button stays as it was.
     */
    private void getUnlockState() {
        TrianUnlockInfoStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainUnlockInfo>() {
                    @Override
                    public void call(TrainUnlockInfo unlockInfo) {
                        if (unlockInfo != null) {
                            mUnlockInfo = unlockInfo;
                            if (mCourseCatalogFragment != null) {
                                mCourseCatalogFragment.setUnlockInfo(mUnlockInfo);
                            }
                            if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                getSelectedCourses();
                            } else {
                                populateView();
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainUnlockInfo fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * 加载布局
     */
    private void initView() {
        // Looks up every view and sizes the state area, then shows the loading state. Data loading
        // starts later from onReadyResume.
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mPopupMenuMaskView = findViewById(R.id.v_ele_etc_train_popup_menu_mask);
        mPosterRelativeLayout = (RelativeLayout) findView(R.id.ele_train_poster_rl);
        mIvTrainIntroLogo = (ImageView) findView(R.id.ele_etc_train_intro_logo);
        mLlPassLayout = (LinearLayout) findView(R.id.ll_pass_layout);
        mIvTrainPassStatus = (ImageView) findView(R.id.iv_pass_status);
        mTvPassStatus = (TextView)findView(R.id.tv_pass_status);

        // Resizes the poster area before its height is read further down for the state view.
        pictureAdaptiveUtil = new PictureAdaptiveUtil(this);
        pictureAdaptiveUtil.resizeView(mPosterRelativeLayout);

        mShHeader = (SimpleHeader) findView(R.id.sh_header);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewCall(R.id.ctl_train_intro);
        mViewPager = (LazyViewPager) findView(R.id.vp_ele_etc_train_intro);
        mTabLayout = (TabLayout) findView(R.id.tbl_ele_etc_train);
        mTabLine = (View) findView(R.id.tab_line);
        mRlFloating = (RelativeLayout) findView(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) findViewById(R.id.tv_job_list_start);
        mRlFloating.setVisibility(View.GONE);
        mainLayout = (FrameLayout) findView(R.id.ele_etc_fl_train_main);

        //设置高度
        FrameLayout flStateView = (FrameLayout) findViewById(R.id.fl_state_view);
        // The state view fills the screen below the poster and a 44dp bar. For example, a 1920 px
        // screen with a 600 px poster at density 3 gives 1920 - 600 - 132 = 1188 px.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = mPosterRelativeLayout.getLayoutParams();
        ViewGroup.LayoutParams params = flStateView.getLayoutParams();
        params.height =
                dm.heightPixels - layoutParams.height - DimensUtils.dip2px(getBaseContext(), 44.0F);

        flStateView.setLayoutParams(params);

        // Retry reruns requestActionRule. After the first call this uses the local passing rule,
        // so a retry goes straight to reloading data.
        mViewManager = StateViewManager.in(flStateView).showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mViewManager.showLoading();
                        requestActionRule();
                    }
                }).build();
        mViewManager.showLoading();

        mBottomBar = (BottomBar) findView(R.id.bottom_bar);
        mBottomBar.setOnMenuItemClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Opening the exam page hides its dot and records that, so later tab builds keep
                // it hidden. Opening the intro and catalog pages logs click events.
                if (mViewPagerAdapter != null) {
                    if (mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list)) && mIvExamDot.getVisibility() == View.VISIBLE) {
                        mIvExamDot.setVisibility(View.GONE);
                        checkSpEditor();
                        editor.putBoolean("has_show_exam_count",true).commit();
                    }
                    if (mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_intro_sub))){
                        BuriedPointUtils.buryPoint(EleTrainCertificationTrainIntroActivity.this,"edu_apptra_trahomepage_introduce_click",null,null,null,null);
                    }if (mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_course_catalog))){
                        BuriedPointUtils.buryPoint(EleTrainCertificationTrainIntroActivity.this,"edu_apptra_trahomepage_course_click",null,null,null,null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupHeader();
    }

    /**
     * 配置头部
     */
    private void setupHeader() {

        if (mShHeader != null) {
            mShHeader.setBackgroundColor(getResources().getColor(R.color.ele_etc_color_10));
            mShHeader.bindBackAction(this, R.drawable.ele_etc_ic_back_selector);
            mShHeader.setCenterText(R.string.ele_etc_activity_train_intro_title);
            mShHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_etc_color_1));
        }
    }

    /**
     * 填充底部菜单
     */
    private void populateOtherMenuView(ModuleSettings settings) {

        // Builds the bottom items: collection when the component exists and settings allow it,
        // then evaluation, then rank. The list is set synchronously at the end. When the rank link
        // is not yet known, it is resolved asynchronously and the rank item is then appended
        // straight to the bottom bar.
        mBottomBarMenuItems = new ArrayList<>(3);

        // The collection icon and label follow the favorite flag currently held on the intro's
        // source info.
        if (ComponentHelper.isCollectionComponentExist() && settings.isTypeStatusOpen("collection")) {
            if (mTrainInfoIntro.getSourceInfo() != null && mTrainInfoIntro.getSourceInfo().isfav()) {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_collection_collected, R.string.ele_etc_uncollect, R.id.ele_etc_item_menu_collect));

            } else {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_collection_uncollected, R.string.ele_etc_collect, R.id.ele_etc_item_menu_collect));
            }
        }

        if (BizViewUtil.evaluateEnabled(mTrainInfoIntro.getBizViewConfig())) {
            mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_evaluation, R.string.ele_etc_evaluation, R.id.ele_etc_item_menu_evaluation));
        }

        if (BizViewUtil.rankEnabled(mTrainInfoIntro.getBizViewConfig())) {
            if (!TextUtils.isEmpty(mRankCmp)) {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_rank, R.string.ele_etc_train_intro_tab_rank_board, R.id.ele_etc_item_menu_rank));
            } else {
                // Rank configs are read off the main thread, and the first open train rank with a
                // cmp link becomes mRankCmp. For example, project 12 and training abc replace
                // {project_id} and {class_id} with 12 and abc. Errors are swallowed and no rank
                // item appears.
                Observable.defer(new Func0<Observable<RankConfigs>>() {
                            @Override
                            public Observable<RankConfigs> call() {
                                RankConfigs rankConfigs = ElearningConfigs.getSyncRankConfigs();
                                return Observable.just(rankConfigs);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RankConfigs>() {
                            @Override
                            public void call(RankConfigs rankConfigs) {
                                if (rankConfigs != null) {
                                    List<RankConfigItem> items = rankConfigs.getItems();
                                    if (items != null) {
                                        String trainBaseCmp = getTrainBaseCmp(items);
                                        if (!StringUtils.isEmpty(trainBaseCmp)) {
                                            int projectId = mTrainInfoIntro.getProjectId();
                                            mRankCmp = trainBaseCmp.replace("{project_id}", String.valueOf(projectId));
                                            mRankCmp = mRankCmp.replace("{class_id}", mTrainId);
                                            mBottomBar.addMenuItem(new BottomBarMenuItem(R.drawable.ele_etc_ic_rank, R.string.ele_etc_train_intro_tab_rank_board, R.id.ele_etc_item_menu_rank));

                                        }
                                    }

                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        }

        mBottomBar.setMenuData(mBottomBarMenuItems);
    }

    /**
     * Returns the URL of the first config item of type train that is open and has URL type cmp, or
     * null when none match or the list is empty.
     */
    private String getTrainBaseCmp(List<RankConfigItem> items) {

        for (RankConfigItem rankConfigItem : items) {
            if (rankConfigItem.getType().equals(TRAIN_RANK_TYPE)) {
                int status = rankConfigItem.getStatus();
                if (status == RANK_OPEN) {
                    int urlType = rankConfigItem.getUrlType();
                    if (urlType == URL_TYPE_CMP) {
                        return rankConfigItem.getRankUrl();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 初始化header 更多项
     */
    private void initHeaderMenuPopWindow(ModuleSettings settings) {
        // Rebuilds the header entries from the intro, unlock and progress state, the settings and
        // the cart flag. Each entry carries the type code that onClick switches on: 5 voucher, 4
        // quit, 6 scan, 0 choose course, 1 share, 7 feedback, 8 cart. Requires mTrainInfoIntro;
        // null settings only drop the share entry.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        if (mTrainInfoIntro.isHasEnrollVoucheer()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_voucher, getString(R.string.ele_etc_view_voucher), 5));
        }
        if (mTrainInfoIntro.getIsAccessed()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_quit, getString(R.string.ele_etc_quit_train), 4));
        }
        if (mTrainInfoIntro.isCanScanUserEnrollVoucher()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_scanning, getString(R.string.ele_etc_scanning_qr), 6));
        }
        // Course management needs the same unlock and registration conditions as commenting, plus
        // course selection turned on.
        if ((mTrainInfoIntro.getUnlockCriteria() == 0|| mUnlockInfo != null && mUnlockInfo.getUnlockStatus() == 1)
                && (mTrainInfoIntro.getRegistType() == 0||mTrainProgress!= null && mTrainProgress.getRegistStatus()==2)
                && mTrainInfoIntro.getSelectCourseConfig() == 1) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_choose_course, getString(R.string.ele_etc_choose_course_manage), 0));
        }
        if (settings != null && ComponentHelper.isEleShareComponentExist() && settings.isTypeStatusOpen("share")) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_share, getString(R.string.ele_etc_share), 1));
        }

        if (ComponentHelper.isFeedbackComponentExist()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_feedback, getString(R.string.ele_etc_feedback), 7));
        }
        if (ComponentHelper.isPayComponentExist() && mIsShowCart){
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_ic_cart, getString(R.string.ele_etc_data_cart), 8));
        }

        // With entries, the more button opens the popup and shows a mask, which the dismiss
        // listener hides again; with no entries the right view is cleared.
        if (items.size() > 0) {
            if (mHeaderMenuPopupWindow == null) {
                mHeaderMenuPopupWindow = new EleEtcHeaderMenuPopupWindow(this);
            }
            mHeaderMenuPopupWindow.setOnDismissListener(mPopupMenuDismissListener);
            mHeaderMenuPopupWindow.initPop(items, this, 0);


            mShHeader.bindRightView(R.drawable.ele_etc_ic_more_selector, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeaderMenuPopupWindow.getDataList() != null && mHeaderMenuPopupWindow.getDataList().size() > 0) {
                        mPopupMenuMaskView.setVisibility(View.VISIBLE);
                        mHeaderMenuPopupWindow.showPopupWindow(mShHeader);
                        TrainAnalysisUtil.ele2TrainMore(EleTrainCertificationTrainIntroActivity.this);
                    }
                }
            });
        } else {
            mShHeader.bindRightView(0, null, null);
        }
    }

    /**
     * 查看报名凭证
     */
    private void viewVoucher() {
        // Opens the enroll component's voucher page for this training and the current user, and
        // does nothing when logged out.
        if (UcManagerUtil.isUserLogin()) {

            Map<String, String> map = new HashMap<>();
            map.put("unit_id", mTrainId);
            map.put("user_id", UcManagerUtil.getUserId());
            String cmp = CmpUtils.montageCmpParam("cmp://" + COM_ND_SDP_COMPONENT_ELEARN_ENROLL + "/voucher", map);

            TrainGoPageUtil.goPage(this, cmp);
        }
    }

    /**
     * 核销二维码
     */
    private void scanningQr() {

        // Opens the enroll component's scanning page with only the unit id, and does nothing when
        // logged out.
        if (UcManagerUtil.isUserLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("unit_id", mTrainId);
            String cmp = CmpUtils.montageCmpParam("cmp://" + COM_ND_SDP_COMPONENT_ELEARN_ENROLL + "/scanning", map);
            TrainGoPageUtil.goPage(this, cmp);
        }
    }

    /**
     * 退出学习
     */
    private void quitLearning() {

        // Confirming calls the quit store, and success reloads the page through requestActionRule.
        // A server error whose code contains QUIT_LEARNING gets its own message; any other error
        // shows its raw message.
        if (UcManagerUtil.isUserLogin()) {
            TrainCertificationConfirmDialog tipDialog = TrainCertificationConfirmDialog.newInstance(true, true, true);
            tipDialog.setTitle(getString(R.string.ele_etc_notice));
            tipDialog.setContent(getString(R.string.ele_etc_quit_study_tip));
            tipDialog.setSureStr(getString(R.string.ele_etc_train_confirm));
            tipDialog.setCancelStr(getString(R.string.ele_etc_train_cancle));
            tipDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    TrainQuitStore.get(mTrainId, Long.valueOf(UcManagerUtil.getUserId())).network()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    showMessage(R.string.ele_etc_quit_success);
                                    requestActionRule();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable instanceof InternalServerException) {
                                        String code = ((InternalServerException) throwable).getCode();
                                        if (!TextUtils.isEmpty(code) && code.contains("QUIT_LEARNING")) {
                                            showMessage(R.string.ele_etc_quit_train_failure);
                                            return;
                                        }
                                    }
                                    showMessage(throwable.getMessage());
                                }
                            });
                }

                @Override
                public void onCancle() {
                }
            });
            tipDialog.show(getSupportFragmentManager(), "TipDialog");
        }
    }


    /**
     * 请求平台行为规则接口决定行为
     */
    private void requestActionRule() {
        // Resume, retry and quit all come through here, so only the first call in the activity's
        // life fetches the remote rule.
        if (isFirst) {
            isFirst = false;
            requestActionRule(true);
        } else {
            requestActionRule(false);
        }
    }

    /**
     * Supplies either the remote rule or a local rule with result true, then hands it to
     * resolvePlatformActionRule; a null rule or an error shows the retry state.
     */
    private void requestActionRule(final boolean isNeedRemote) {

        Observable.just(isNeedRemote)
                .flatMap(new Func1<Boolean, Observable<TrainActionRule>>() {
                    @Override
                    public Observable<TrainActionRule> call(Boolean isNeedRemote) {
                        Observable<TrainActionRule> trainActionRuleObservable;
                        if (isNeedRemote) {
                            trainActionRuleObservable = TrainActionRuleStore.get(mTrainId).network();
                        } else {
                            TrainActionRule actionRule = new TrainActionRule();
                            actionRule.setResult(true);
                            trainActionRuleObservable = Observable.just(actionRule);
                        }
                        return trainActionRuleObservable;
                    }
                })
                .compose(this.<TrainActionRule>applyIoSchedulers())
                .subscribe(new Action1<TrainActionRule>() {
                    @Override
                    public void call(TrainActionRule trainActionRule) {
                        if (trainActionRule != null) {
                            resolvePlatformActionRule(trainActionRule);
                        } else {
                            mViewManager.showLoadFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mViewManager.showLoadFail();
                    }
                });
    }

    /**
     * 解析平台行为规则
     *
     * @param trainActionRule 平台行为规则
     */
    private void resolvePlatformActionRule(TrainActionRule trainActionRule) {
        // A passing rule shows the main layout and starts the intro and course loads without
        // either waiting for the other.
        boolean result = trainActionRule.getResult();
        if (result) {
            mainLayout.setVisibility(View.VISIBLE);
            requestData();
            loadCourses();
        } else {
            TrainActionRule.TrainAction action = trainActionRule.getAction();
            if (action != null) {
                String actionCode = action.getCode();
                // redirect opens the rule's cmp link and closes this screen, or shows the retry
                // state when the link is missing; prompt shows the message and closes. Any other
                // code does nothing and the loading view stays.
                switch (actionCode) {
                    case "redirect"://actionCode为redirect时，则跳转
                        TrainActionRule.TrainAction.Params params = action.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            if (cmpLink != null && cmpLink.length() > 0) {
                                TrainGoPageUtil.goPage(this, cmpLink);
                                finish();
                            } else {
                                mViewManager.showLoadFail();
                            }
                        } else {
                            mViewManager.showLoadFail();
                        }
                        break;

                    case "prompt"://actionCode为prompt时,toast返回的message提示
                        showMessage(action.getMessage());
                        finish();
                        break;

                }
            }else {
                mViewManager.showLoadFail();
            }
        }
    }

    /**
     * Passes the whole intro as an extra, so TrainInfoIntro must be serializable or parcelable.
     */
    private void goChooseCoursePage() {
        Intent chooseCourseIntent = new Intent(this, EleTrainChooseCourseActivity.class);
        chooseCourseIntent.putExtra("TRAIN_INFO", mTrainInfoIntro);
        startActivity(chooseCourseIntent);
    }

    /**
     * 更改收藏状态
     */
    private void changeCollectMenuState(boolean hasCollect) {
        // Updates only the first collection item's icon and label, then resets the menu data so
        // the bar redraws. Before the menu is built, nothing changes.
        if (mBottomBarMenuItems != null) {
            for (BottomBarMenuItem item : mBottomBarMenuItems) {
                if (item.getId() == R.id.ele_etc_item_menu_collect) {

                    if (hasCollect) {
                        item.setDrawableId(R.drawable.ele_etc_ic_collection_collected);
                        item.setTextId(R.string.ele_etc_uncollect);
                    } else {
                        item.setDrawableId(R.drawable.ele_etc_ic_collection_uncollected);
                        item.setTextId(R.string.ele_etc_collect);
                    }
                    mBottomBar.setMenuData(mBottomBarMenuItems);
                    break;
                }
            }

        }
    }

    /**
     * 分享
     */
    private void shareTraining() {

        // The web URL is included only when share info exists; the cmp URL always points back to
        // this training.
        MapScriptable map = new MapScriptable();
        map.put("shareTitle", getString(R.string.ele_etc_share_course_content, mTrainInfoIntro.getTitle()));
        map.put("shareImgURL", mTrainInfoIntro.getCoverUrl());
        if (mTrainInfoIntro.getTrainShareInfo() != null) {
            map.put("shareJumpWebURL", mTrainInfoIntro.getTrainShareInfo().getWebUrl());
        }
        map.put("shareJumpCmpURL", TrainLaunchUtil.getTrainComponentUrl(mTrainId));
        AppFactory.instance().triggerEvent(this, "event_ele_social_share_on_menu", map);
        TrainAnalysisUtil.ele2TrainShare(this,getString(R.string.ele_etc_share));
    }

    /**
     * 切换TAB
     *
     * @param event 包含目标标签标题的事件数据
     */
    @ReceiveEvents(name = "EVENT_TRAIN_SWITCH_TAB")
    private void switchTabTo(MapScriptable event) {
        // Lets other screens switch tabs by sending the tab's display title.
        if (event != null && event.get("tabTitle") != null) {
            setCurrentTabItemByTitle((String) event.get("tabTitle"));
        }

    }

    /**
     * 通过传入的标题设置当前Item
     *
     * @param title 标签标题
     */
    private void setCurrentTabItemByTitle(String title) {
        // Compares the title with each tab's resolved title string in adapter order, so it still
        // finds the right page after the RTL reversal; an unknown title changes nothing.
        if (!mViewPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mViewPagerAdapter.getTabItems().size(); i++) {
                if (this.getString(mViewPagerAdapter.getTabItems().get(i).getTitleResId()).equals(title)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Source type 1 opens the business course component with course_id, and any other value opens
     * the standard course component with courseId; both ask to start playback.
     */
    private void goToCourseStudyActivity(String courseId, int courseType) {

        StringBuilder sb;
        if (courseType == 1) {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-businesscourse/").append("course").append("?course_id=").append(courseId).append("&auto_play=true");

        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/").append("ecourse").append("?courseId=").append(courseId).append("&auto_play=true");

        }
        TrainGoPageUtil.goPage(this, sb.toString());
    }

    @ReceiveEvents(name = "COIN_UNLOCK_SECCESS")
    private void unlockSucess() {
        showMessage(getString(R.string.ele_etc_train_unlock_success));
    }

    /**
     * Names the first prerequisite with user status 0 in the tip, or uses the generic text when
     * there is no list. If the list has no such entry, no content is set, and only a got-it label
     * is given.
     */
    private void showPreTrainUnDoneTip() {
        final TrainCertificationConfirmDialog tipDialog = TrainCertificationConfirmDialog.newInstance(false, true, false);
        if (mPreTrainInfos != null) {
            for (UserPreTrainInfo preTrainInfo : mPreTrainInfos) {
                int userTrainStatus = preTrainInfo.getUserTrainStatus();
                if (userTrainStatus == 0) {
                    tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip, preTrainInfo.getPreTainDetail().getTitle()));
                    break;
                }
            }
        } else {
            tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip));

        }
        tipDialog.setSureStr(getString(R.string.ele_etc_got_it));
        tipDialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Content follows the same rule as showPreTrainUnDoneTip. The cancel button is labeled use
     * coupon and its callback opens the coupon page, while confirm only closes the dialog.
     */
    private void showUseCouponTip() {
        final TrainCertificationConfirmDialog tipDialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        if (mPreTrainInfos != null) {

            for (UserPreTrainInfo preTrainInfo : mPreTrainInfos) {
                int userTrainStatus = preTrainInfo.getUserTrainStatus();
                if (userTrainStatus == 0) {
                    tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip, preTrainInfo.getPreTainDetail().getTitle()));
                    break;
                }
            }

        }else {
            tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip));
        }
        tipDialog.setSureStr(getString(R.string.ele_etc_got_it));
        tipDialog.setCancelStr(getString(R.string.ele_etc_use_coupon));
        tipDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancle() {
                useCouponToUnlock();
            }
        });
        tipDialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Picks the mutual frame's coupon page when that frame is initialised, otherwise the coin
     * certificate component; the title is appended as it is.
     */
    private void useCouponToUnlock() {
        StringBuilder sb;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder("cmp://com.nd.hy.elearning/ecoupon/").append("available").append("?object_id=").append(mTrainId).append("&object_type=").append("train").append("&object_name=").append(mTrainInfoIntro.getTitle());

        }else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-coin-certificate/").append("available").append("?object_id=").append(mTrainId).append("&object_type=").append("train").append("&object_name=").append(mTrainInfoIntro.getTitle());
        }
        TrainGoPageUtil.goPage(this, sb.toString());
    }

    /**
     * Handles bottom bar items by view id. Evaluation reads user_can_comment from the same
     * preferences file that checkSp opens and sets it on the evaluation config before opening the
     * screen. Rank only opens once mRankCmp has been resolved.
     */
    @Override
    public void onItemClick(int itemId) {
        if (itemId == R.id.ele_etc_item_menu_collect) {
            collectTrain();
        } else if (itemId == R.id.ele_etc_item_menu_evaluation) {
            BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_evaluation_click", null, null, null, null);
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");
            SharedPreferences cacheSp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
            EleEvaluationConfig.getInstance().setCanUserEvaluate(cacheSp.getBoolean("user_can_comment", false));
            ContainerActivity.start(this, MenuFragmentTag.EvaluationFragment, bundle);

            TrainAnalysisUtil.ele2TrainEvacheck(this);

        } else if (itemId == R.id.ele_etc_item_menu_rank) {
            if (!StringUtils.isEmpty(mRankCmp)) {
                TrainGoPageUtil.goPageWithContext(this, mRankCmp);
                BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_list_click", null, null, null, null);

                TrainAnalysisUtil.ele2TrainTop(this);

            }
        }
    }

    /**
     * Routes the status button by trainStatus, matching the labels set in showButtonState. 1800
     * opens course choice, the study states start or continue study, 1700 follows the unlock
     * criteria, and every other status opens enrollment.
     */
    @Override
    public void onBtnClick() {
        if (!UcManagerUtil.isUserLogin()) {
            TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
        } else {
            int trianStatus = mTrainInfoIntro.getTrainStatus();
            if (trianStatus == 1800) {
                BuriedPointUtils.buryPoint(this,"edu_apptra_couhomepage_entering_load",null,null,null,null);
                goChooseCoursePage();
            } else if (trianStatus == 1001 || trianStatus == 1002 || trianStatus == 1003) {
                if (mTrainProgress != null) {
                    // When registration is open (type 0) and the user has not registered (status
                    // -1), enrollment runs in the background, and the course opens without waiting
                    // for it.
                    if (mTrainInfoIntro.getRegistType() == 0&&  mTrainProgress.getRegistStatus() == -1){
                        autoEnroll();
                    }
                    // Continuing needs study to have started and a last course id. Otherwise the
                    // first course in the user list opens, or a no-course message shows when that
                    // list is empty.
                    if (mTrainInfoIntro.getTrainStatus() != 1001&&!TextUtils.isEmpty(mTrainProgress.getLastStudyCourseId())) {
                        TrainAnalyticsUtil.studyContinue(mTrainId);
                        BuriedPointUtils.buryPoint(this,"edu_apptra_trahomepage_continuelearning_click",null,null,null,null);
                        goToCourseStudyActivity(mTrainProgress.getLastStudyCourseId(), mTrainProgress.getLastStudyCourseIdSource());
                    } else {
                        if (mTrainCourseList == null || mTrainCourseList.size() == 0) {
                            showMessage(getString(R.string.ele_etc_train_no_course));
                        } else {
                            TrainAnalyticsUtil.studyStart(mTrainId);
                            BuriedPointUtils.buryPoint(this,"edu_apptra_trahomepage_learning_click",null,null,null,null);
                            TrainCourse trainCourse = mTrainCourseList.get(0);
                            if (trainCourse != null) {
                                goToCourseStudyActivity(trainCourse.getCourseId(), trainCourse.getSource());
                            }
                        }
                    }
                    TrainAnalysisUtil.ele2TrainRecord(this,mTvGoCoursePick.getText().toString());
                }
            } else if (mTrainInfoIntro.getTrainStatus() == 1700) {
                //未解锁，按解锁条件处理
                if (mTrainInfoIntro.getUnlockCriteria() == 1) {
                    useCouponToUnlock();
                } else if (mTrainInfoIntro.getUnlockCriteria() == 3) {
                    // Criteria 3 shows the prerequisite tip while prerequisites are unfinished and
                    // goes to coupons otherwise; criteria 2 offers both in one dialog, and
                    // criteria 1 goes straight to coupons.
                    if (mUnlockInfo.getPreTrainStatus() == 0) {
                        showPreTrainUnDoneTip();
                    } else {
                        useCouponToUnlock();
                    }
                } else if (mTrainInfoIntro.getUnlockCriteria() == 2) {
                    showUseCouponTip();
                }
                TrainAnalysisUtil.ele2TrainUnlock(this);
            } else {
                onClickEnroll();
            }

        }
    }

    /**
     * Handles header popup entries by the type codes set in initHeaderMenuPopWindow, and always
     * dismisses the popup afterwards.
     */
    @Override
    public void onClick(int type) {
       switch (type) {
            case 1:
                //分享培训
                if (UcManagerUtil.isUserLogin()) {
                    BuriedPointUtils.buryPoint(this,"edu_apptra_trahomepage_share_click",null,null,null,null);
                    shareTraining();
                } else {
                    TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
                }
                break;
            case 2:
                collectTrain();
                break;
            case 4:
                quitLearning();
                break;
            case 6:
                scanningQr();
                break;
            case 5:
                viewVoucher();
                break;
            case 0:
                if (UcManagerUtil.isUserLogin()) {
                    goChooseCoursePage();
                    BuriedPointUtils.buryPoint(this,"edu_apptra_couhomepage_entering_click",null,null,null,null);
                    TrainAnalysisUtil.ele2TrainCoursemgr(this,getString(R.string.ele_etc_choose_course_manage));
                }else {
                    TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
                }

                break;
            case 7:
                CmpHelper.toFeedback(this, mTrainId, mTrainTitle);
                break;

           case 8:
               PayUtil.gotoCartActivity(this);
               break;
       }
       mHeaderMenuPopupWindow.dismiss();
    }


    /**
     * 报名
     */
    private void onClickEnroll() {
        TrainAnalysisUtil.ele2TrainApply(this);
        BuriedPointUtils.buryPoint(this,"edu_apptra_trahomepage_apply_click",null,null,null,null);
        starEnrollActivity(mTrainId);
    }

    /**
     * Uses the mutual frame's base URL when it is initialised, otherwise the enroll component;
     * both set unit_id to the training.
     */
    private void starEnrollActivity(String trainId) {

        StringBuilder sb;
        if (TrainLaunchUtil.isMutualFrameInit()){
            sb = new StringBuilder(TrainLaunchUtil.getComponentUrlBase()).append("enroll").append("?unit_id=").append(trainId);
        }else {
            sb = new StringBuilder("cmp://" + COM_ND_SDP_COMPONENT_ELEARN_ENROLL + "/").append("enroll").append("?unit_id=").append(trainId);
        }

        TrainGoPageUtil.goPage(this, sb.toString());

    }

    /**
     * On success it marks the user as registered and moves the status to 1800 when course
     * selection is on, or 1001 otherwise. It then redraws the button and both menus locally
     * without reloading; failures are swallowed.
     */
    public void autoEnroll(){
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mTrainProgress.setRegistStatus(2);
                        checkSpEditor();
                        editor.putBoolean("is_train_enroll",true).commit();
                        if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                            mTrainInfoIntro.setTrainStatus(1800);
                        }else {
                            mTrainInfoIntro.setTrainStatus(1001);
                        }
                        showButtonState();
                        initHeaderMenuPopWindow(mModuleSettings);
                        populateOtherMenuView(mModuleSettings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Opens the file only once. The user id is read at that moment, so the name stays fixed for
     * the rest of the activity's life.
     */
    private void checkSp() {
        if (sp == null) {
            sp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
        }
    }
    /**
     * Must be called before any use of editor, which is null until the first call.
     */
    private void checkSpEditor() {
        checkSp();
        if (editor == null) {
            editor = sp.edit();
        }
    }
    /**
     * 更新课程列表
     */
    private void loadCourses() {

        // Runs in parallel with the intro load. The result replaces mTrainCourseList and reaches
        // the catalog fragment if it is already bound; otherwise initTabFragment hands it over
        // later.
        getDataLayer().getmTrainCertificationService().getTrainUserCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        mTrainCourseList = trainCourseList;
                        notifyCourseList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getUserCourses fail " + throwable.getMessage());
                    }
                });
    }

    private void notifyCourseList() {
        if (mCourseCatalogFragment != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
    }

    /**
     * Flips the favorite state in the UI at once and queues the state from before the flip for the
     * consumer thread. Example: a favorited training queues true and shows as not favorited.
     * Tapping again before the consumer takes it clears the queue and queues false, and the
     * consumer drops that request because mLastIsFav is still true. Nothing is sent and the UI is
     * favorited again.
     */
    private void collectTrain() {

        if (!UcManagerUtil.isUserLogin()) {
            TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
        } else {
            if (mTrainInfoIntro != null) {
                SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                if (sourceInfo != null) {
                    boolean isFav = sourceInfo.isfav();
                    if (isFav) {
                        try {
                            if (shouldPutCollectionQueue()) {
                                mCollectionQueue.clear();
                                mCollectionQueue.put(isFav);
                                changeCollectMenuState(false);
                                sourceInfo.setIsfav(false);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (shouldPutCollectionQueue()) {
                                mCollectionQueue.clear();
                                mCollectionQueue.put(isFav);
                                changeCollectMenuState(true);
                                sourceInfo.setIsfav(true);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called on every tap; it does nothing while a consumer is already running.
                    startCollectionConsumer();
                }
            }
        }
    }

    /**
     * Refuses with a too-frequent message once the queue holds CAPACITY entries.
     */
    private boolean shouldPutCollectionQueue() {
        boolean should = true;
        if (mCollectionQueue.size() < CAPACITY) {
            should = true;
        } else {
            showMessage(getResources().getString(R.string.ele_etc_operate_too_frequent));
            should = false;
        }
        return should;
    }

    /**
     * 在后台线程中依次消费收藏队列，同步收藏/取消收藏结果
     */
    private void startCollectionConsumer() {

        // Starts a single long-lived stream whose producer runs the queue loop below; results come
        // back to the main thread for messages and rollback.
        if (!mIsStart) {
            mIsStart = true;
            Subscription subscription = Observable.create(new Observable.OnSubscribe<CollectionResult>() {
                        @Override
                        public void call(Subscriber<? super CollectionResult> subscriber) {
                            // Consumer loop for favourite toggles. It runs until unsubscribed on
                            // its own thread created by Schedulers.newThread(), blocking in take()
                            // until collectTrain() queues a request, so it must never run on the
                            // main thread.
                            while (!subscriber.isUnsubscribed()) {
                                Boolean isFav = null;
                                try {
                                    // If the wait is interrupted, isFav stays null and the loop
                                    // waits again unless it has been unsubscribed.
                                    isFav = mCollectionQueue.take();
                                } catch (InterruptedException e) {
                                    Log.d(TAG, e.toString());
                                }
                                // Drops a request whose starting state no longer matches the
                                // confirmed state, because a newer tap has reversed it.
                                if (isFav == null || mLastIsFav != isFav) {
                                    continue;
                                }

                                boolean isNetworkAvailable = NetUtil.isNetworkAvailable(AppContextUtil.getContext());
                                if (isNetworkAvailable) {
                                    try {
                                        // A queued true means the training was a favorite, so this
                                        // branch removes it by its fav id.
                                        if (isFav) {
                                            ResultEntry resultEntry = new ResultEntry();
                                            SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                                            MapScriptable favIdMap = new MapScriptable();
                                            favIdMap.put("fav_id", sourceInfo.getFavId());
                                            MapScriptable[] collectionResult = AppFactory.instance().getIApfEvent().triggerEventSync(EleTrainCertificationTrainIntroActivity.this, "ele_collection_delete_event_sync", favIdMap);
                                            if (collectionResult != null && collectionResult.length != 0) {
                                                MapScriptable ms = collectionResult[0];
                                                resultEntry.setCollectionId((Long) ms.get("fav_id"));
                                                resultEntry.setMessage((String) ms.get("error"));
                                                resultEntry.setSuccess((Boolean) ms.get("result"));
                                            }

                                            // Only success changes the confirmed state; a failure
                                            // still goes to the main thread so the UI can be
                                            // rolled back.
                                            if (resultEntry != null && resultEntry.isSuccess()) {
                                                mLastIsFav = false;
                                            }

                                            subscriber.onNext(new CollectionResult(resultEntry, isFav));
                                        } else {

                                            // The saved entry links back to this training through
                                            // its cmp URL, with a source id built from the train
                                            // id; a fixed image URL is used when there is no
                                            // cover.
                                            TrainAnalysisUtil.ele2TrainCollect(AppContextUtil.getContext(),getString(R.string.ele_etc_collect));
                                            String imgUrl;
                                            if (TextUtils.isEmpty(mTrainInfoIntro.getCoverUrl())) {
                                                imgUrl = "http://images.example/s/p/1/0e3bccf4b3a344fa9eeeb69dbd307021.png";
                                            } else {
                                                imgUrl = mTrainInfoIntro.getCoverUrl();
                                            }

                                            MapScriptable map = new MapScriptable();
                                            map.put("title", mTrainInfoIntro.getTitle());
                                            map.put("icon", UcManagerUtil.getUserAvatar());
                                            map.put("image_url", imgUrl);
                                            map.put("source", "");
                                            map.put("source_id", "eLearning-e-train-" + mTrainId);
                                            map.put("text", mTrainInfoIntro.getDescription());
                                            map.put("content_type", "LINK");
                                            map.put("link", TrainLaunchUtil.getTrainComponentUrl(mTrainId));
                                            TrainShareInfo trainShareInfo = mTrainInfoIntro.getTrainShareInfo();
                                            if (trainShareInfo != null) {
                                                map.put("link_web", trainShareInfo.getWebUrl());
                                            }
                                            MapScriptable[] collectionResult = AppFactory.instance().getIApfEvent().triggerEventSync(EleTrainCertificationTrainIntroActivity.this, "ele_collection_save_event_sync", map);

                                            // resultEntry stays a failed entry when the component
                                            // returns nothing. The success check below then leaves
                                            // mLastIsFav and the favId unchanged.
                                            ResultEntry resultEntry = new ResultEntry();
                                            resultEntry.setSuccess(false);
                                            if (collectionResult != null && collectionResult.length != 0) {
                                                MapScriptable ms = collectionResult[0];
                                                resultEntry = new ResultEntry();
                                                resultEntry.setCollectionId((Long) ms.get("fav_id"));
                                                resultEntry.setMessage((String) ms.get("error"));
                                                resultEntry.setSuccess((Boolean) ms.get("result"));
                                            }

                                            if (resultEntry != null && resultEntry.isSuccess()) {
                                                mLastIsFav = true;
                                                // Stores the new fav id so that a later removal can
                                                // refer to it.
                                                mTrainInfoIntro.getSourceInfo().setFavId(resultEntry.getCollectionId());
                                            }

                                            subscriber.onNext(new CollectionResult(resultEntry, isFav));
                                        }
                                    } catch (Exception e) {
                                        // Any exception, like a missing network below, yields a
                                        // failed result, so the main thread restores the state
                                        // from before the tap.
                                        ResultEntry resultEntry = new ResultEntry();
                                        resultEntry.setSuccess(false);
                                        subscriber.onNext(new CollectionResult(resultEntry, isFav));
                                    }
                                } else {
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setSuccess(false);
                                    subscriber.onNext(new CollectionResult(resultEntry, isFav));
                                }
                            }
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult collectionResult) {
                            // Success shows a message. Failure shows the component's error text
                            // and sets the favorite flag and menu back to the state from before
                            // the tap.
                            if (collectionResult != null) {
                                if (collectionResult.isFav) {
                                    if (collectionResult.resultEntry.isSuccess()) {
                                        showMessage(getString(R.string.ele_etc_train_uncollecte_success));
                                    } else {
                                        showMessage(collectionResult.resultEntry.getMessage());
                                        mTrainInfoIntro.getSourceInfo().setIsfav(true);
                                        changeCollectMenuState(true);
                                    }
                                } else {
                                    if (collectionResult.resultEntry.isSuccess()) {
                                        showMessage(getString(R.string.ele_etc_train_collecte_success));
                                    } else {
                                        showMessage(collectionResult.resultEntry.getMessage());
                                        mTrainInfoIntro.getSourceInfo().setIsfav(false);
                                        changeCollectMenuState(false);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the stream, so the flag is reset to let the next tap
                            // start a new consumer.
                            mIsStart = false;
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 刷新报名按钮
     */
    private void refreshEnrollBtn(){
        // Asks the enroll component to refresh the whole-enroll button for this training; the hash
        // code lets its replies come back to this instance.
        MapScriptable map = new MapScriptable();
        map.put(KEY_ELENROLL_UNIT_ID, mTrainId);
        map.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());
        AppFactory.instance().triggerEvent(this,ELENROLL_ENROLL_REFRESH,map);
    }

    /**
     * Pairs a collection result with the request's starting state, which decides the message and
     * which way a failure is rolled back.
     */
    private class CollectionResult {

        private ResultEntry resultEntry;
        private boolean isFav;

        public CollectionResult(ResultEntry resultEntry, boolean isFav) {
            this.resultEntry = resultEntry;
            this.isFav = isFav;
        }
    }

    /**
     * Hides the dim mask that the more button shows when the header popup opens.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            mPopupMenuMaskView.setVisibility(View.GONE);
        }
    }
}
