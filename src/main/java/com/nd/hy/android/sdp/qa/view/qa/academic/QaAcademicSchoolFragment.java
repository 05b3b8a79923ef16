/*
 * Shows the signed-in user's school question-and-answer screen as a tabbed pager, or an empty,
 * disabled or failed state in its place. afterCreate runs a fixed sequence: read arguments, find
 * views, set the header, bind listeners, build the state view, then fetch. fetchData settles
 * whether the feature is on, from arguments or the config center. When it is on, dispatchFetch
 * reads a cached school/class record and either shows it or falls back to fetchGluAcademicData,
 * which asks a key-value provider and then writes or renews the cache. handlerData stores the
 * school and classes in AcademicRepo, sets customId and builds the pager, which the search button
 * and the tab adapter then use.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.cache.EleQaAcademicCache;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigCenterHelper;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.provider.EleQaProviderHelper;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.view.adapter.QaAcademicSchoolTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.ClassVo;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.JsonUtil;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class QaAcademicSchoolFragment extends BaseFragment implements RetryListener {

    /**
     * Used only for the warning logged when the provider is missing and no cached record can be
     * shown.
     */
    private static final String LOG_TAG = "QaAcademicSchool";

    /**
     * Key in the map passed from the cache lookup to its subscriber; holds whether cache mode is
     * enabled.
     */
    private static final String KEY_STATE = "state";

    /**
     * Key for the cached AcademicSchoolClassCacheItem; it is present only when cache mode is on
     * and a record was found for the user.
     */
    private static final String KEY_PAYLOAD = "payload";

    /**
     * Tri-state for mQaViableState: UNKNOWN makes fetchData ask the config center, while ON and
     * OFF skip that call.
     */
    private static final int QA_VIABLE_UNKNOWN = -1;

    private static final int QA_VIABLE_OFF = 0;

    private static final int QA_VIABLE_ON = 1;

    /**
     * Restored across recreation and overwritten by the config-center answer. It is passed to
     * search and the tab adapter, and it picks fixed or scrollable tabs and an offscreen limit of
     * 2 or 4.
     */
    @Restore("isUserQaLimit")
    private boolean mIsUserQaLimit;

    private QaAcademicSchoolTabAdapter mAdapter;
    private StateViewManager mStateViewMgr;

    private int mQaViableState; // Qa模块是否开启

    /**
     * Last selected page, restored across recreation and reapplied each time the pager is built.
     */
    @Restore("tab_position")
    private int tabPosition;

    private ImageView ivCancel;
    private TextView tvCenter;
    private ImageView ivSearch;
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;
    private ViewGroup mLayoutState;
    private ViewGroup mLayoutContent;
    /**
     * School id, set only by handlerData from a valid record; the search launch and the tab
     * adapter read it, so it stays null until such data arrives.
     */
    private String customId;

    /**
     * These three fixed strings are passed unchanged to the search screen and the tab adapter.
     */
    private final String customType = "school-qa";
    private final String bizView = "school-qa";
    private final String from = "school-qa";

    public QaAcademicSchoolFragment() {
        // Starts UNKNOWN so that a fragment built without an "isQaViable" argument asks the config
        // center.
        mQaViableState = QA_VIABLE_UNKNOWN;
    }

    /**
     * Sets no arguments, so viability is unknown and the cancel button stays hidden.
     */
    public static QaAcademicSchoolFragment build() {
        QaAcademicSchoolFragment fragment = new QaAcademicSchoolFragment();
        return fragment;
    }

    public static QaAcademicSchoolFragment build(boolean isQaViable, boolean isUserQaLimit) {
        QaAcademicSchoolFragment fragment = new QaAcademicSchoolFragment();
        Bundle args = new Bundle();
        args.putBoolean("isQaViable", isQaViable);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        // bindListener checks only that this key is present, so the stored value itself is never
        // read.
        args.putBoolean("show_cancel", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_academic_school;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // findViews must run before any step that touches views, and setupViews creates
        // mStateViewMgr, which fetchData needs at once.
        getIntentData();
        findViews();
        initHeader();
        bindListener();
        setupViews();
        fetchData();
    }

    private void getIntentData() {
        // With no "isQaViable" argument the state stays UNKNOWN; otherwise true maps to ON and
        // false to OFF.
        if ((getArguments() != null) && getArguments().containsKey("isQaViable")) {
            mQaViableState = getArguments().getBoolean("isQaViable", false) ? QA_VIABLE_ON : QA_VIABLE_OFF;
        }
    }

    private void findViews() {
        final Context context = getContext();
        ivCancel = (ImageView) getView().findViewById(R.id.iv_cancel);
        tvCenter = (TextView) getView().findViewById(R.id.tv_center);
        ivSearch = (ImageView) getView().findViewById(R.id.iv_search);
        mLayoutState = (ViewGroup) getView().findViewById(R.id.layout_state);
        mLayoutContent = (ViewGroup) getView().findViewById(R.id.layout_content);
        tabMineQa = (TabLayout) getView().findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) getView().findViewById(R.id.vp_mine_qa);

        // The tab strip is forced left-to-right under RTL, and initViewPager mirrors tabPosition
        // to match.
        if (CommonUtil.isRTLSupport(context)) {
            tabMineQa.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    private void bindListener() {
        final Context context = getContext();
        // 是否显示取消
        if (getArguments() != null && getArguments().containsKey("show_cancel")) {
            ivCancel.setVisibility(View.VISIBLE);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customId and mIsUserQaLimit are read when the user clicks, so the values from
                // the latest load are used.
                QuestionSearchActivity.launch(context, customId, customType, bizView, mIsUserQaLimit);
            }
        });

        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Storing the page here lets @Restore keep it and initViewPager reselect it.
                QaAcademicSchoolFragment.this.tabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupViews() {
        // The default empty text is the no-school-or-class notice; showQaDisable reuses the empty
        // view with its own text, and retry(this) routes the retry button to onRetry.
        mStateViewMgr = StateViewManager.with(mLayoutState)
                // 无数据时提示
                .empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data_new), getResources().getString(R.string.ele_qa_academic_notice_you_have_no_school_or_class), "")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(this)
                .build();
    }

    private void fetchData() {
        // Loading is shown in every branch and later replaced by content, empty or failure.
        mStateViewMgr.showLoading();
        switch (mQaViableState) {
            case QA_VIABLE_ON:
                dispatchFetch();
                break;
            case QA_VIABLE_OFF:
                showQaDisable();
                break;
            default:
                // The answer is stored in mQaViableState, so a later onRetry goes straight to the
                // ON or OFF branch without asking again.
                ConfigCenterHelper.INSTANCE().getConfig(null, new ConfigCenterHelper.Callback() {
                    @Override
                    public void onPageConfigObtain(Map<String, Object> payload, boolean isQaViable, boolean isUserQaLimit) {
                        // The config call cannot be cancelled, so an answer that arrives after the
                        // screen is left is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        mQaViableState = isQaViable ? QA_VIABLE_ON : QA_VIABLE_OFF;
                        mIsUserQaLimit = isUserQaLimit;
                        if (mQaViableState == QA_VIABLE_ON) {
                            dispatchFetch();
                        } else {
                            showQaDisable();
                        }
                    }
                });
                break;
        }
    }

    private void showQaDisable() {
        // A null drawable and the disabled message replace the default empty content.
        mStateViewMgr.showEmpty(null, getString(R.string.ele_qa_disable), "");
    }

    private void dispatchFetch() {
        // getActivity() must still be non-null here; the application context is used for the cache
        // reads.
        final Context context = getActivity().getApplicationContext();
        bindLifecycle(Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                Map<String, Object> result = new HashMap<>();
                String uid = UCManagerUtil.getUserId();
                final EleQaAcademicCache cache = EleQaAcademicCache.INSTANCE();
                // When cache mode is off the map holds only state=false, and the subscriber goes
                // straight to the provider without a fallback.
                boolean enableCache = cache.isAcademicCacheEnable();
                Log.i("学校班级数据缓存", "是否启用了缓存模式-->" + enableCache);
                if (enableCache) {
                    result.put(KEY_STATE, true);
                    AcademicSchoolClassCacheItem item = cache.getAcademicSchoolClass(context, uid);
                    if (item != null) {
                        result.put(KEY_PAYLOAD, item);
                    }
                } else {
                    result.put(KEY_STATE, false);
                }
                // Exactly one map is emitted before completion, so the subscriber runs once per
                // fetch.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .compose(RxUtil.<Map<String, Object>>applySchedulers()))
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> resultMap) {
                        // A null or empty map, or one with no state key, leaves the screen in
                        // loading.
                        if (resultMap != null && !resultMap.isEmpty() && resultMap.containsKey(KEY_STATE)) {
                            boolean enableCache = (Boolean) resultMap.get(KEY_STATE);
                            if (enableCache) {
                                if (resultMap.containsKey(KEY_PAYLOAD) && resultMap.get(KEY_PAYLOAD) instanceof AcademicSchoolClassCacheItem) {
                                    // 缓存数据
                                    AcademicSchoolClassCacheItem cachedItem = (AcademicSchoolClassCacheItem) resultMap.get(KEY_PAYLOAD);
                                    boolean outOfDate = true;
                                    boolean badData = false;
                                    Log.i("学校班级数据缓存", "找到缓存数据");
                                    // The record counts as fresh while now <= expires: with
                                    // expires 1000, now 1000 gives 0 and it is used, while now
                                    // 1001 gives 1 and it is out of date.
                                    if ((System.currentTimeMillis() - cachedItem.getExpires() <= 0)) {
                                        Log.i("学校班级数据缓存", "缓存数据 :: 有效");
                                        outOfDate = false;
                                        String data = ((AcademicSchoolClassCacheItem) resultMap.get(KEY_PAYLOAD)).getData();
                                        UserSchoolQaVo vo = JsonUtil.parseObj(data, UserSchoolQaVo.class);
                                        if (vo != null) {
                                            handlerData(vo);
                                        } else {
                                            badData = true;
                                        }
                                    }
                                    // There are three outcomes: an expired record refetches and
                                    // keeps the stale item as a fallback, an unparseable fresh
                                    // record refetches with no fallback, and a parsed fresh record
                                    // is shown with no refetch.
                                    if (outOfDate) {
                                        // 数据过期
                                        Log.i("学校班级数据缓存", "缓存数据 :: 过期");
                                        fetchGluAcademicData(true, cachedItem);
                                    } else if (badData) {
                                        Log.i("学校班级数据缓存", "缓存数据 :: JSON解析无效");
                                        fetchGluAcademicData(true, null);
                                    }
                                } else {
                                    Log.i("学校班级数据缓存", "启用了缓存模式，但是没有之前的缓存数据");
                                    fetchGluAcademicData(true, null);
                                }
                            } else {
                                fetchGluAcademicData(false, null);
                            }
                        }
                    }
                });
    }

    /**
     * inCacheMode decides whether a successful answer is written to the cache; cachedItem is used
     * only as a fallback when the fetch fails or the provider is missing.
     */
    private void fetchGluAcademicData(final boolean inCacheMode, final AcademicSchoolClassCacheItem cachedItem) {
        final Context context = getActivity().getApplicationContext();
        String service = "com.nd.sdp.component.ele-qa-glue.academic";
        final String uid = UCManagerUtil.getUserId();
        // Returns null when no provider is registered under this service name, which the else
        // branch handles.
        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(service);
        if (provider != null) {
            Log.i("学校班级数据缓存", "找到 :: 胶水层Provider");
            String apiName = "get_school_qa_users";
            // The answer is expected as JSON with a "result" of "success" and a "data" string
            // holding the school record.
            EleQaProviderHelper.getStringValueByNotify(provider, apiName, new EleQaProviderHelper.Callback() {
                @Override
                public void onChange(String value) {
                    // The provider's answer cannot be cancelled, so one that arrives after the
                    // screen is left is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    boolean valid = false;
                    try {
                        JSONObject json = new JSONObject(value);
                        String result = json.getString("result");
                        if ("success".equals(result)) {
                            // getString throws JSONException when a key is missing; the catch
                            // below then leaves valid false.
                            if (!TextUtils.isEmpty(json.getString("data"))) {
                                String rawData = json.getString("data");
                                UserSchoolQaVo vo = JsonUtil.parseObj(rawData, UserSchoolQaVo.class);
                                if (vo != null) {
                                    valid = true;
                                    // The record is shown first, and it is cached only when it is
                                    // a valid node, so an empty record is never saved.
                                    handlerData(vo);
                                    // 缓存模式
                                    if (inCacheMode && vo.isValidNode()) {
                                        Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 写入新缓存");
                                        // 写入/更新缓存
                                        EleQaAcademicCache.INSTANCE().asyncSaveAcademicSchoolClass(context, uid, vo, rawData);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached on a non-success result, empty data, a failed parse or a
                    // JSONException.
                    if (!valid) {
                        Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 无效");
                        boolean fetchFailure = true;
                        // 校验是否缓存（走到这里说明，当前缓存模式下，一定是过期的缓存）
                        if (inCacheMode && cachedItem != null) {
                            Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 无效 :: 但是有之前的缓存数据");
                            String data = cachedItem.getData();
                            UserSchoolQaVo vo = JsonUtil.parseObj(data, UserSchoolQaVo.class);
                            if (vo != null) {
                                fetchFailure = false;
                                handlerData(vo);
                                if (vo.isValidNode()) {
                                    Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 无效 :: 但是有之前的缓存数据 :: 格式有效 :: 缓存续期");
                                    EleQaAcademicCache.INSTANCE().asyncUpdateAcademicSchoolClassExpires(context, uid, vo);
                                }
                            }
                        }
                        if (fetchFailure) {
                            onFetchDataFailure();
                        }
                    }
                }
            });
        } else {
            Log.i("学校班级数据缓存", "没有 :: 胶水层Provider");
            // With no provider, the outcome is empty rather than failure when no usable cached
            // record exists.
            boolean hasData = false;
            // 校验是否缓存（走到这里说明，当前缓存模式下，一定是过期的缓存）
            if (inCacheMode && cachedItem != null) {
                String data = cachedItem.getData();
                UserSchoolQaVo vo = JsonUtil.parseObj(data, UserSchoolQaVo.class);
                if (vo != null) {
                    Log.i("学校班级数据缓存", "没有 :: 胶水层Provider :: 但是有之前的缓存数据 :: 格式有效");
                    hasData = true;
                    handlerData(vo);
                    if (vo.isValidNode()) {
                        Log.i("学校班级数据缓存", "没有 :: 胶水层Provider :: 但是有之前的缓存数据 :: 格式有效 :: 缓存续期");
                        EleQaAcademicCache.INSTANCE().asyncUpdateAcademicSchoolClassExpires(context, uid, vo);
                    }
                }
            }
            if (!hasData) {
                Log.w(LOG_TAG, "IKvDataProvider not found :: name-->" + service);
                onFetchDataEmpty();
            }
        }
    }

    private void handlerData(UserSchoolQaVo vo) {
        // An invalid node shows the empty state and leaves customId unchanged.
        if (vo.isValidNode()) {
            customId = vo.getSchool_id();
            // A school with id S and two classes gives one school target and two class targets,
            // each carrying S as its custom id.
            QuestionTarget school = new QuestionTarget(customId, null, vo.getSchool_name(), "school");
            List<QuestionTarget> classes = new ArrayList<>();
            if (vo.getClasses() != null) {
                for (ClassVo clazz : vo.getClasses()) {
                    classes.add(new QuestionTarget(customId, clazz.getClass_id(), clazz.getClass_name(), "class"));
                }
            }
            // Saved before the pager is built, since the tab pages are created afterwards in
            // onFetchDataSuccessful.
            AcademicRepo.INSTANCE().saveSchoolClazz(school, classes);
            onFetchDataSuccessful();
        } else {
            onFetchDataEmpty();
        }
    }

    private void onFetchDataSuccessful() {
        mLayoutState.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        // A new adapter is created on every successful load, replacing any earlier one.
        initViewPager(mIsUserQaLimit);
    }

    private void onFetchDataEmpty() {
        mStateViewMgr.showEmpty();
    }

    private void initViewPager(boolean isUserQaLimit) {
        Context context = getContext();
        mAdapter = new QaAcademicSchoolTabAdapter(getActivity().getSupportFragmentManager(), context, customId, customType, bizView, from, isUserQaLimit);
        vpMineQa.setAdapter(mAdapter);

        tabMineQa.setupWithViewPager(vpMineQa);
        // Limited users get fixed tabs; others get scrollable tabs, since they may have more
        // pages.
        tabMineQa.setTabMode(isUserQaLimit ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // With one page or none the tab strip is hidden.
        if (mAdapter.getCount() <= 1) {
            tabMineQa.setVisibility(View.GONE);
        }

        if (CommonUtil.isRTLSupport(context)) {
            // Mirrors the saved index under RTL: with 4 pages, a saved position of 1 becomes 2.
            tabPosition = (mAdapter.getCount() - 1) - tabPosition;
        }
        vpMineQa.setCurrentItem(tabPosition);
        // The offscreen limit follows the tab mode: 2 pages kept for limited users, 4 otherwise.
        vpMineQa.setOffscreenPageLimit(isUserQaLimit ? 2 : 4);
    }

    private void onFetchDataFailure() {
        // The failure view's retry button leads back to onRetry.
        mStateViewMgr.showLoadFail();
    }

    @Override
    public void onRetry() {
        // Reruns the whole fetch; by now mQaViableState is ON or OFF unless the config center
        // never answered.
        fetchData();
    }

    @ReceiveEvents(name = "submit_question_success")
    private void receiveSubmitQuestionSuccess() {
        // The sticky event is cleared so it is not delivered again, and tabs refresh only once the
        // pager exists; before data loads mAdapter is null and nothing happens.
        EventBus.clearStickyEvents("submit_question_success");
        if (mAdapter != null) {
            mAdapter.doRefreshTabsIfNeed();
        }
    }
}
