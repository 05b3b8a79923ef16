/*
 * Generic search section whose only source is conversations matched by a caller-supplied matcher,
 * for any result type T. A single ConversationSearchProvider is created in the constructor and
 * reused, and a click creates a new instance of the handler class. It has no recent-list or
 * subtype title, offers no view-more search, and returns null as its recent list.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.matcher.Matcher2;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.provider.ConversationSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsuallySection<T extends SearchResult> implements SearchSection2<T>, Serializable{
    private final Class<? extends SearchItemClickListener<T>> mOnSearchResultClickClass;
    /**
     * Created once in the constructor, so every getSearchProvider call returns this same provider
     * instance.
     */
    private ConversationSearchProvider<T> mRecentSearchProvider;

    private ArrayList<SearchProvider<T>> mSearchProviders;
    public UsuallySection(Matcher2<T> matcher,
                          Class<? extends SearchItemClickListener<T>> onSearchResultClickClass) {
        super();
        mOnSearchResultClickClass = onSearchResultClickClass;
        mRecentSearchProvider = new ConversationSearchProvider<T>(matcher);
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
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public int getSubtypeResID() {
        // Returns 0 instead of a string resource id, the same as getRecentSectionName.
        return 0;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return false;
    }

    @Override
    public ArrayList<SearchProvider<T>> getSearchProvider() {
        // The list is built lazily once and then cached, so a caller's changes to the returned
        // list persist across calls.
        if(mSearchProviders == null){
            mSearchProviders = new ArrayList<>();
            mSearchProviders.add(mRecentSearchProvider);
        }

        return mSearchProviders;
    }

    @Override
    public boolean onClick(View context, T data, Bundle callbackData) {
        try {
            // Only reflection failures are caught and turned into false; anything the handler
            // throws propagates.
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
    public List<T> searchRecentList(Context context, String input, boolean pinyin) {
        // Returns null, not an empty list, so callers must check for null before using the recent
        // list.
        return null;
    }

}
