/*
 * Contract for one category of search results of type T. It supplies titles as string resource
 * ids, the providers for a full search, the list shown for an empty query, and click handling.
 * Because it extends Serializable, every implementing section is Serializable too.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface SearchSection2<T extends SearchResult> extends Serializable{

    abstract public int getSectionCount();

    /**
     * 该分类下单独显示最近联系人时使用的名称
     */
    abstract public int getRecentSectionName();

    /**
     * 搜索全部时使用的分类名称
     */
    abstract public int getSectionName();

    abstract public int getSubtypeResID();

    abstract public boolean canSearchMoreInSectionSearch();

    abstract public ArrayList<SearchProvider<T>> getSearchProvider();

    /**
     * Returns whether the click was handled; the sections here return false when the handler class
     * cannot be instantiated.
     */
    abstract public boolean onClick(View context, T data, Bundle callbackData);

    /**
     * 没有输入任何字符时，显示的列表
     * @param input 匹配字符串
     * @param pinyin 仅作用于拼音搜索，匹配字符串是否已转换为拼音
     */
    abstract public List<T> searchRecentList(Context context, String input, boolean pinyin);
}
