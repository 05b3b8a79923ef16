/*
 * Offers a search source for enterprise public accounts, built on PspProvider's search. It keeps
 * only the results that ConversationUtils flags as enterprise public accounts with disturb, judged
 * by their type and conversation id. The section header and footer resource ids are 0, and the
 * source code is im_ent_psp.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.annotation.Keep;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@Keep
@Service(ISearchProvider.class)
public class EntPspProvider extends PspProvider {
    /**
     * 企业公众号
     */
    public static final String ENT_PSP_PROVIDER = "im_ent_psp";

    public EntPspProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return ENT_PSP_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        // The parent's observable is mapped, so any paging or empty-result rules of PspProvider
        // still apply before filtering.
        return super.getSearchObservable(condition).map(new Func1<List<SearchResult>, List<SearchResult>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<SearchResult> call(List<SearchResult> searchResultItems) {
                return filterEntPsp(searchResultItems);
            }

            public List<SearchResult> filterEntPsp(List<SearchResult> items) {
                // A null or empty list passes through unchanged, so null stays null.
                if (items == null || items.size() == 0) {
                    return items;
                }
                final List<SearchResult> right = new ArrayList<>();
                for (SearchResult searchResultItem : items) {
                    // Every item is cast to PublicNumberResultItem, so any other SearchResult type
                    // throws ClassCastException.
                    PublicNumberResultItem left = (PublicNumberResultItem) searchResultItem;
                    // An item is kept when its type and conversation id pass isEntPspAndDisturb;
                    // for example, if two of five results pass, a two-item list is emitted in the
                    // same order.
                    if (ConversationUtils.isEntPspAndDisturb(left.getType(), left.getConvId())) {
                        // The original item is added, the same object as left.
                        right.add(searchResultItem);
                    }

                }
                return right;
            }
        });
    }
}
