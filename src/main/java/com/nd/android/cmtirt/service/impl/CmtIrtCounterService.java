/*
 * Forwards object counter queries (unread counts, single and batch statistics, and level
 * statistics) to counter DAOs, building a new DAO on each call and holding no state of its own.
 * Optional field lists are joined into one comma-separated string before the DAO call, and batch
 * id lists are wrapped in a CmtIrtObjectIds holder. Overloads with clusterId and domainId pass
 * them to the DAO constructor, and the rest use the no-argument constructor. DaoException from a
 * DAO propagates unchanged.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.dao.counter.CmtIrtObjectCounterDao;
import com.nd.android.cmtirt.dao.counter.CmtIrtObjectLevelCounterDao;
import com.nd.android.cmtirt.dao.counter.CmtIrtUnreadCounterDao;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 获取对象点赞、评论统计信息接口
 *
 */
public class CmtIrtCounterService implements ICmtIrtCounterService{

    public CmtIrtCounterService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取对象未读数信息
     *
     * @param bizType
     */
    @Override
    public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType)
            throws DaoException {
        CmtIrtUnreadCounterDao dao = new CmtIrtUnreadCounterDao();
        // The user id comes from CmtIrtConfigManager.INSTANCE at call time rather than from the
        // caller. The third argument is null on both unread overloads.
        return dao.getUnreadCounter(bizType,
                CmtIrtConfigManager.INSTANCE.getCurrentUid(), null);
    }

    @Override
    public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType,
            long clusterId, long domainId) throws DaoException {
        CmtIrtUnreadCounterDao dao = new CmtIrtUnreadCounterDao(clusterId, domainId);
        return dao.getUnreadCounter(bizType,
                CmtIrtConfigManager.INSTANCE.getCurrentUid(), null);
    }

    /**
     * 返回对象评论点赞统计数据
     *
     * @param bizType
     * @param objectType
     * @param objectId
     */
    @Override
    public CmtIrtObjectCounter getObjectCounter(String bizType,
            String objectType, String objectId) throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
        // With no field list the field argument is null. The field-list overloads instead pass an
        // empty string when their list is null or empty.
        return dao.getObjectCounter(bizType, objectType, objectId, null);
    }

    @Override
    public CmtIrtObjectCounter getObjectCounter(String bizType,
            String objectType, String objectId, long clusterId, long domainId) throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(clusterId, domainId);
        return dao.getObjectCounter(bizType, objectType, objectId, null);
    }

    /**
     * 批量返回对象评论点赞统计数据
     *
     * @param bizType
     * @param objectType
     * @param objectids
     */
    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType,
            String objectType, List<String> objectids) throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
        // The DAO's batch call takes a CmtIrtObjectIds rather than a List, so the ids are wrapped
        // first. The caller's list is handed to setObjectIds as is.
        CmtIrtObjectIds objects = new CmtIrtObjectIds();
        objects.setObjectIds(objectids);
        return dao.getObjectCounter(bizType, objectType, objects, null);
    }

    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType,
            String objectType, List<String> objectids, long clusterId, long domainId)
                    throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(clusterId, domainId);
        CmtIrtObjectIds objects = new CmtIrtObjectIds();
        objects.setObjectIds(objectids);
        return dao.getObjectCounter(bizType, objectType, objects, null);
    }


    @Override
    public CmtIrtObjectCounter getObjectCounter(String bizType,
            String objectType, String objectId, List<String> fields)
            throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
        // Joins fields with commas and no spaces, so ["a","b","c"] becomes "a,b,c" and a single
        // entry gets no comma. A null or empty list leaves "" because the builder starts empty and
        // the guard skips the loop.
        StringBuilder field = new StringBuilder();
        if ((fields != null) && (fields.size() > 0)) {
            field = field.append(fields.get(0));
            int len = fields.size();
            // Starts at index 1 because element 0 was appended without a leading comma, so
            // separators go only between entries.
            for (int i = 1; i < len; i++) {
                field = field.append(",").append(fields.get(i));
            }
        }
        // Uses the four-argument DAO call, so no context id is sent from this default-DAO path.
        return dao.getObjectCounter(bizType, objectType, objectId,
                field.toString());
    }

    @Override
    public CmtIrtObjectCounter getObjectCounter(String bizType,
            String objectType, String objectId, List<String> fields,
            long clusterId, long domainId) throws DaoException {
        // Delegates to the seven-argument overload with an empty context string.
        return getObjectCounter(bizType, objectType, objectId, fields, clusterId, domainId, "");
    }

    @Override
    public CmtIrtObjectCounter getObjectCounter(String bizType,
            String objectType, String objectId, List<String> fields,
            long clusterId, long domainId, String biz_context_id)
                    throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(clusterId, domainId);
        StringBuilder field = new StringBuilder();
        if ((fields != null) && (fields.size() > 0)) {
            field = field.append(fields.get(0));
            int len = fields.size();
            for (int i = 1; i < len; i++) {
                field = field.append(",").append(fields.get(i));
            }
        }
        // Joins fields the same way as the default overload, and forwards the context id as a
        // fifth argument.
        return dao.getObjectCounter(bizType, objectType, objectId,
                field.toString(), biz_context_id);
    }

    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType,
            String objectType, List<String> objectids, List<String> fields)
                    throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
        CmtIrtObjectIds objects = new CmtIrtObjectIds();
        objects.setObjectIds(objectids);
        StringBuilder field = new StringBuilder();
        if ((fields != null) && (fields.size() > 0)) {
            field = field.append(fields.get(0));
            int len = fields.size();
            for (int i = 1; i < len; i++) {
                field = field.append(",").append(fields.get(i));
            }
        }
        // Passes "" for a null or empty field list, unlike the batch overloads without fields,
        // which pass null.
        return dao.getObjectCounter(bizType, objectType, objects, field.toString());
    }

    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType,
            String objectType, List<String> objectids, List<String> fields,
            long clusterId, long domainId) throws DaoException {
        // Delegates to the overload below with an empty context.
        return getObjectCounterList(bizType, objectType, objectids, fields, clusterId, domainId, "");
    }

    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType,
            String objectType, List<String> objectids, List<String> fields,
            long clusterId, long domainId, String biz_context_id) throws DaoException {
        CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(clusterId, domainId);
        CmtIrtObjectIds objects = new CmtIrtObjectIds();
        objects.setObjectIds(objectids);
        StringBuilder field = new StringBuilder();
        if ((fields != null) && (fields.size() > 0)) {
            field = field.append(fields.get(0));
            int len = fields.size();
            for (int i = 1; i < len; i++) {
                field = field.append(",").append(fields.get(i));
            }
        }
        return dao.getObjectCounter(bizType, objectType, objects,
                field.toString(), biz_context_id);
    }

    /**
     * 批量获取对象分级统计数据
     *
     * @param bizType
     * @param objectType
     * @param idList
     * @param fields
     * @param needCount
     */
    @Override
    public CmtIrtObjectLevelCounterList getObjectLevelCounterList(
            String bizType, String objectType, List<String> idList, List<String> fields,
            boolean needCount) throws DaoException {
        CmtIrtObjectLevelCounterDao dao = new CmtIrtObjectLevelCounterDao();
        StringBuilder field = new StringBuilder();
        if ((fields != null) && (fields.size() > 0)) {
            field = field.append(fields.get(0));
            int len = fields.size();
            for (int i = 1; i < len; i++) {
                field = field.append(",").append(fields.get(i));
            }
        }
        CmtIrtObjectIds ids = new CmtIrtObjectIds();
        ids.setObjectIds(idList);
        // Always uses the default DAO and passes needCount through untouched. The joined field
        // string follows the same rules as in getObjectCounter, and the ids are wrapped after the
        // join, which has no effect on the result.
        return dao.getObjectLevelCounterList(bizType, objectType, ids, field.toString(), needCount);
    }
}
