/*
 * Runs an activity search whose query string comes from the ActSearchParam held since
 * construction. getPath turns each option that is set into a query parameter. get issues the
 * request with no template parameters and unwraps the "activity" object from every hit, so callers
 * receive plain ActivityEntity values. The field is final, but getPath reads the object's current
 * values on each call.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc:搜索会议类
 */

public class ActSearchDao extends BasicRestDao<ActSearchDao.ActSearchResultList> {

    /**
     * May be null, in which case the search path is just /search with no query string.
     */
    private final ActSearchParam mActSearchParam;

    public ActSearchDao(ActSearchParam params) {
        mActSearchParam = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, not an empty list, when the reply, its items or the item list is empty.
     * Otherwise it returns a list of the same size and order, where a hit without an activity
     * gives a null entry.
     */
    public List<ActivityEntity> get(String bizContextId) throws DaoException {

        List<ActivityEntity> result = null;
        Map<String, Object> options = getOptions(bizContextId);

        ActSearchResultList resultList = super.get(null, options);
        if (resultList != null && resultList.getSearchResultList() != null && !resultList.getSearchResultList().isEmpty()) {

            List<ActSearchResult> searchResultList = resultList.getSearchResultList();
            result = new ArrayList<>(searchResultList.size());

            for (ActSearchResult searchResult : searchResultList) {
                result.add(searchResult.getActivityModule());
            }
        }

        return result;
    }

    @Override
    protected String getPath() {

        final StringBuilder path = new StringBuilder("/search");
        if (mActSearchParam == null) {
            return path.toString();
        }

        // Every option is joined with '&'. The first one is switched to '?' before returning.
        if (!TextUtils.isEmpty(mActSearchParam.getKeyWord())) {
            // Only the keyword is percent-encoded, so "a b" becomes a%20b. The other string values
            // are appended unchanged.
            path.append("&keyword=").append(Uri.encode(mActSearchParam.getKeyWord()));
        }

        if (!TextUtils.isEmpty(mActSearchParam.getObject_types())) {
            path.append("&object_types=").append(mActSearchParam.getObject_types());
        }

        // count_only adds two parameters: count_only=true here and $count=true further below.
        if (mActSearchParam.isCount_only()) {
            path.append("&count_only=true");
        }

        // Zero means unset for both time bounds, so a bound of 0 is never sent.
        if (mActSearchParam.getMints() != 0) {
            path.append("&mints=").append(mActSearchParam.getMints());
        }

        if (mActSearchParam.getMaxts() != 0) {
            path.append("&maxts=").append(mActSearchParam.getMaxts());
        }

        if (mActSearchParam.isCount_only()) {
            path.append("&$count=true");
        }

        // Limit and offset are always appended, so whenever mActSearchParam is non-null at least
        // one '&' exists and the swap below happens. For example, keyword "a b", limit 10, offset
        // 0 and nothing else gives /search?keyword=a%20b&$limit=10&$offset=0.
        path.append("&$limit=").append(mActSearchParam.getLimit());
        path.append("&$offset=").append(mActSearchParam.getOffset());

        if (!TextUtils.isEmpty(mActSearchParam.getScope_id())) {
            path.append("&scope_id=").append(mActSearchParam.getScope_id());
        }

        if (!TextUtils.isEmpty(mActSearchParam.getScope_type())) {
            path.append("&scope_type=").append(mActSearchParam.getScope_type());
        }

        int firstAmp = path.indexOf("&");
        if (firstAmp >= 0) {
            path.setCharAt(firstAmp, '?');
        }

        return path.toString();
    }

    /**
     * Wraps the "items" array of the search reply, and each element is an ActSearchResult.
     */
    public static class ActSearchResultList {

        @JsonProperty("items")
        private List<ActSearchResult> mSearchResultList;

        public ActSearchResultList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<ActSearchResult> getSearchResultList() {
            return mSearchResultList;
        }

        void setSearchResultList(List<ActSearchResult> mSearchResultList) {
            this.mSearchResultList = mSearchResultList;
        }
    }

    /**
     * One search hit, of which only the "activity" object is mapped.
     */
    public static class ActSearchResult {

        @JsonProperty("activity")
        private ActivityEntity mActivityModule;

        public ActSearchResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ActivityEntity getActivityModule() {
            return mActivityModule;
        }

        void setActivityModule(ActivityEntity mActivityModule) {
            this.mActivityModule = mActivityModule;
        }
    }
}
