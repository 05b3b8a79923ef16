/*
 * Stand-in for the maker's location module: the answer of a search for points of interest (the points
 * found and their country, or the error).
 */
package com.nd.social.lbs;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface PoiSearchListener {
    void onPoiSearched(List<PoiItem> poiItems, String country);

    void onPoiSearchError(String errMsg);
}
