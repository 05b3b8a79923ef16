package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Microblog scope data access object
 *
 */
public class MicroblogScopeDao extends OrmDao<MicroblogScope, String> {

    /**
     * Query cached microblog scope list by requestFromUid
     * @param requestFromUid request from user id
     * @return List of MicroblogScope
     */
     public List<MicroblogScope> queryScopeList(long requestFromUid){
        // Returns null when query(map) yields null, and an empty list when it throws.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request_from_id", requestFromUid);
        List<MicroblogScope> cachedList;
        try {
            cachedList = query(map);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroblogScopeDao", "queryScopeList err :" + e.getMessage());
            cachedList = new ArrayList<MicroblogScope>(1);
        }
        return cachedList;
     }

    /**
     * Query cached microblog scope
     * @param requestFromUid request from user id
     * @param scopeType scope type
     * @param scopeId scope id
     * @return MicroblogScope if found, else null
     */
     public MicroblogScope queryScope(long requestFromUid, String scopeType, String scopeId){
        // A blank type or id returns null without touching the database.
        if (TextUtils.isEmpty(scopeType) || TextUtils.isEmpty(scopeId)) {
            return null;
        }
        MicroblogScope ret = null;

        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("request_from_id", requestFromUid);
            map.put("scope_id", scopeId);
            map.put("scope_type", scopeType);

            List<MicroblogScope> list = query(map);
            if (list != null && !list.isEmpty()) {
                // Only the first match is returned if several rows share the same user, id and
                // type.
                return list.get(0);
            }
        } catch (Exception e) {
            WeiboLogger.d("MicroblogScopeDao", "queryScope err :" + e.getMessage());
            e.printStackTrace();
        }
        return ret;
     }

    /**
     * Delete caches by request from uid
     * @param requestFromUid request from user id
     */
    public void deleteScopeCache(long requestFromUid){
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("delete from ");
            builder.append("weibo_circle_list");
            builder.append(" where request_from_id = ");
            builder.append(requestFromUid);
            executeRaw(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroblogScopeDao", "deleteCache err :" + e.getMessage());
        }
    }

    /**
     * Refresh cache scope list
     * @param requestFromUid request from user id
     * @param scope MicroblogScope list
     */
    public void refreshScopeList(long requestFromUid, List<MicroblogScope> scope) {
        // A null list keeps the old cache. An empty list clears it.
        if (scope == null) {
            return;
        }
        try {
            deleteScopeCache(requestFromUid);
            for (MicroblogScope list : scope) {
                // Appending requestFromUid makes each stored id unique per user. This mutates the
                // caller's scope objects, so calling twice on the same list appends the uid twice.
                list.id += requestFromUid;
                list.requestFromId = requestFromUid;
                // An insert failure is swallowed per item so the other scopes are still stored.
                try {
                    insert(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroblogScopeDao", "refreshScopeList err :" + e.getMessage());
        }
    }

}
