/*
 * Base activity for full-text search: onCreate reads the keyword, mode and extra bundle from the
 * launching Intent, then sets up the toolbar, and fragments are swapped into one container through
 * routeFragment. Keywords given to passSearchKeyword go into two BehaviorSubjects that fragments
 * reach through the callback getters. Because a BehaviorSubject replays its latest value, a
 * fragment that subscribes later still gets the last keyword. A flag that onPause clears and
 * onResumeFragments sets stops fragment replacement while the activity is paused. The fragment
 * callbacks are empty here, so subclasses override the ones they need.
 */
package com.nd.sdp.android.common.search_widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.ProviderUtil;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 全文搜索Activity的基类。
 * 各个模块可以根据各自的需求继承此基类
 *
 */
public class BaseSearchActivity extends CommonBaseCompatActivity implements SectionSearchFragment.ISectionSearchFragmentCallback, SearchMoreFragment.ISearchMoreFragmentCallback {

    /**
     * 搜索模式
     * @see com.nd.sdp.android.common.search_widget.SearchMode
     */
    protected static final String PARAM_SEARCH_MODE = "PARAM_SEARCH_MODE";

    /** 搜索关键词参数 */
    protected static final String PARAM_SEARCH_KEYWORD = "PARAM_SEARCH_KEYWORD";

    /** 搜索附加参数 */
    protected static final String PARAM_SEARCH_EXTRA_PARAMS = "PARAM_SEARCH_EXTRA_PARAMS";

    /**
     * Intent extra keys for a portal code and two provider code lists; the last key takes its
     * value from SearchManager, so both classes use the same name.
     */
    protected static final String PARAM_SEARCH_PORTAL_CODE = "PARAM_SEARCH_PORTAL_CODE";
    protected static final String PARAM_DEFAULT_PROVIDER_CODES = "PARAM_DEFAULT_PROVIDER_CODES";
    protected static final String PARAM_PASSED_PROVIDER_CODES = "PARAM_PASSED_PROVIDER_CODES";
    protected static final String PARAM_PROVIDER_KEYWORD_PROVIDER = SearchManager.PARAM_PROVIDER_KEYWORD_PROVIDER;

    /**  更多列表Fragment的TAG */
    protected static final String TAG_MORE_FRAGMENT = "TAG_MORE_FRAGMENT";

    /**  区块搜索Fragment的TAG */
    protected static final String TAG_SECTION_FRAGMENT = "TAG_SECTION_FRAGMENT";

    private static final String TAG = "BaseSearchActivity";

    /** 搜索门户 */
    protected SearchPortal mSearchPortal;

    /** 搜索模式 */
    protected SearchMode mSearchMode;

    /** 搜索附带的其他参数 */
    protected Bundle mExtraParams;

    /** 搜索关键词 */
    protected String mKeyword;

    /**  是否允许进行Fragment切换（onPause之后不允许） */
    protected boolean mFragmentTransmitPermitted;

    /**  标题栏 */
    protected Toolbar mToolbar;

    /** Fragment之间进行关键词传递的即时搜索流转对象 */
    protected BehaviorSubject<String> mInstantSearchStringObservable = BehaviorSubject.create();

    /**  Fragment之间进行关键词传递的发起搜索流转对象 */
    protected BehaviorSubject<String> mFireSearchStringObservable = BehaviorSubject.create();

    /**
     * Holds subscriptions owned by this activity; onDestroy clears them all at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BaseSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_widget_activity_search);
        // initData runs before initView, so a subclass's initView can already use the fields read
        // from the Intent.
        initData();
        initView();
    }

    protected void initData() {
        // Any of these extras may be missing, and then the field stays null; nothing here supplies
        // a default.
        mKeyword = getIntent().getStringExtra(PARAM_SEARCH_KEYWORD);
        mSearchMode = (SearchMode) getIntent().getSerializableExtra(PARAM_SEARCH_MODE);
        mExtraParams = getIntent().getBundleExtra(PARAM_SEARCH_EXTRA_PARAMS);
        // Starts true so that routeFragment already works during onCreate, before
        // onResumeFragments has run.
        mFragmentTransmitPermitted = true;
    }

    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar); // Replaces action bar
        // setSupportActionBar has just installed the toolbar, so the action bar here is non-null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * 推动搜索词传递
     * @param keyword
     */
    protected void passSearchKeyword(String keyword) {
        // Both subjects get the same keyword. For example, after passSearchKeyword("abc"), a
        // fragment that subscribes later to getInstantSearchString receives "abc" at once.
        mFireSearchStringObservable.onNext(keyword);
        mInstantSearchStringObservable.onNext(keyword);
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onSupportNavigateUp() {
        // back to activity below
        onBackPressed();
        // The back press runs first; the result of the superclass call is still returned.
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, routeFragment does nothing until the fragments resume.
        mFragmentTransmitPermitted = false;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        mFragmentTransmitPermitted = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes everything added to the composite, so subscriptions do not outlive the
        // activity.
        mCompositeSubscription.clear();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Fragment路由跳转
     * @param fragment
     * @param tag
     */
    protected void routeFragment(Fragment fragment, String tag) {
        // While the flag is false the request is dropped, not queued, so the caller must route
        // again after resuming.
        if (mFragmentTransmitPermitted) {
            Log.d(TAG, "route fragment with tag " + tag);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Replace removes whatever is in fl_container. The tag lets the fragment be found
            // again by tag, and no back-stack entry is added.
            transaction.replace(R.id.fl_container, fragment, tag).commit();
        }

    }

    /**
     * 验证所有类别是否有注册
     * @param providers
     */
    protected void checkProviders(List<String> providers) {
        // Unregistered providers are removed from the caller's list in place, so the list must be
        // mutable. For example, ["a","b"] with only "a" registered becomes ["a"].
        if (!ParamUtils.isListEmpty(providers)) {
            Iterator<String> iterator = providers.iterator();
            while (iterator.hasNext()) {
                String provider = iterator.next();
                if (!ProviderUtil.isProviderRegistered(provider)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Empty hook for subclasses; the three hooks below are empty as well.
     */
    @Override
    public void onSectionSearchFooterItemClicked(String provider, SearchMode searchMode) {

    }

    @Override
    public void onSectionSearchNetSearchItemClicked(List<String> curEffectiveProviders) {

    }

    @Override
    public void onSearchMoreFooterItemClicked(String provider, SearchMode searchMode) {

    }

    @Override
    public void onSearchMoreNetSearchItemClicked(List<String> curEffectiveProviders) {

    }

    /**
     * The getters return the subjects themselves, so subscribers see every keyword pushed by
     * passSearchKeyword.
     */
    @Override
    public Observable<String> getInstantSearchString() {
        return mInstantSearchStringObservable;
    }

    @Override
    public Observable<String> getFireSearchString() {
        return mFireSearchStringObservable;
    }

    @Override
    public Observable<Boolean> getSearchViewFocus() {
        // Emits a single true and completes, so subscribers are always told the search view should
        // take focus.
        return Observable.just(true);
    }

    /**
     * Does nothing when focus is cleared.
     */
    @Override
    public void onSearchViewFocusClear() {

    }
}
