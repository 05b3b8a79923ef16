/*
 * Public account search section. A single OfficialAccountSearchProvider serves the full search,
 * and a PublicAccountMatcher over conversations serves the recent list. Clicks create a new
 * instance of the handler class given at construction. getRecentSectionName returns 0 instead of a
 * string resource id.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.matcher.ConversationSearcher;
import com.nd.module_im.search_v2.matcher.PublicAccountMatcher;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.provider.OfficialAccountSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.util.ArrayList;
import java.util.List;

public class PspSection implements SearchSection2<PublicNumberResultItem>{

    /**
     * Instantiated on each click through its no-arg constructor; if that fails, onClick logs the
     * reflection error and returns false.
     */
    private final Class<? extends SearchItemClickListener<PublicNumberResultItem>> mOnSearchResultClickClass;

    public PspSection(Class<? extends SearchItemClickListener<PublicNumberResultItem>> onSearchResultClickClass) {
        super();
        mOnSearchResultClickClass = onSearchResultClickClass;
    }

    @Override
    public int getRecentSectionName() {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 4;
    }

    @Override
    public int getSectionName() {
        return R.string.im_psp_psp_name;
    }

    @Override
    public int getSubtypeResID() {
        return R.string.im_chat_select_a_psp;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return true;
    }

    @Override
    public ArrayList<SearchProvider<PublicNumberResultItem>> getSearchProvider() {
        // Built fresh on every call with a single provider.
        ArrayList<SearchProvider<PublicNumberResultItem>> providers = new ArrayList<>();

        providers.add(new OfficialAccountSearchProvider());

        return providers;
    }

    @Override
    public boolean onClick(View context, PublicNumberResultItem data, Bundle callbackData) {
        try {
            // Exceptions thrown by the handler's own onClick are not caught and propagate to the
            // caller.
            mOnSearchResultClickClass.newInstance().onClick(context, data, callbackData);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public List<PublicNumberResultItem> searchRecentList(Context context, String input, boolean pinyin) {
        // Matches conversations with PublicAccountMatcher; the context argument is unused.
        return new ConversationSearcher<PublicNumberResultItem>(new PublicAccountMatcher()).search(input, pinyin);
    }

}
