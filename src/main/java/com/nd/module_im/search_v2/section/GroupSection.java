/*
 * Group search section. The full search uses a single GroupSearchProvider, and the recent list
 * matches conversations with a GroupMatcher. A click creates a new instance of the configured
 * listener class and forwards the group item to it. Provider lists are rebuilt on every call.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.matcher.ConversationSearcher;
import com.nd.module_im.search_v2.matcher.GroupMatcher;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.provider.GroupSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupSection implements SearchSection2<GroupResultItem> {
	/**
	 * May be null; clicks then return false without creating a listener.
	 */
	private final Class<? extends SearchItemClickListener<GroupResultItem>> mOnSearchResultClickClass;

    public GroupSection(
            Class<? extends SearchItemClickListener<GroupResultItem>> onSearchResultClickClass) {
        super();
        mOnSearchResultClickClass = onSearchResultClickClass;
    }

    @Override
	public int getSectionCount() {
		return 4;
	}
	@Override
	public int getRecentSectionName() {
		return R.string.im_chat_recent_groups;
	}
	@Override
	public int getSectionName() {
		return R.string.im_chat_group;
	}
    @Override
    public int getSubtypeResID() {
        return R.string.im_chat_select_a_group;
    }

	@Override
	public boolean canSearchMoreInSectionSearch() {
		return true;
	}

    @Override
	public ArrayList<SearchProvider<GroupResultItem>> getSearchProvider() {
        // New list and provider on each call, so callers never share provider state.
        ArrayList<SearchProvider<GroupResultItem>> providers = new ArrayList<>();

        providers.add(new GroupSearchProvider());

		return providers;
	}

    @Override
    public boolean onClick(View context, GroupResultItem group, Bundle data) {
        try {
            if (mOnSearchResultClickClass == null) {
                return false;
            }
            SearchItemClickListener<GroupResultItem> instance = mOnSearchResultClickClass.newInstance();
            // Returns true once the listener's onClick returns; unlike ContactSection, a
            // ClassCastException is not caught here.
            instance.onClick(context, group, data);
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
    public List<GroupResultItem> searchRecentList(Context context, String keyword, boolean pinyin) {
        // Recent results come from conversations filtered by GroupMatcher; the context argument is
        // unused.
        return new ConversationSearcher<GroupResultItem>(new GroupMatcher()).search(keyword, pinyin);
    }

}
