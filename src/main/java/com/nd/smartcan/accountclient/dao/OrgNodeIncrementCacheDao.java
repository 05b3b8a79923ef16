/*
 * Keeps an organization's node tree in a local incremental-cache database, plus an OrgNodeExtend
 * side table that stores each node's path, which is used for subtree user counts and ancestor
 * lookup. triggerSynchronize holds a static lock while it applies a downloaded incremental file,
 * runs the superclass's paged sync, and then compares the table tick with a tick saved per org and
 * member. When the table tick is newer, it rebuilds the side table. The rebuild walks the tree
 * through list(), buffers rows in mOrgNodeExtends and writes them in batches. Every read goes
 * through searhListCache, which fills in user counts that are zero.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.accountclient.model.OrgSyncData;
import com.nd.smartcan.accountclient.utils.IncrementCacheUtil;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.datatransfer.utils.IoUtils;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OrgNodeIncrementCacheDao extends IncrementCacheDao<OrgNode> implements OrgNodeDao {
    /**
     * Number of buffered OrgNodeExtend rows at which updateSubOrgNodeExtend writes to the database
     * and empties the buffer, so a large tree is never held in memory all at once.
     */
    private static final int MAX_UPDATE_RECORD = 2000; //每批次更新数量

    private static final String TAG = "OrgNodeIncrementCacheDao";
    /**
     * The lock is static, so it is shared by every instance; a sync started from any instance
     * makes the others skip rather than wait.
     */
    static final Lock mSyncLock = new ReentrantLock();

    /**
     * Shared buffer for the recursive rebuild; it is cleared at the start of updateOrgNodeExtend
     * and after each flush.
     */
    private List<OrgNodeExtend> mOrgNodeExtends = new ArrayList<>();
    private OrgNodeExtendDao mOrgNodeExtendDao = new OrgNodeExtendDao();

    /**
     * Prefix of the SharedPreferences key, completed with org id and member id, under which the
     * table tick that the side table was last built from is stored.
     */
    private static final String ORG_NODE_EXTEND_TICK = "ORG_NODE_INCREMENT_EXTEND_TICK_";

    public OrgNodeIncrementCacheDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // The ${...} placeholders are bound from the request parameters, such as org_id, and from
        // paging values; rows are keyed and sorted by node_id and fetched 150 per page.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes?$offset=${__start}&update_time=${__timestamp}&$limit=${__count}")
                .withKeyField("node_id")
                .withSortField("node_id")
                .withExpire(24 * 3600)
                .withLastPageCondition(0)
                .withPagesize(150);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}")
                .withExpire(24 * 3600);
    }

    @Override
    public List<OrgNode> searhListCache(String selection, int pageSize, int limit) {
        // Any node whose cached user count is 0 gets a recomputed count from the side table, at
        // the cost of one count query per such node.
        List<OrgNode> res = super.searhListCache(selection, pageSize, limit);
        if (res != null && !res.isEmpty()) {
            for (OrgNode orgNode : res) {
                if (orgNode.getUserAmount() == 0) {
                    long userAmount = getUserAmount(orgNode.getNodeId());
                    orgNode.setUserAmount(userAmount);
                }
            }
        }
        return res;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    public Api getApi() {
        return UcApiHelper.getUcApi("increment_cache", OrgNode.class.getSimpleName());
    }

    /**
     * 获取节点下子节点数量
     */
    public long getSubNodeAmount(long nodeId) {
            return mOrgNodeExtendDao.getSubCount(nodeId);

    }

    /**
     * 获取节点下面所有用户数量
     * @param nodeId 节点ID
     * @return 用户数量
     */
    public long getUserAmount(long nodeId) {
        long count = 0;
        // Without a side-table row for the node, no query runs and the result is 0.
        OrgNodeExtend orgNodeExtend = mOrgNodeExtendDao.queryByNodeId(nodeId);

        if (orgNodeExtend != null) {
            //通过节点辅助表的路径子查询统计该节点及其所有子节点下的用户数量
            String whereStatement = " (org__node_id in (select node_id from com_nd_smartcan_accountclient_model_orgnode_extend where path like '" + orgNodeExtend.getPath()
                    + "#%') OR org__node_id =" + nodeId + ") and "
                    + "_member_id=" + MemberWrapper.instance().getId();
            Cursor c = null;
            try {
                String tableName = new UserIncrementCacheDao().getCacheTableName();
                Logger.d(TAG, "tableName = " + tableName);
                c = UcApiHelper.getUcIncrementCacheDb().query(tableName, new String[]{"count(*)"},
                        whereStatement, null, null, null, null);
                if (c != null) {
                    try {
                        if (c.moveToNext()) {
                            count = c.getLong(0);
                        }
                    } finally {
                        c.close();
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
        return count;
    }

    @Override
    public long getSubNodeAmount(long id, long nodeId) throws DaoException {
        return getSubNodeAmount(nodeId);
    }

    @Override
    public long getUserAmount(long id, long nodeId) throws DaoException {
        return getUserAmount(nodeId);
    }

    @Override
    public List<OrgNode> list(long id, long nodeId, int pageSize, int pageNum) {
        // Appending ORDER BY to the selection text relies on the cache building a plain WHERE
        // clause from it. A pageSize of -1 means no limit.
        String selection = "org_id = " + id + " AND parent_id =" + nodeId;
        selection += " ORDER BY node_id DESC";
        return searhListCache(selection, pageNum, (pageSize == -1 ? Integer.MAX_VALUE : pageSize));
    }

    @Override
    public List<OrgNode> search(String name, long id, long nodeId, int pageSize, int pageNum) throws DaoException {
        String selection = "org_id = " + id;
        // A nodeId of 0 or less searches the whole organization instead of one parent's children.
        if (nodeId > 0) {
            selection += " AND parent_id =" + nodeId;
        }
        // The name is a prefix match; UCUtil.sqliteEscape output is paired with '/' as the LIKE
        // escape character.
        selection += " AND node_name like '" + UCUtil.sqliteEscape(name) + "%' ESCAPE '/'";
        return searhListCache(selection, pageNum, (pageSize == -1 ? Integer.MAX_VALUE : pageSize));
    }

    @Override
    public OrgNode get(long id, long nodeId) throws DaoException {
        String selection = "org_id = " + id + " AND node_id =" + nodeId;
        // A limit of 1 is enough because node_id identifies one node; an empty or null result
        // gives null.
        List<OrgNode> nodes = searhListCache(selection, 0, 1);
        return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
    }

    @Override
    public void triggerSynchronize(long id) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("org_id", id);

        // tryLock does not block: if another sync is already running, this call only logs and
        // returns.
        if (mSyncLock.tryLock()) {
            Logger.i(TAG, "triggerSynchronize start");
            long start = System.currentTimeMillis();
            try {
                //获取业务表本地Tick
                long oldTick = getTick(bindParams);

                //使用通过增量文件更新业务表数据
                triggerSynchronizeWithFile(id, oldTick);
                // The file-based bulk update runs before the superclass's paged sync, so the sync
                // step only has to fetch what the file did not cover. The ticks read before and
                // after bracket both steps.
                triggerSynchronize(bindParams);
                long endAfter = System.currentTimeMillis();
                Logger.i(TAG, "同步节点完成, time=" + (endAfter - start) + "ms");

                //获取更新后业务表Tick
                long newTick = getTick(bindParams);

                Logger.d(TAG, "oldTick=" + oldTick + ",newTick=" + newTick);

                //判断需不需要更新组织机构辅助表
                if (!TextUtils.isEmpty(MemberWrapper.instance().getId())) {
                    SharedPreferencesUtil sp = new SharedPreferencesUtil(AppContextUtils.getContext());
                    String tickKey = ORG_NODE_EXTEND_TICK + id + "_" + MemberWrapper.instance().getId();
                    long orgNodeExtendTick = sp.getLong(tickKey, 0L);
                    Logger.d(TAG, "orgNodeExtendTick=" + orgNodeExtendTick);
                    // Example: stored tick 0 and new tick 150 trigger a rebuild; a stored tick of
                    // 150 skips it.
                    if (newTick > orgNodeExtendTick) {
                        Logger.i(TAG, "有更新，生成节点辅助数据开始");
                        long startExtend = System.currentTimeMillis();
                        mOrgNodeExtendDao.updateDB();
                        //更新节点辅助表
                        updateOrgNodeExtend(id);
                        // The tick is saved only after updateOrgNodeExtend returns. If the rebuild
                        // throws, such as the "no login" DaoException, it is caught below and the
                        // rebuild is retried on the next sync.
                        sp.putLong(tickKey, newTick); //记录业务表节点Tick值
                        long endExtend = System.currentTimeMillis();
                        Logger.i(TAG, "生成节点辅助数据完成, time=" + (endExtend - startExtend) + "ms");
                    } else {
                        Logger.i(TAG, "节点没有更新");
                    }
                } else {
                    Logger.i(TAG, "用户登出， 不更新节点辅助表");
                }

            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            } finally {
                Logger.i(TAG, "triggerSynchronize end, time=" + (System.currentTimeMillis() - start) + "ms");
                mSyncLock.unlock();
            }
        } else {
            Logger.i(TAG, "有更新在运行中");
        }
    }

    /**
     * 节点辅助表是否已生成且业务表已同步
     * @param bindParams 请求参数
     */
    @Override
    public boolean hadSynchronize(Map<String, Object> bindParams) {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(AppContextUtils.getContext());
        // The key must match the one written in triggerSynchronize. A missing key reads as 0,
        // meaning the side table was never built for this org and member.
        String tickKey = ORG_NODE_EXTEND_TICK + bindParams.get("org_id") + "_" + MemberWrapper.instance().getId();
        long orgNodeExtendTick = sp.getLong(tickKey, 0L);
        Logger.d(TAG, "orgNodeExtendTick=" + orgNodeExtendTick);

        //orgNodeExtendTick > 0 说明更新过
        return orgNodeExtendTick > 0 && super.hadSynchronize(bindParams);
    }

    /**
     * 更新节点辅助表数据
     * @param orgId 组织ID
     */
    private void updateOrgNodeExtend(long orgId) throws DaoException {
        mOrgNodeExtends.clear();
        // Root nodes are those stored with parent_id 0; each one starts a path of "#" plus the org
        // id.
        List<OrgNode> nodeList = list(orgId, 0L, Integer.MAX_VALUE, 0);
        if (nodeList != null && !nodeList.isEmpty()) {
            for (OrgNode node : nodeList) {
                updateSubOrgNodeExtend(node, "#" + orgId);
            }
            if (!mOrgNodeExtends.isEmpty()) {
                mOrgNodeExtendDao.insert(mOrgNodeExtends);
                mOrgNodeExtends.clear();
            }
            // Runs only when at least one root node exists, after every new row has been inserted.
            mOrgNodeExtendDao.deleteUnnecessaryByOrgId(orgId);
        }
    }

    private void updateSubOrgNodeExtend(OrgNode node, String path) throws DaoException {
        // Checked at every level, so a logout during the walk stops the rebuild with a
        // DaoException.
        if (TextUtils.isEmpty(MemberWrapper.instance().getId())) {
            throw new DaoException(1000, "no login");
        }

        // Paths grow one "#id" per level: root 5 in org 9 gets "#9#5", and its child 7 gets
        // "#9#5#7".
        String nodePath = path + "#" + node.getNodeId();
        List<OrgNode> subNodeList = list(node.getOrgId(), node.getNodeId(), Integer.MAX_VALUE, 0);
        for (OrgNode subNode : subNodeList) {
            updateSubOrgNodeExtend(subNode, nodePath);
        }

        // Children are added before their parent, so a batch flush can write part of a subtree
        // before that subtree's root.
        mOrgNodeExtends.add(new OrgNodeExtend(node.getNodeId(), node.getOrgId(), nodePath));

        if (mOrgNodeExtends.size() >= MAX_UPDATE_RECORD) {
            mOrgNodeExtendDao.insert(mOrgNodeExtends);
            mOrgNodeExtends.clear();
        }
    }

    /**
     * 触发业务表同步，通过增量文件更新
     * @param id 组织ID
     */
    protected void triggerSynchronize(long id, InputStream stream) throws IOException {
        // The gzip stream is parsed with node_id as the key column, matching the list definition's
        // key field.
        IncrementCacheUtil.triggerSynchronizeWithGzipFile(id, getApi(), getDefaultListDefine(), stream, "node_id");
    }

    /**
     * 获取增量文件更新到业务表
     */
    protected void triggerSynchronizeWithFile(long id, long tick) throws Exception{
        // A null result means there is no incremental file to apply, and the method does nothing.
        OrgSyncData data = IncrementCacheUtil.getOrgSyncData(id, tick);
        if (data != null) {
            String fileLocal = AppContextUtils.getContext().getCacheDir() + File.separator + OrgNode.class.getSimpleName();
            // A malformed session id or dentry id makes UUID.fromString throw, which ends this
            // sync before any download.
            final UUID sessionId = UUID.fromString(data.getSessionId());
            //获取sessionId用
            IGetSession getSession = new IGetSession() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public UUID getSession() {
                    return sessionId;
                }
            };

            Logger.i(TAG, "下载增量文件");
            // The file is written to a fixed name in the app cache directory and is overwritten on
            // each sync.
            CSClient.downloadByIdSync(data.getServiceName(), UUID.fromString(data.getNodeDentryId()), fileLocal, "", 0, null, getSession);

            Logger.i(TAG, "更新增量文件到缓存");
            FileInputStream stream = new FileInputStream(fileLocal);
            try {
                triggerSynchronize(id, stream);
            } finally {
                // The stream is closed before the file is deleted below.
                IoUtils.closeSilently(stream);
            }

            Logger.i(TAG, "删除增量文件");
            IncrementCacheUtil.deleteFile(fileLocal);
        }
    }

    /**
     * 根据节点ID返回所有父节点
     * @param orgId 组织ID
     * @param nodeId 节点ID
     * @return 所有父节点列表
     */
    @Override
    public List<Long> getAllParentNodes(long orgId, long nodeId) throws ResourceException {
        List<Long> allParentNodesId = new ArrayList<>();
        OrgNodeExtend orgNodeExtend = new OrgNodeExtendDao().queryByNodeId(nodeId);
        if (orgNodeExtend != null && !TextUtils.isEmpty(orgNodeExtend.getPath())) {
            // Splitting "#9#5#7" gives "", "9", "5" and "7". The empty first piece parses to 0 and
            // is skipped, and so is the node's own id, so node 7 yields [9, 5]. The org id at the
            // front is included in the result.
            String[] allParentNodes = orgNodeExtend.getPath().split("#");
            if (allParentNodes != null && allParentNodes.length >= 3) {
                //节点自身不加入返回结果
                for (String parentNodeId : allParentNodes) {
                    long id = StringUtils.parseStringToLong(parentNodeId, 0L);
                    if (id > 0 && id != nodeId) {
                        allParentNodesId.add(id);
                    }
                }
            }
        }
        return allParentNodesId;
    }

    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_INCREMENT_CACHE_DB_INFO;
    }
}
