// The e-learning search module's component (com.nd.hy.ele.android.search), written from its callers.
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The e-learning search component (com.nd.sdp.component.elsearch.ele-search): its init sets up the
 * module's network; its pages search and el_search open the search widget's screen on the module's
 * providers: all channels, or with search_type the resource types given.
 */
public class EleSearchComponent extends ComponentBase {

    /** The channel whose gateway answers the searches. */
    private static final String CHANNEL_NAME = "echannel";

    @Override
    public void onInit() {
        EleSearchAppHelper.getInstance().init(getContext(), getEnvironment(), getId());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (!BundleKey.SEARCH.equals(pageName) && !BundleKey.EL_SEARCH.equals(pageName)) {
            return;
        }
        String searchType = pageUri.getParam() == null ? null : pageUri.getParam().get(BundleKey.SEARCH_TYPE);
        if (TextUtils.isEmpty(searchType)) {
            AggregationSearchHelper.launchAggregateSearch(context, CHANNEL_NAME);
        } else {
            AggregationSearchHelper.launchAggregateSingleResSearch(context, CHANNEL_NAME, searchType);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
