/*
 * Contact search section. A full search runs a FriendSearchProvider and then an OrgSearchProvider,
 * and the recent list matches conversations with a PersonMatcher. A click creates a new instance
 * of the configured listener class and passes the item to it. getSearchProvider builds a new
 * provider list on every call, and onClick accepts a null handler class.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.matcher.ConversationSearcher;
import com.nd.module_im.search_v2.matcher.PersonMatcher;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.provider.FriendSearchProvider;
import com.nd.module_im.search_v2.provider.OrgSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSection implements SearchSection2<UserResultItem>, Serializable{
    /**
     * May be null, in which case onClick reports the click as not handled and does nothing.
     */
    private final Class<? extends SearchItemClickListener<UserResultItem>> mOnSearchResultClickClass;

    public ContactSection(
            Class<? extends SearchItemClickListener<UserResultItem>> onSearchResultClickClass) {
        super();
        mOnSearchResultClickClass = onSearchResultClickClass;

    }

    @Override
    public int getRecentSectionName() {
        return R.string.im_chat_recent_contact;
    }

    @Override
    public int getSectionName() {
        return R.string.im_chat_search_type_contact;
    }

    @Override
    public int getSubtypeResID() {
        return R.string.im_chat_select_a_person;
    }

    @Override
    public int getSectionCount() {
        return 4;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return true;
    }

    @Override
    public ArrayList<SearchProvider<UserResultItem>> getSearchProvider() {
        // A new list with new providers on every call; friend results are added before
        // organisation results.
        ArrayList<SearchProvider<UserResultItem>> providers = new ArrayList<>();

        providers.add(new FriendSearchProvider());
        providers.add(new OrgSearchProvider());

        return providers;
    }

    @Override
    public boolean onClick(View context, UserResultItem data, Bundle callbackData) {
        try {
            // Checked first so that a null class returns false without any reflection.
            if (mOnSearchResultClickClass == null) {
                return false;
            }

            SearchItemClickListener<UserResultItem> instance = mOnSearchResultClickClass.newInstance();
            instance.onClick(context, data, callbackData);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (ClassCastException e) {
            return false;
        }
        return true;
    }

    @Override
    public List<UserResultItem> searchRecentList(Context context, String input, boolean pinyin) {
        // The searcher gets only a matcher, unlike AgentSection, which also passes a conversation
        // list; the context argument is unused.
        return new  ConversationSearcher<UserResultItem>( new PersonMatcher()).search(input, pinyin);
    }
}
