/*
 * Public-account search provider built on BaseSearchProvider with a PspSection; it searches only
 * the first page and lets the chosen item decide what an avatar click does, while a row click
 * opens the account's chat screen.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.section.PspSection;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@Keep
@Service(ISearchProvider.class)
public class PspProvider extends BaseSearchProvider {
    public static final String PSP_PROVIDER = "im_psp";

    public PspProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SearchSection2 getSearchType() {
        return new PspSection(null);
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition searchCondition) {
        // Only the first page is searched: any offset above zero yields an empty list, so a
        // request at offset 7 returns nothing.
        if (searchCondition.getOffset() > 0) {
            return Observable.just(new ArrayList<SearchResult>());
        }
        return super.getSearchObservable(searchCondition);
    }

    @Override
    public String getSearchSourceCode() {
        return PSP_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_psp_psp_name;
    }

    @Override
    void onAvatarClick(View view, SearchResult item) {
        // Items must be PublicNumberResultItem or the cast throws; the click is handed to the item
        // itself.
        PublicNumberResultItem publicNumberItem =(PublicNumberResultItem) item;
        publicNumberItem.onClick(view);

    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_psp;
    }

    @Override
    public int getItemViewType(SearchResult searchResult) {
        return 0;
    }

    @Override
    void onSearchResultClick(View view, SearchResult item) {
        //跳转至聊天界面
        PublicNumberResultItem publicNumberItem = (PublicNumberResultItem)item;
        // Builds a chat intent from the account's uri, conversation id and name with
        // ChatFragment_Psp, then starts it from the clicked view's context.
        Intent intent = ActivityUtil.getChatIntent(view.getContext(), publicNumberItem.getUri(),
                publicNumberItem.getConvId(), publicNumberItem.getName(), ChatFragment_Psp.class);
        view.getContext().startActivity(intent);


    }
    @Override
    public SearchMode getSearchMode() {
        // Declares a local search.
        return SearchMode.LOCAL;
    }
}
