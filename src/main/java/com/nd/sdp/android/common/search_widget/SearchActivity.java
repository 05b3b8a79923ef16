/*
 * Hosts the aggregated search page: it is launched with a portal code, provider codes or a
 * keyword, loads a SearchPortal in the background, and then fills its body with one fragment
 * chosen from the provider codes. The launch helpers store a getter Class in the Intent. initData
 * builds that getter, onCreate asks it for the portal, and doAfterGotPortal routes fragments and
 * sets the hint once the portal arrives. The SearchView in the options menu sends typed text,
 * submitted text and focus changes into Rx subjects that fragments observe. Fragments reach back
 * through the callback interfaces to open nested search pages, share data and receive lifecycle
 * events.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.DefaultKeywordGetter;
import com.nd.sdp.android.common.search_widget.provider.IDefaultKeywordProvider;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchPortalGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.InnerSearchPortalGetter;
import com.nd.sdp.android.common.search_widget.provider.ServerSearchPortalGetter;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchActivityCallback;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 聚合搜索界面
 */
public class SearchActivity extends BaseSearchActivity implements SectionSearchFragment.ISectionSearchFragmentCallback
        , SearchMoreFragment.ISearchMoreFragmentCallback, ISearchHandler, DefaultFragment.IDefaultFragmentCallback {

    private static final String TAG = "SearchActivity";

    /**
     * Intent flag marking a page opened with startActivityForResult, so nested pages know they
     * must pass their result back up the chain.
     */
    private static final String PARAM_IS_START_FOR_RESULT = "PARAM_IS_START_FOR_RESULT";
    /**
     * Intent key holding a Class object, not an instance. initProviderGetter creates it with
     * newInstance, so the class needs an accessible no-argument constructor.
     */
    private static final String PARAM_PROVIDER_CODES_GETTER = "PARAM_PROVIDER_CODES_GETTER";

    private static final String TAG_DEFAULT_FRAGMENT = "TAG_DEFAULT_FRAGMENT";

    /**
     * Request code used for nested search pages. onActivityResult treats an OK result with this
     * code as the final answer and relays it to this page's own caller.
     */
    private static final int SEARCH_MORE_REQUEST_CODE = 100;

    private SearchView mSearchView;

    private ISearchPortalGetter mProviderCodesGetter;

    private String mSearchPortalCode;

    /**
     * Emits each focus change of the SearchView. Because it is a PublishSubject, a subscriber only
     * sees changes made after it subscribes and gets no current value.
     */
    private PublishSubject<Boolean> mSearchFocusObservable = PublishSubject.create();

    // 默认关键字提供者
    private DefaultKeywordGetter mKeywordGetter;
    /**
     * Copy-on-write list, so a callback may add or remove itself during a lifecycle dispatch
     * without breaking the loop, since each loop walks a snapshot.
     */
    private List<ISearchActivityCallback> mSearchActivityCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Shared key/value store for fragments. ConcurrentHashMap rejects null keys and values with a
     * NullPointerException.
     */
    private Map<String ,Object> mDataMap = new ConcurrentHashMap<>();

    /**
     * Same as the five-argument start with no extra params.
     */
    public static void start(Context context, String searchPortalCode, List<String> defaultProviders, String keyword) {
        start(context, searchPortalCode, defaultProviders, keyword, null);
    }

    /**
     * 启动聚合搜索界面
     *
     * @param searchPortalCode 聚合搜索唯一标识
     * @param defaultProviders Provider 集合
     * @param keyword          SearchView 默认展示关键字，为空则不展示
     * @param extraParams      额外参数，可为空
     */
    public static void start(Context context, String searchPortalCode, List<String> defaultProviders, String keyword, Bundle extraParams) {
        // Provider codes are attached only when the list is an ArrayList, the type
        // putStringArrayListExtra takes; a null or other list leaves that extra unset.
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra(PARAM_SEARCH_PORTAL_CODE, searchPortalCode);
        if (defaultProviders instanceof ArrayList) {
            starter.putStringArrayListExtra(PARAM_DEFAULT_PROVIDER_CODES, (ArrayList<String>) defaultProviders);
        }
        starter.putExtra(PARAM_SEARCH_KEYWORD, keyword);
        // The server getter is chosen here, which later makes doAfterGotPortal register the
        // empty/non-empty fragment switcher.
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, ServerSearchPortalGetter.class);

        if (extraParams != null) {
            starter.putExtra(PARAM_SEARCH_EXTRA_PARAMS, extraParams);
        }
        context.startActivity(starter);
    }

    public static void startForResult(final Activity activity, int requestCode, String searchPortalCode, List<String> defaultProviders, String keyword,
                                      Bundle extraParams) {
        Intent starter = new Intent(activity, SearchActivity.class);
        starter.putExtra(PARAM_SEARCH_PORTAL_CODE, searchPortalCode);
        if (defaultProviders instanceof ArrayList) {
            starter.putStringArrayListExtra(PARAM_DEFAULT_PROVIDER_CODES, (ArrayList<String>) defaultProviders);
        }
        starter.putExtra(PARAM_SEARCH_KEYWORD, keyword);
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, ServerSearchPortalGetter.class);

        if (extraParams != null) {
            starter.putExtra(PARAM_SEARCH_EXTRA_PARAMS, extraParams);
        }
        // Marks the launch so that nested pages opened from this one also use
        // startActivityForResult and relay their result.
        starter.putExtra(PARAM_IS_START_FOR_RESULT, true);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * 内部启动聚合搜索界面
     *
     * @param providerCodes 需要搜索的 provider
     * @param keyword       初始搜索关键字
     */
    public static void innerStart(Context context, List<String> providerCodes, String keyword) {
        // With no providers or a blank keyword nothing is launched and the call returns silently.
        if (providerCodes == null ||
                providerCodes.isEmpty() ||
                TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra(PARAM_SEARCH_KEYWORD, keyword);

        // Any other List type is first copied into an ArrayList, so the launched page gets its
        // provider codes.
        if (providerCodes instanceof ArrayList) {
            starter.putStringArrayListExtra(PARAM_PASSED_PROVIDER_CODES, (ArrayList<String>) providerCodes);
        } else {
            starter.putStringArrayListExtra(PARAM_PASSED_PROVIDER_CODES, new ArrayList<>(providerCodes));
        }
        // Inner launches use the inner getter, so the opened page does not register the
        // default-fragment switcher and never shows DefaultFragment.
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);

        context.startActivity(starter);
    }

    /**
     * Opens a nested search page for the given providers. It forwards this page's extra params,
     * portal code and the requested mode along with the current keyword. Null or empty providers,
     * or a blank keyword, do nothing.
     */
    private void innerStart(Activity activity, List<String> providerCodes, SearchMode searchMode, String keyword) {
        if (providerCodes == null ||
                providerCodes.isEmpty() ||
                TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent starter = new Intent(activity, SearchActivity.class);
        starter.putExtra(PARAM_SEARCH_EXTRA_PARAMS, mExtraParams);
        starter.putExtra(PARAM_SEARCH_KEYWORD, keyword);
        starter.putExtra(PARAM_SEARCH_PORTAL_CODE, mSearchPortalCode);
        starter.putExtra(PARAM_SEARCH_MODE, searchMode);

        if (providerCodes instanceof ArrayList) {
            starter.putStringArrayListExtra(PARAM_PASSED_PROVIDER_CODES, (ArrayList<String>) providerCodes);
        }
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);

        // 以 startForResult 方式启动时，结果需逐级回传
        if (getIntent().getBooleanExtra(PARAM_IS_START_FOR_RESULT, false)) {
            starter.putExtra(PARAM_IS_START_FOR_RESULT, true);
            activity.startActivityForResult(starter, SEARCH_MORE_REQUEST_CODE);
        } else {
            activity.startActivity(starter);
        }
    }

    /**
     * Like the instance innerStart but always waits for a result under SEARCH_MORE_REQUEST_CODE,
     * and does not forward the extra params.
     */
    private void innerStartForResult(Activity activity, List<String> providerCodes, SearchMode searchMode, String keyword) {
        if (providerCodes == null ||
                providerCodes.isEmpty() ||
                TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent starter = new Intent(activity, SearchActivity.class);
        starter.putExtra(PARAM_SEARCH_KEYWORD, keyword);
        starter.putExtra(PARAM_SEARCH_PORTAL_CODE, mSearchPortalCode);
        starter.putExtra(PARAM_SEARCH_MODE, searchMode);

        if (providerCodes instanceof ArrayList) {
            starter.putStringArrayListExtra(PARAM_PASSED_PROVIDER_CODES, (ArrayList<String>) providerCodes);
        }
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);

        activity.startActivityForResult(starter, SEARCH_MORE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; canceled or other results are ignored and not dispatched to
        // callbacks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEARCH_MORE_REQUEST_CODE:
                    // Passes the nested page's data on unchanged and closes this page, so a chain
                    // of nested pages unwinds one level per result.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
            // 事件派发
            processOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fills the query with a default keyword when the user submits an empty search. Keyword status
     * 0 asks mKeywordGetter, and status 1 uses the portal's own default keyword and description.
     * The query is set only when both keyword and description are non-empty. Any other status, a
     * missing portal, or status 0 without a getter does nothing.
     */
    private void doDefaultSearch() {
        if (mSearchPortal == null) {
            return;
        }

        int keywordStatus = mSearchPortal.getKeywordStatus();

        if (0 == keywordStatus && mKeywordGetter != null) {
            Observable<String> observable1 = mKeywordGetter.getKeyword(this);
            Observable<String> observable2 = mKeywordGetter.getKeywordDescription(this);
            // zip emits one pair per matched emission from the two observables. If either emits
            // nothing, no pair is produced and the query is left unchanged.
            Subscription subscribe = Observable.zip(observable1, observable2, new Func2<String, String, Pair<String, String>>() {
                @Override
                public Pair<String, String> call(String s, String s2) {
                    return Pair.create(s, s2);
                }
            }).compose(RxUtil.<Pair<String, String>>applySchedulers())
                    .subscribe(new Action1<Pair<String, String>>() {
                        @Override
                        public void call(Pair<String, String> pair) {
                            String keyword = pair.first;
                            String description = pair.second;
                            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(description)) {
                                setSearchViewQueryText(keyword);
                                mSearchView.clearFocus();
                            }
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else if (1 == keywordStatus) {
            String description = mSearchPortal.getKeywordDesc();
            String keyword = mSearchPortal.getKeywordDefault();
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(description)) {
                setSearchViewQueryText(keyword);
                mSearchView.clearFocus();
            }
        }
    }

    /**
     * setQuery is called with submit false, so onQueryTextSubmit is not fired. The keyword is
     * handed on through passSearchKeyword instead, and no history entry is written.
     */
    private void setSearchViewQueryText(String queryText) {
        mSearchView.setQuery(queryText, false);
        passSearchKeyword(queryText);
    }

    /**
     * Appends a timestamped history entry through the portal. Empty text, or a call before the
     * portal has loaded, is ignored. The result is discarded, and a failure is only logged.
     */
    private void saveQueryTextSubmit(String queryTextSubmit) {
        if (!TextUtils.isEmpty(queryTextSubmit) && mSearchPortal != null) {
            SearchHistory history = new SearchHistory();
            history.setTime(System.currentTimeMillis());
            history.setKeyword(queryTextSubmit);

            Observable<SearchHistorys> searchHistorysObservable = mSearchPortal.appendHistoryObservable(this, SearchWidgetUtil.getSearchWidgetUri(), history);
            mCompositeSubscription.add(searchHistorysObservable
                    .compose(RxUtil.<SearchHistorys>applySchedulers())
                    .subscribe(new Action1<SearchHistorys>() {
                        @Override
                        public void call(SearchHistorys searchHistorys) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(TAG, "append search history failed.", throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            Log.d(TAG, "history updated");
                        }
                    }));
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Read before the getter is built, so the nested-launch helpers can copy the code into the
        // pages they open.
        mSearchPortalCode = getIntent().getStringExtra(PARAM_SEARCH_PORTAL_CODE);

        // 获取 ProviderCodes 的获取器
        initProviderGetter();

        // 初始化默认关键字提供者
        initDefaultKeywordProvider();
    }

    /**
     * Builds the keyword getter from a Class stored in the extra params. If instantiation fails,
     * the stack trace is printed and mKeywordGetter stays null, which later gives an empty hint.
     */
    private void initDefaultKeywordProvider() {
        if (mExtraParams != null) {
            Class cls = (Class) mExtraParams.getSerializable(PARAM_PROVIDER_KEYWORD_PROVIDER);
            if (cls != null) {
                try {
                    IDefaultKeywordProvider keywordProvider = (IDefaultKeywordProvider) cls.newInstance();
                    mKeywordGetter = new DefaultKeywordGetter(keywordProvider);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a getter, or with no Intent extras, the portal is never loaded, so no fragment
        // is routed and no create callbacks are dispatched.
        if (mProviderCodesGetter == null) {
            Log.w(TAG, "mProviderCodesGetter == null");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                // The portal is fetched on the io scheduler and handled on the main thread,
                // because doAfterGotPortal touches views and fragments. A null portal is ignored,
                // and errors only print a stack trace.
                Subscription subscription = mProviderCodesGetter.getSearchPortal(bundle)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<SearchPortal>() {
                            @Override
                            public void call(SearchPortal searchPortal) {
                                if (searchPortal != null) {
                                    mSearchPortal = searchPortal;
                                    doAfterGotPortal();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                mCompositeSubscription.add(subscription);

                // 事件派发
                processOnActivityCreate();
            }else{
                Log.w(TAG, "开启搜索界面需要传参，请使用 SearchActivity#start 的方式启动聚合搜索");
            }
        }
    }

    /**
     * The Class travels as a Serializable extra. A missing extra or a failed instantiation leaves
     * mProviderCodesGetter null, and onCreate checks for that.
     */
    private void initProviderGetter() {
        // 通过 Bundle 获取对应 ProviderCodes 的方式
        Class cls = (Class) getIntent().getSerializableExtra(PARAM_PROVIDER_CODES_GETTER);
        if (cls != null) {
            try {
                mProviderCodesGetter = (ISearchPortalGetter) cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once per loaded portal. It must come after mSearchPortal is assigned, because both the
     * switcher and routeFragments read its source items.
     */
    private void doAfterGotPortal() {
        // 注册 Fragment 切换方式
        if (mProviderCodesGetter instanceof ServerSearchPortalGetter) {
            registerDefaultFragmentSwitcher();
        }

        // 根据 ProviderCodes 路由
        routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);

        // Posted to the toolbar so it runs on a later main-thread pass, after onCreateOptionsMenu
        // has had its chance to set mSearchView, which initSearchViewHint uses. It is skipped if
        // the page is already finishing.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    initSearchViewHint();
                }
            }
        });
    }

    /**
     * Rebuilds the fragment only when the instant text moves between empty and non-empty. Typing
     * into a field that already has text does not re-route. Example: "" to "a" routes once and
     * stores false, "a" to "ab" does nothing, and "ab" to "" routes again and stores true.
     */
    private void registerDefaultFragmentSwitcher() {
        // A one-element list serves as a mutable flag that the anonymous subscriber can change
        // while the local variable stays final. Starting at true matches the empty field on open.
        final List<Boolean> lastKeywordEmpty = new ArrayList<>();
        lastKeywordEmpty.add(0, true);

        mCompositeSubscription.add(getInstantSearchString()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        if (lastKeywordEmpty.get(0) && !TextUtils.isEmpty(keyword)) {
                            // 旧关键字为空，新关键字不为空情况
                            routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
                            lastKeywordEmpty.set(0, false);
                        }
                        if (!lastKeywordEmpty.get(0) && TextUtils.isEmpty(keyword)) {
                            // 旧关键字不为空，新关键字为空情况
                            routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
                            lastKeywordEmpty.set(0, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "get instant search string failed.", throwable);
                    }
                }));
    }

    /**
     * Status 0 takes the hint from the client keyword getter, showing its description as is or ""
     * when empty. Any other status takes the portal's description with a localized prefix, or ""
     * when it is empty.
     */
    private void initSearchViewHint() {
        if (mSearchPortal.getKeywordStatus() == 0) {
            // Client 控制
            if (mKeywordGetter != null) {
                Observable<String> observable1 = mKeywordGetter.getKeyword(this);
                Observable<String> observable2 = mKeywordGetter.getKeywordDescription(this);
                Subscription subscription = Observable.zip(observable1, observable2, new Func2<String, String, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> call(String s, String s2) {
                        return Pair.create(s, s2);
                    }
                })
                        .compose(RxUtil.<Pair<String, String>>applySchedulers())
                        .subscribe(new Action1<Pair<String, String>>() {
                            @Override
                            public void call(Pair<String, String> pair) {
                                String keyword = pair.first;
                                String description = pair.second;

                                if(TextUtils.isEmpty(description)){
                                    description = "";
                                }
                                mSearchView.setQueryHint(description);
                                // An empty client keyword drops the getter, so a later empty
                                // submit in doDefaultSearch finds no getter and leaves the query
                                // unchanged.
                                if(TextUtils.isEmpty(keyword)){
                                    mKeywordGetter = null;
                                }
                            }
                        });
                mCompositeSubscription.add(subscription);
            } else {
                mSearchView.setQueryHint("");
            }
        } else {
            // 服务器指定
            String queryHint = mSearchPortal.getKeywordDesc();
            if (TextUtils.isEmpty(queryHint)) {
                // 服务器返回提示内容为空，设置为空字符串
                mSearchView.setQueryHint("");
            } else {
                // The prefix string resource is put in front of the server description. Example:
                // description "news" becomes prefix + "news".
                queryHint = getString(com.nd.app.factory.zjyx.R.string.search_widget_search_hint_prefix) + queryHint;
                mSearchView.setQueryHint(queryHint);
            }
        }
    }

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Text is trimmed before use, so a submit of only spaces counts as empty and falls
            // back to the default keyword.
            query = query.trim();
            if (TextUtils.isEmpty(query)) {
                doDefaultSearch();
            } else {
                saveQueryTextSubmit(query);
                // Non-empty queries are saved to history first, then emitted to fragments as a
                // fired search. Clearing focus afterwards lets focus observers react to the end of
                // editing.
                mFireSearchStringObservable.onNext(query);
                mSearchView.clearFocus();
            }
            // Returning false leaves SearchView free to perform its own default action after this
            // listener.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            newText = newText.trim();
            // Every edit is trimmed and emitted, which drives registerDefaultFragmentSwitcher and
            // any fragment watching instant text.
            mInstantSearchStringObservable.onNext(newText);
            return false;
        }
    };

    private SearchView.OnFocusChangeListener mOnQueryTextFocusChangeListener = new SearchView.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            mSearchFocusObservable.onNext(hasFocus);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.nd.app.factory.zjyx.R.menu.search_widget_search_activity_menu, menu);
        initSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private MenuItemCompat.OnActionExpandListener mSearchViewOnActionExpandListener = new MenuItemCompat.OnActionExpandListener() {

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            Log.d(TAG, "search view expand");
            return false;
        }

        // Collapsing the search view closes the page. Returning false asks the menu item not to
        // collapse, since the page is closing anyway.
        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            Log.d(TAG, "search view collapse");
            // SearchView 收起时关闭界面
            finish();
            return false;
        }
    };

    /**
     * 显示 SearchView
     */
    private void initSearchView(Menu menu) {
        // The item is expanded before the expand listener is attached, so that listener's false
        // return cannot stop this first expansion.
        MenuItem searchItem = menu.findItem(com.nd.app.factory.zjyx.R.id.action_search);
        MenuItemCompat.expandActionView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, mSearchViewOnActionExpandListener);

        // mSearchView stays null until the menu is created. Methods that dereference it, such as
        // the click callbacks and initSearchViewHint, rely on that having happened.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setOnQueryTextFocusChangeListener(mOnQueryTextFocusChangeListener);

        // 保底关键字不为空，搜索
        if (!TextUtils.isEmpty(mKeyword)) {
            setSearchViewQueryText(mKeyword);
            mSearchView.clearFocus();
        }
    }

    /**
     * Maps each code to a registered provider class, keeping the codes' order and dropping unknown
     * codes. Example: codes [a, b, x] with x unregistered give two providers and a
     * SectionSearchFragment. No providers at all shows a toast and leaves the current fragment in
     * place.
     */
    private void routeFragments(List<String> providerCodes, SearchMode searchMode, Bundle extraParams) {
        // 转换为 ISearchProvider
        List<Class<? extends ISearchProvider>> providers = new ArrayList<>();
        if (providerCodes != null) {
            for (String providerCode : providerCodes) {
                Class<? extends ISearchProvider> item =
                        SearchManager.INSTANCE.getSearchProviderMap().get(providerCode);
                if (item != null) {
                    providers.add(item);
                }
            }
        }

        if (ParamUtils.isListEmpty(providers)) {
            Toast.makeText(this, com.nd.app.factory.zjyx.R.string.search_widget_no_providers, Toast.LENGTH_SHORT).show();
        } else {
            String queryString = getSearchViewQueryString();
            // Only server-driven portals show DefaultFragment for an empty query. Firing an empty
            // string first tells observers that the current search is cleared.
            if (mProviderCodesGetter instanceof ServerSearchPortalGetter &&
                    TextUtils.isEmpty(queryString)) {
                // 服务器指定，空关键字展示默认 Fragment
                mFireSearchStringObservable.onNext("");
                DefaultFragment fragment = DefaultFragment.newInstance(mSearchPortal);
                routeFragment(fragment, TAG_DEFAULT_FRAGMENT);
            } else {
                // 当只有一个 Provider 时，展示 SearchMoreFragment
                if (providers.size() == 1) {
                    SearchMoreFragment fragment = SearchMoreFragment.newInstance(providers.get(0), searchMode, extraParams);
                    routeFragment(fragment, TAG_MORE_FRAGMENT);
                } else {
                    // 当多于一个 Provider 时，展示 SectionFragment
                    SectionSearchFragment searchFragment = SectionSearchFragment.newInstance(providers, searchMode, extraParams);
                    routeFragment(searchFragment, TAG_SECTION_FRAGMENT);
                }
            }
        }
    }

    private String getSearchViewQueryString() {
        // Returns "" before the menu has created the view or when the query is null, so routing
        // before the view exists treats the query as empty.
        return mSearchView == null ? "" : mSearchView.getQuery() == null ? "" : mSearchView.getQuery().toString();
    }

    @Override
    public Observable<Boolean> getSearchViewFocus() {
        return mSearchFocusObservable;
    }



    @Override
    public void onSectionSearchNetSearchItemClicked(List<String> providers) {
        // Opens a nested page in NET mode over the given providers with the current query. A blank
        // query opens nothing.
        innerStart(this, providers, SearchMode.NET, mSearchView.getQuery().toString());
    }

    @Override
    public void onSectionSearchFooterItemClicked(String searchPortalCode, SearchMode searchMode) {
        List<String> providers = new ArrayList<>();
        providers.add(searchPortalCode);
        innerStart(this, providers, searchMode, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchMoreFooterItemClicked(String searchPortalCode, SearchMode searchMode) {
        List<String> providers = new ArrayList<>();
        providers.add(searchPortalCode);
        innerStart(this, providers, searchMode, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchMoreNetSearchItemClicked(List<String> providers) {
        innerStart(this, providers, SearchMode.NET, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchViewFocusClear() {
        mSearchView.clearFocus();
    }

    /**
     * Blank keywords are ignored. Otherwise this acts like a typed keyword, without writing a
     * history entry.
     */
    @Override
    public void goSearch(String keyword) {
        if(!TextUtils.isEmpty(keyword)){
            setSearchViewQueryText(keyword);
            mSearchView.clearFocus();
        }
    }

    /**
     * Only DefaultFragment can drop page sections. When it is not currently attached under its
     * tag, the call does nothing.
     */
    @Override
    public void removeSection(@NonNull Class<? extends IPageSectionProvider> clazz) {
        ParamUtils.checkNotNull(clazz, "clazz == null");
        DefaultFragment fragment = (DefaultFragment) getSupportFragmentManager().findFragmentByTag(TAG_DEFAULT_FRAGMENT);
        if(fragment != null){
            fragment.removePageSection(clazz);
        }
    }

    /**
     * Hands out mSearchPortal.clone() rather than the field itself. It must not be called before
     * the portal has loaded, because mSearchPortal would still be null.
     */
    @Override
    public SearchPortal getSearchPortal() {
        return mSearchPortal.clone();
    }

    /**
     * Same path as a user submit: empty text or a page without a loaded portal writes nothing.
     */
    @Override
    public void appendHistory(String keyword) {
        saveQueryTextSubmit(keyword);
    }

    @Override
    public void clearSearchViewFocus() {
        mSearchView.clearFocus();
    }

    /**
     * Each lifecycle hook calls super first, then tells the registered callbacks in the order they
     * were added.
     */
    @Override
    protected void onStart() {
        super.onStart();
        processOnActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        processOnActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        processOnActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        processOnActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        processOnActivityDestroy();
    }

    private void processOnActivityCreate(){
        for (ISearchActivityCallback callback : mSearchActivityCallbacks) {
            callback.onSearchActivityCreate();
        }
    }

    private void processOnActivityStart(){
        for(ISearchActivityCallback callback : mSearchActivityCallbacks){
            callback.onSearchActivityStart();
        }
    }

    private void processOnActivityResume(){
        for(ISearchActivityCallback callback : mSearchActivityCallbacks){
            callback.onSearchActivityResume();
        }
    }

    private void processOnActivityPause(){
        for(ISearchActivityCallback callback : mSearchActivityCallbacks){
            callback.onSearchActivityPause();
        }
    }

    private void processOnActivityStop(){
        for(ISearchActivityCallback callback : mSearchActivityCallbacks){
            callback.onSearchActivityStop();
        }
    }

    private void processOnActivityDestroy(){
        for(ISearchActivityCallback callback : mSearchActivityCallbacks){
            callback.onSearchActivityDestroy();
        }
    }

    /**
     * Called only for RESULT_OK, including after a relayed result has already called finish.
     */
    private void processOnActivityResult(int requestCode, int resultCode, Intent data){
        for(ISearchActivityCallback callback : mSearchActivityCallbacks){
            callback.onSearchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void addSearchActivityCallback(ISearchActivityCallback callback) {
        // contains uses equals, so a callback equal to one already registered is not added twice
        // and gets each event only once.
        if(!mSearchActivityCallbacks.contains(callback)){
            mSearchActivityCallbacks.add(callback);
        }
    }

    @Override
    public void removeSearchActivityCallback(ISearchActivityCallback callback) {
        mSearchActivityCallbacks.remove(callback);
    }

    @Override
    public void saveData(String key, Object data) {
        mDataMap.put(key, data);
    }

    @Override
    public Object getData(String key) {
        return mDataMap.get(key);
    }

    /**
     * Returns the activity's own Bundle, so changes made by a caller are seen by every later
     * reader of mExtraParams, including nested launches.
     */
    @Override
    public Bundle getExtraParams() {
        return mExtraParams;
    }

}
