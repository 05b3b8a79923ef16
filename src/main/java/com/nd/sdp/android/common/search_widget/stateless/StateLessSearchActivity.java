/*
 * Opens a search screen for a chosen set of search provider codes and shows their results. The
 * static start method checks its inputs, packs the codes, keyword, mode, extra params and title
 * into an Intent, and launches the activity. On creation, initData reads the codes and title back
 * from the Intent, and initView puts the title on the toolbar. onCreate then maps each code to a
 * registered provider class and routes either a single-provider fragment or a sectioned fragment.
 */
package com.nd.sdp.android.common.search_widget.stateless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.BaseSearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.im.common.utils.ParamUtils;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 无状态搜索页
 */
public class StateLessSearchActivity extends BaseSearchActivity {

    private static final String PARAM_SEARCH_TITLE_STRING = "PARAM_SEARCH_TITLE_STRING";
    private static final String PARAM_PROVIDER_CODES = "PARAM_PROVIDER_CODES";

    private List<String> mProviderCodes;
    private String mTitle;

    /**
     * @param context       context
     * @param providerCodes search provider代号相关的配置参数，搜索框必检字段
     * @param condition     搜索框相关的配置参数
     */
    @DebugLog
    public static void start(Context context, List<String> providerCodes, IStateLessSearchCondition condition) {
        // Fails fast on a null context or an empty code list, before any Intent is built.
        ParamUtils.checkNotNull(context, "context == null");
        ParamUtils.checkNotEmpty(providerCodes, "provider Codes == null");
        Intent starter = new Intent(context, StateLessSearchActivity.class);
        // An ArrayList is put in the intent as is; any other List type is first copied into an
        // ArrayList.
        if (providerCodes instanceof ArrayList) {
            starter.putStringArrayListExtra(PARAM_PROVIDER_CODES, ((ArrayList) providerCodes));
        } else {
            starter.putStringArrayListExtra(PARAM_PROVIDER_CODES, new ArrayList<>(providerCodes));
        }
        // These three extras use literal keys that are not declared in this class, so any rename
        // must match wherever they are read.
        starter.putExtra("PARAM_SEARCH_KEYWORD", condition.getKeyword());
        starter.putExtra("PARAM_SEARCH_MODE", condition.getSearchMode());
        starter.putExtra("PARAM_SEARCH_EXTRA_PARAMS", condition.getExtraParams());
        starter.putExtra(PARAM_SEARCH_TITLE_STRING, condition.getTitleString());

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mProviderCodes is dereferenced in the loop below, so initData must already have run and
        // replaced a missing extra with an empty list.
        checkProviders(mProviderCodes);

        List<Class<? extends ISearchProvider>> providerClassList = new ArrayList<>();
        // Codes with no registered class are skipped without notice; for codes ["a", "b"] where
        // only "a" is registered, the list ends up with one class.
        for (String providerCode : mProviderCodes) {
            Class<? extends ISearchProvider> item = SearchManager.INSTANCE.getSearchProviderMap().get(providerCode);
            if (item != null) {
                providerClassList.add(item);
            }
        }

        // If no code resolved, only a toast is shown: the keyword is not passed on and no fragment
        // is routed.
        if (ParamUtils.isListEmpty(providerClassList)) {
            Toast.makeText(this, R.string.search_widget_no_providers, Toast.LENGTH_SHORT).show();
        } else {
            passSearchKeyword(mKeyword);

            routeFragments(providerClassList, mSearchMode, mExtraParams);
        }
    }

    private void routeFragments(List<Class<? extends ISearchProvider>> providerClassList, SearchMode mSearchMode, Bundle extraParams) {
        // Exactly one provider gets the "more" fragment for that provider alone; two or more are
        // shown together in one sectioned fragment.
        if (providerClassList.size() == 1) {
            routeFragment(SearchMoreFragment.newInstance(providerClassList.get(0), mSearchMode, extraParams), "TAG_MORE_FRAGMENT");
        } else {
            routeFragment(SectionSearchFragment.newInstance(providerClassList, mSearchMode, extraParams), "TAG_SECTION_FRAGMENT");
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mProviderCodes = getIntent().getStringArrayListExtra(PARAM_PROVIDER_CODES);
        // A missing extra becomes an empty list, so onCreate falls through to the no-providers
        // toast.
        if (mProviderCodes == null) {
            mProviderCodes = new ArrayList<>();
        }
        mTitle = getIntent().getStringExtra(PARAM_SEARCH_TITLE_STRING);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle(mTitle);
    }
}
