// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base.model.comppage), absent from the sources: a page of the live component, found by its name.
package com.nd.sdp.live.core.base.model.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the live component, found by its name.
 */
public interface ICompPage {

    String getPageName();

    void goPage(Context context, PageUri param);

    PageWrapper getPage(Context context, PageUri param);

    void goPageForResult(PageUri param, ICallBackListener listener);
}
