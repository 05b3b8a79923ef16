/*
 * Caches microblog rows in tb_weibo_info, tagged by current user, scope type, scope id, request
 * branch, scope extend and biz context. Timeline lists come in through refreshCache, which clears
 * the matching rows first, or appendCache, which only adds. Both go through saveWeiboList, which
 * skips ids already cached under the same filter. queryWeiboPage reads them back in pages of 20,
 * highest mid first. Rows with mid 0 are local unsent posts. The insertNewMicroblog and
 * insertFailedMicroblog methods write them, and the timestamp and scope queries and deletes read
 * and remove them.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.weibo.WeiboConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Microblog info data access object
 */
public class MicroblogInfoDao extends OrmDao<MicroblogInfoExt, String> {

    /**
     * Get 20 count from cache start at itemOffset
     *
     * @param uid uid
     * @param scope which scope
     * @param bizContextId biz context id
     * @param itemOffset the offset postion
     * @return List of MicroblogInfoExt
     */
    public List<MicroblogInfoExt> queryWeiboPage(long curUid, long uid, MicroblogScope scope, String bizContextId, boolean ignoreCircleId, int itemOffset) {
        // Stays null when no ORM helper is available, so callers can get null here but an empty
        // list on an exception.
        List<MicroblogInfoExt> cachedList = null;
        try {
            // Resolves the entity class from OrmDao's first generic argument, which is
            // MicroblogInfoExt for this class.
            Class<MicroblogInfoExt> tClass = ReflectHelper.getSuperClassGenericType(this.getClass(), 0);
            OrmDatabaseHelper ormHelper = OrmHandler.getOrmDatabaseHelper();
            if (ormHelper != null) {
                RuntimeExceptionDao<MicroblogInfoExt, String> dao = ormHelper.registerOrmClass(tClass);
                QueryBuilder<MicroblogInfoExt, String> builder = dao.queryBuilder();
                // Passing an empty weibo id makes applyScopeFilter skip the id clause, so the
                // whole scope is paged.
                applyScopeFilter(curUid, uid,scope, bizContextId, ignoreCircleId, builder, "");
                // Offset counts rows, not pages: itemOffset 40 with limit 20 yields rows 41 to 60
                // in descending mid order.
                builder.offset((long) itemOffset);
                builder.limit(20L);
                builder.orderBy("mid", false);
                cachedList = builder.query();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachedList = new ArrayList<MicroblogInfoExt>(1);
            WeiboLogger.d("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }
        return cachedList;
    }

    /**
     * Builds one ORMLite where clause per condition, then joins them with and(argumentCount). That
     * call needs the count to equal the number of clauses added, so any new condition must also
     * increment argumentCount.
     */
    private void applyScopeFilter(long curUid, long uid,MicroblogScope scope, String bizCtxId, boolean ignoreCircleId, QueryBuilder<MicroblogInfoExt, String> builder, String weiboId) throws SQLException {
        // ORMLite's where() starts a fresh clause set on the builder, which is what lets
        // saveWeiboList reuse one builder for every item.
        Where<MicroblogInfoExt, String> where = builder.where();
        where.gt("mid", 0).eq("weibo_cur_uid",curUid).eq("scope_type", scope.scopeType).eq("weibo_request_from", scope.branch);
        // The four fixed clauses are mid > 0, current uid, scope type and branch. The mid > 0
        // clause keeps local mid-0 rows out of paged results.
        int argumentCount  = 4;

        if (!ignoreCircleId){
            where.eq("scope_id", scope.scopeId);
            argumentCount++;
        }
        if (!TextUtils.isEmpty(bizCtxId)) {
            where.eq("weibo_biz_contextid", bizCtxId);
            argumentCount++;
        }
        if (!TextUtils.isEmpty(scope.scopeExtend)){
            where.eq("scope_extend",scope.scopeExtend);
            argumentCount++;
        }
        // A uid of 0 means no author filter. saveWeiboList always passes 0.
        if (uid!=0){
            where.eq("uid",uid);
            argumentCount++;
        }
        if (!TextUtils.isEmpty(weiboId)){
            where.eq("id",weiboId);
            // Example: ignoreCircleId false, bizCtxId "abc", no scope extend, uid 7 and empty
            // weiboId give 4 + 1 + 1 + 1 = 7 clauses, and(7).
            argumentCount++;
        }
        where.and(argumentCount);
    }

    /**
     * 删除指定作用域下的缓存微博。
     *
     * @param uid
     * @param scope
     * @param bizCtxId
     * @param ignoreCircleId
     */
    public void deleteCache(long uid, MicroblogScope scope, String bizCtxId, boolean ignoreCircleId) {
        // Raw parameterized delete over the same columns as applyScopeFilter, but with no mid or
        // uid condition. It therefore also removes mid-0 rows of this scope and branch.
        StringBuilder builder = new StringBuilder();
        builder.append("delete from ");
        builder.append("tb_weibo_info");
        builder.append(" where weibo_cur_uid = ?");
        builder.append(" and scope_type = ?");
        builder.append(" and weibo_request_from = ?");

        List<String> strings = new ArrayList<String>();
        // Placeholders and values are appended in the same order, so each optional clause must
        // push its value alongside its SQL fragment.
        strings.add(Long.toString(uid));
        strings.add(scope.scopeType);
        // The branch is bound as a string because executeRaw takes its arguments as strings.
        strings.add(Integer.toString(scope.branch));
        if (!ignoreCircleId) {
            builder.append(" and scope_id = ?");
            strings.add(scope.scopeId);
        }
        if (!TextUtils.isEmpty(scope.scopeExtend)){
            builder.append(" and scope_extend = ?");
            strings.add(scope.scopeExtend);
        }
        if (!TextUtils.isEmpty(bizCtxId)) {
            builder.append(" and weibo_biz_contextid = ?");
            strings.add(bizCtxId);
        }
        try {
            String[] argumentStrings=new String[strings.size()];
            executeRaw(builder.toString(), strings.toArray(argumentStrings));
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Matches on id alone, so every cached copy of that microblog is removed, whatever its scope,
     * branch or user.
     */
    public void deleteById(String id){
        StringBuilder builder = new StringBuilder();
        builder.append("delete from ");
        builder.append("tb_weibo_info");
        builder.append(" where id = ?");
        try {
            executeRaw(builder.toString(), id);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Both entry points synchronize on this DAO instance, so a refresh's delete-then-insert and an
     * append cannot interleave with each other.
     */
    public synchronized void refreshCache(List<MicroblogInfoExt> weiboList, long curUid,MicroblogScope scope, String bizCtxId, boolean ignoreCircleId) {
        saveWeiboList(weiboList, curUid,scope, bizCtxId, true, ignoreCircleId);
    }

    public synchronized void appendCache(List<MicroblogInfoExt> weiboList, long curUid,MicroblogScope scope, String bizCtxId, boolean ignoreCircleId) {
        saveWeiboList(weiboList, curUid, scope, bizCtxId, false, ignoreCircleId);
    }

    /**
     * 插入本地微博对象到本地
     *
     * @param microblogInfoExt
     * @param microblogScope
     * @param bizCtxId
     */
    public void insertNewMicroblog(MicroblogInfoExt microblogInfoExt, MicroblogScope microblogScope, String bizCtxId) {
        // Either argument being null makes this a silent no-op.
        if (microblogInfoExt != null && microblogScope != null) {
            try {
                microblogInfoExt.setCurUid(WeiboConfig.getCurrentUid());

                int[] branchs;
                // Stores one row per branch value: a public scope gives 1, 2 and 3, a circle scope
                // gives 0 and 3, and any other scope uses its own branch.
                if (microblogScope.isPublicScope()) {
                    branchs = new int[]{1, 2, 3};
                }else if (microblogScope.isCircleScope()) {
                    branchs = new int[]{0, 3};
                } else {
                    branchs = new int[]{microblogScope.branch};
                }
                insertForBranches(microblogInfoExt, bizCtxId, branchs);
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.d("MicroBlogInfoDao", "insertNewMicroblog err:" + e.getMessage());
            }
        }
    }

    /**
     * Mutates and inserts the same object once per branch. For {1, 2, 3} it is inserted three
     * times and ends with requestFrom 3.
     */
    private void insertForBranches(MicroblogInfoExt microblogInfoExt, String bizCtxId, int... branchs) {
        if (branchs == null || branchs.length == 0) {
            return;
        }
        for (int branch : branchs) {
            microblogInfoExt.setRequestFrom(branch);
            microblogInfoExt.setBixContextId(bizCtxId);
            insert(microblogInfoExt);
        }
    }

    public void insertFailedMicroblog(MicroblogInfoExt microblogInfoExt){
        if (microblogInfoExt!=null){
            try {
                microblogInfoExt.setCurUid(WeiboConfig.getCurrentUid());
                // A null post param throws here. The catch below logs it, and no row is inserted.
                microblogInfoExt.setBixContextId(microblogInfoExt.getPostParam().getBizContextId());
                insert(microblogInfoExt);
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.d("MicroBlogInfoDao", "insertFailedMicroblog err:" + e.getMessage());
            }
        }
    }

    private void saveWeiboList(List<MicroblogInfoExt> weiboList, long curUid,MicroblogScope scope, String bizCtxId, boolean deleteCache, boolean ignoreCircleId) {
        if (weiboList != null) {
            try {
                // Refresh clears the matching rows before inserting; append keeps existing rows.
                if (deleteCache) {
                    deleteCache( curUid,scope, bizCtxId, ignoreCircleId);
                }

                // Caps the write at 20 items except on branches 16 and 2, which store the full
                // list. For example, 35 items on branch 1 store 20, and on branch 2 store all 35.
                int max = Math.min(20, weiboList.size());
                if (scope.branch == 16 || scope.branch == 2) {
                    max = weiboList.size();
                }

                Class<MicroblogInfoExt> tClass = ReflectHelper.getSuperClassGenericType(this.getClass(), 0);
                OrmDatabaseHelper ormHelper = OrmHandler.getOrmDatabaseHelper();
                if (ormHelper != null) {
                    RuntimeExceptionDao<MicroblogInfoExt, String> dao = ormHelper.registerOrmClass(tClass);
                    QueryBuilder<MicroblogInfoExt, String> builder = dao.queryBuilder();

                    for (int i = 0; i < max; i++) {
                        MicroblogInfoExt microblog = weiboList.get(i);
                        // On branch 16 each item's scope id is overwritten with the requested
                        // scope's id before it is stored.
                        if (scope.branch == 16){
                            microblog.setScopeId(scope.scopeId);
                        }
                        try {
                            microblog.setCurUid(curUid);
                            microblog.setRequestFrom(scope.branch);
                            microblog.setBixContextId(bizCtxId);
                            // only insert when no cached row with the same id exists
                            applyScopeFilter(curUid, 0, scope, bizCtxId, ignoreCircleId, builder, microblog.getId());
                            // The duplicate check inherits the mid > 0 clause, so only
                            // positive-mid rows with this id in the same scope and branch count as
                            // existing.
                            long count=builder.query().size();
                            if(count==0){
                                insert(microblog);
                            }
                        } catch (Exception e) {
                            // A failure on one item is printed and skipped, so the remaining items
                            // are still saved.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.d("MicroBlogInfoDao", "refreshCacheData err:" + e.getMessage());
            }
        }
    }

    /**
     * Filters by scope id and type but not by user or branch. All branch copies of a local post
     * written by insertNewMicroblog match together.
     */
    public void deleteByTimestamp(long timeStamp, MicroblogScope scope, String bizCtxId) {
        if (scope == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("delete from ");
        builder.append("tb_weibo_info");
        builder.append(" where long_timestamp = ?");
        builder.append(" and mid = ?");
        builder.append(" and scope_id = ?");
        builder.append(" and scope_type = ?");

        List<String> strings = new ArrayList<String>();

        strings.add(Long.toString(timeStamp));
        // Bound to the mid placeholder, which limits the delete to local unsent rows.
        strings.add("0");

        strings.add(scope.scopeId);
        strings.add(scope.scopeType);

        if (!TextUtils.isEmpty(scope.scopeExtend)) {
            builder.append(" and scope_extend = ?");
            strings.add(scope.scopeExtend);
        }
        if (!TextUtils.isEmpty(bizCtxId)) {
            builder.append(" and weibo_biz_contextid = ?");
            strings.add(bizCtxId);
        }
        try {
            String[] argumentStrings=new String[strings.size()];
            executeRaw(builder.toString(), strings.toArray(argumentStrings));
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Delete unsent microblogs (mid 0) with the given local create timestamp
     *
     * @param localCreateAt local create timestamp
     */
    public void deleteByLocalCreateAt(long localCreateAt) {
        // The timestamp is concatenated as a long literal, not bound. With no scope clause, mid-0
        // rows with this timestamp in every scope are removed.
        StringBuilder builder = new StringBuilder();
        builder.append("delete from ");
        builder.append("tb_weibo_info");
        builder.append(" where long_timestamp = ");
        builder.append(localCreateAt);
        builder.append(" and mid = ");
        builder.append(0);
        try {
            executeRaw(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Exact-match query for local mid-0 rows of one scope, restricted to the current org and
     * virtual org. The result is reversed from the order query returns, and it is null if the
     * query throws.
     */
    public List<MicroblogInfoExt> queryByScope(long curUid, long uid, MicroblogScope scope, String bizCtxId){
        List<MicroblogInfoExt> cachedList = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("weibo_cur_uid",curUid);
            map.put("scope_id",scope.scopeId);
            map.put("scope_type",scope.scopeType);
            if (!TextUtils.isEmpty(scope.scopeExtend)){
                map.put("scope_extend",scope.scopeExtend);
            }
            if (uid!=0){
                map.put("uid",uid);
            }
            map.put("mid",0);
            // Org ids are compared as strings, as built with String.valueOf.
            map.put("weibo_vorg_id", String.valueOf(WeiboConfig.getVOrgId()));
            map.put("org_id", String.valueOf(WeiboConfig.getOrgId()));
            if (!TextUtils.isEmpty(bizCtxId)) {
                map.put("weibo_biz_contextid", bizCtxId);
            }

            cachedList = query(map);
            if (cachedList == null) {
                return null;
            }
            Collections.reverse(cachedList);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }

        return cachedList;
    }

    /**
     * Finds the current user's own mid-0 rows whose timestamp equals timeStamp exactly, within the
     * current org and virtual org.
     */
    public List<MicroblogInfoExt> queryByTimestamp(long curUid, long timeStamp){
        List<MicroblogInfoExt> cachedList = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("weibo_cur_uid",curUid);
            map.put("uid",curUid);
            map.put("mid",0);
            map.put("long_timestamp",timeStamp);
            map.put("weibo_vorg_id", String.valueOf(WeiboConfig.getVOrgId()));
            map.put("org_id", String.valueOf(WeiboConfig.getOrgId()));

            cachedList = query(map);
            if (cachedList == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.d("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }

        return cachedList;
    }

    public List<MicroblogInfoExt> queryRecentHours(long curUid, int hour){
        List<MicroblogInfoExt> cachedList = null;
        try {
            Class<MicroblogInfoExt> tClass = ReflectHelper.getSuperClassGenericType(this.getClass(), 0);
            OrmDatabaseHelper ormHelper = OrmHandler.getOrmDatabaseHelper();
            if (ormHelper != null) {
                RuntimeExceptionDao<MicroblogInfoExt, String> dao = ormHelper.registerOrmClass(tClass);
                QueryBuilder<MicroblogInfoExt, String> builder = dao.queryBuilder();
                // The cutoff is now minus hour × 3,600,000 ms, so hour 24 keeps rows newer than
                // 86,400,000 ms ago. The four clauses are joined by and(4).
                Where<MicroblogInfoExt, String> where = builder.where();
                where.eq("mid", 0).eq("weibo_cur_uid",curUid).eq("uid", curUid).gt("long_timestamp",System.currentTimeMillis() - hour * 60 * 60 * 1000);
                where.and(4);
                cachedList = builder.query();
            }
        } catch (Exception e) {
            // A failure gives an empty list, while a missing ORM helper leaves null.
            cachedList = new ArrayList<MicroblogInfoExt>(1);
            WeiboLogger.d("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }
        return cachedList;
    }

}
