/*
 * Narrows the official account results of PspProvider to subscription-type accounts, under its own
 * source code and with no header or footer string. It takes the parent's search observable and
 * maps each emitted list to a new list holding only items whose type equals the subscription
 * type's value.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.annotation.Keep;

import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

import rx.Observable;
import rx.functions.Func1;

@Keep
@Service(ISearchProvider.class)
public class SubPspProvider extends PspProvider {

    public static final String SUB_PSP_PROVIDER = "im_sub_psp";

    public SubPspProvider() {
        super();
    }

    @Override
    public String getSearchSourceCode() {
        return SUB_PSP_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Returns 0 here in place of the parent's value, as does the footer below.
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        Observable<List<SearchResult>> observable = super.getSearchObservable(condition);
        // Keep only subscription-type official accounts
        return observable.map(new Func1<List<SearchResult>, List<SearchResult>>(){

            @Override
            public List<SearchResult> call(List<SearchResult> list) {
                // A null or empty list is passed on unchanged.
                if (list == null || list.size() == 0) {
                    return list;
                } else {
                    List<SearchResult> newList = new ArrayList<>();
                    for (SearchResult s : list) {
                        // Assumes every item from the parent is a PublicNumberResultItem.
                        PublicNumberResultItem item = (PublicNumberResultItem) s;
                        // Example: a batch with one subscription account and two others becomes a
                        // one-item list; a batch with none becomes an empty list rather than being
                        // dropped.
                        if (OfficialAccountType.TYPE_SUB.getValue().equals(item.getType())) {
                            newList.add(item);
                        }
                    }
                    return newList;
                }
            }
        });
    }
}
