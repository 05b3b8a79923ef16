/*
 * Callback that acts on a search item picked inside an activity.
 */
package com.nd.module_im.search_v2.callback;

import android.app.Activity;

import com.nd.module_im.search_v2.model.SearchItem;

public interface SearchResultHandler {
	
	void handle(Activity context, SearchItem searchItem);

}
