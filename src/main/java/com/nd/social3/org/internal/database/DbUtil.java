/*
 * Converts organization data between the database beans and the internal model objects. Most
 * conversions serialize the source to JSON with Util and parse that JSON back as the target type,
 * so fields carry over by matching JSON property names. On null input, or an IOException during
 * conversion, the converters return null, and the list converters also return null for an empty
 * list. The toDb list converters then fill the bean-only columns from the mapped values: the
 * update time as milliseconds and the tag ids as a comma-wrapped string. toDbNodeInfoFromOrgInfo
 * instead builds node beans field by field, marks each one as an organization and attaches a
 * separate org bean.
 */
package com.nd.social3.org.internal.database;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgRelation;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanOrgInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类
 */
public class DbUtil {

    private DbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * JSON round trip from the DB bean to NodeInfoInternal; an IOException is printed and null
     * returned, the same result as for a null bean.
     */
    public static NodeInfoInternal toNodeInfo(DbBeanNodeInfo bean) {
        NodeInfoInternal result = null;
        if (null != bean) {
            try {
                String json = com.nd.social3.org.internal.utils.Util.obj2json(bean);
                result = com.nd.social3.org.internal.utils.Util.json2pojo(json, NodeInfoInternal.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * An empty list gives null rather than an empty list, so callers must check for null.
     */
    public static List<NodeInfoInternal> toNodeInfo(List<DbBeanNodeInfo> beans) {
        List<NodeInfoInternal> result = null;
        if (null != beans && !beans.isEmpty()) {
            try {
                String json = com.nd.social3.org.internal.utils.Util.obj2json(beans);
                result = com.nd.social3.org.internal.utils.Util.json2List(json, NodeInfoInternal.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same round trip as toNodeInfo but into OrgNodeInfoInternal, the type toDbNodeInfo accepts.
     */
    public static List<OrgNodeInfoInternal> toOrgNodeInfo(List<DbBeanNodeInfo> beans) {
        List<OrgNodeInfoInternal> result = null;
        if (null != beans && !beans.isEmpty()) {
            try {
                String json = com.nd.social3.org.internal.utils.Util.obj2json(beans);
                result = com.nd.social3.org.internal.utils.Util.json2List(json, OrgNodeInfoInternal.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Nullable
    public static UserInfoInternal toUserInfo(@Nullable DbBeanUserInfo bean) {
        UserInfoInternal result = null;
        if (null != bean) {
            try {
                String json = Util.obj2json(bean);
                result = Util.json2pojo(json, UserInfoInternal.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reverse direction, from a public UserInfo to a DB bean; unlike toDbUserInfo it does not fill
     * the update time or tag ids afterwards.
     */
    @Nullable
    public static DbBeanUserInfo toUserInfo(@Nullable UserInfo info) {
        DbBeanUserInfo userInfo = null;
        if (null != info) {
            try {
                String json = Util.obj2json(info);
                userInfo = Util.json2pojo(json, DbBeanUserInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public static List<UserInfoInternal> toUserInfo(List<DbBeanUserInfo> beans) {
        List<UserInfoInternal> result = null;
        if (null != beans && !beans.isEmpty()) {
            try {
                String json = com.nd.social3.org.internal.utils.Util.obj2json(beans);
                result = com.nd.social3.org.internal.utils.Util.json2List(json, UserInfoInternal.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 下面的函数是将数据格式转换为数据库需要存储的bean
    public static List<DbBeanNodeInfo> toDbNodeInfo(List<OrgNodeInfoInternal> nodeInfos) {
        List<DbBeanNodeInfo> result = null;
        if (null != nodeInfos && !nodeInfos.isEmpty()) {
            try {
                String json = com.nd.social3.org.internal.utils.Util.obj2json(nodeInfos);
                result = com.nd.social3.org.internal.utils.Util.json2List(json, DbBeanNodeInfo.class);

                // The JSON mapping leaves the stored columns to be derived: a non-null Date
                // overwrites updateTime with its milliseconds, and a null Date leaves whatever
                // value the mapping set.
                for (DbBeanNodeInfo info : result) {
                    Date updateTimeDate = info.getUpdateTimeDate();
                    if (updateTimeDate != null)
                        info.setUpdateTime(updateTimeDate.getTime());

                    List<Long> tagIdList = info.getTagIdList();
                    // A tag id list of [3, 7] becomes ",3,7,"; a null or empty list becomes "", so
                    // setTagIds always gets a non-null string.
                    String tagIds = turnTagIdsToString(tagIdList);
                    info.setTagIds(tagIds);
                }

            } catch (IOException e) {
                // Any IOException discards the whole list, not just the failing element.
                result = null;
            }
        }
        return result;
    }


    /**
     * 将OrgInfo拆分为两张数据表
     * @param orgInfoList  orgInfoList
     * @return dbBeanNodeInfoList  得到dbBeanNodeInfo
     */
    public static List<DbBeanNodeInfo> toDbNodeInfoFromOrgInfo(List<OrgInfoInternal> orgInfoList) {

        // orgInfoList must not be null; an empty list yields an empty, non-null result, unlike the
        // JSON-based converters.
        List<DbBeanNodeInfo> dbBeanNodeInfoList = new ArrayList<>();
        for (OrgInfoInternal orgInfo : orgInfoList) {
            Date date = orgInfo.getUpdateTime();
            // A missing update time is stored as 0.
            long updateTime = 0;
            if (date != null)
                updateTime = date.getTime();

            // The org id fills both of the first two constructor arguments.
            DbBeanNodeInfo dbBeanNodeInfo = new DbBeanNodeInfo(orgInfo.getOrgId(),
                    orgInfo.getOrgId(),
                    orgInfo.getOrgName(),
                    orgInfo.getNodeType(),
                    orgInfo.getOrgNamePy(),
                    orgInfo.getOrgNamePinyin(),
                    orgInfo.getUserAmount(),
                    turnTagIdsToString(orgInfo.getTagIds()),
                    updateTime,
                    orgInfo.getExtInfo()
            );
            // isOrg is set to 1 for every bean built here.
            dbBeanNodeInfo.setIsOrg(1); //注意默认是组织
            // 初始化组织数据
            DbBeanOrgInfo dbBeanOrgInfo = new DbBeanOrgInfo(
                    orgInfo.getOrgId(),
                    orgInfo.getOrgCode(),
                    orgInfo.getOrgIdentity(),
                    orgInfo.getContact(),
                    orgInfo.getMobile(),
                    orgInfo.getWebsite(),
                    orgInfo.getAreaCode(),
                    orgInfo.getAddress(),
                    orgInfo.getLongitude(),
                    orgInfo.getLatitude(),
                    orgInfo.getPersonJoinType()
            );

            //处理组织列表
            orgInfo.getOrgRelation();
            List<? extends OrgRelation> orgRelationList = orgInfo.getOrgRelation();
            // Relations are stored as a JSON string only when present; if serialization fails, the
            // org bean keeps no relation string and the node is still added.
            if (orgRelationList != null && orgRelationList.size() > 0) {
                try {
                    String orgStr = Util.list2Json(orgRelationList);
                    dbBeanOrgInfo.setOrgRelation(orgStr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The org bean travels attached to its node bean; it is not returned as a separate
            // list.
            dbBeanNodeInfo.setDbBeanOrgInfo(dbBeanOrgInfo);
            dbBeanNodeInfoList.add(dbBeanNodeInfo);
        }
        return dbBeanNodeInfoList;
    }

    /**
     * Starts with a comma and follows each id with another, so every id, the first and last
     * included, sits between two commas.
     */
    private static String turnTagIdsToString(List<Long> tagIdList) {
        String tagIds = "";
        if (tagIdList != null && tagIdList.size() > 0) {

            StringBuilder t = new StringBuilder();
            t.append(",");
            for (long x : tagIdList)
                t.append(x).append(",");
            tagIds = t.toString();
        }
        return tagIds;
    }

    /**
     * Same steps as toDbNodeInfo, for users: JSON mapping into DbBeanUserInfo, then the update
     * time and tag ids are derived for each bean.
     */
    public static List<DbBeanUserInfo> toDbUserInfo(List<UserInfoInternal> userInfo) {
        List<DbBeanUserInfo> result = null;
        if (null != userInfo && !userInfo.isEmpty()) {
            try {
                String json = com.nd.social3.org.internal.utils.Util.obj2json(userInfo);
                result = com.nd.social3.org.internal.utils.Util.json2List(json, DbBeanUserInfo.class);

                for (DbBeanUserInfo info : result) {
                    Date updateTimeDate = info.getUpdateTimeDate();
                    if (updateTimeDate != null)
                        info.setUpdateTime(updateTimeDate.getTime());

                    List<Long> tagIdList = info.getTagIdList();
                    String tagIds = turnTagIdsToString(tagIdList);
                    info.setTagIds(tagIds);
                }

            } catch (IOException e) {
                result = null;
            }
        }
        return result;
    }
}
