package com.nd.module_im.search_v2.callback;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.model.SearchResult;

/**
 * Click callback for a search result row, with the clicked view and any extra arguments.
 */
public interface SearchItemClickListener<T extends SearchResult> {
	
	/**
	 * @param view 点击的view
	 * @param searchResult 搜索结果
	 * @param extra 一些额外参数
	 */
	void onClick(View view, T searchResult, Bundle extra);
	
}
