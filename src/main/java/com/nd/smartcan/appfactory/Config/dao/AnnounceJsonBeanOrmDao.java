/*
 * Stores announce records in the local ORM table and reads them back, each record keyed by its
 * namespace and name pair. Every static helper builds a fresh dao and queries with a two-column
 * map, then updates the first matching row or inserts the given bean when none matches.
 * InsertOrUpdate handles whole lists, while updateVersionStatus touches only the version status
 * and update time of one row. getAllLocalH5 filters by type, getAnnounceJsonBean reads one record,
 * and clear empties the whole announce_json table.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnnounceJsonBeanOrmDao extends OrmDao<AnnounceJsonBean, Integer> {
    private static final String TAG = "AnnounceJsonBeanOrmDao";

    public AnnounceJsonBeanOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null list is ignored. For each bean, the first row with the same namespace and name is
     * overwritten with the bean's fields, keeping the row's id and update time. A bean with no
     * matching row is inserted. If the query returns null or a stored row is null, the method
     * returns at once and skips every remaining bean in the list.
     */
    public static void InsertOrUpdate(List<AnnounceJsonBean> announceList) {
        if (announceList == null)
            return;

        AnnounceJsonBeanOrmDao dao = new AnnounceJsonBeanOrmDao();
        for (AnnounceJsonBean announceJsonBeanInCache : announceList) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("namespace", announceJsonBeanInCache.getNamespace());
            paramsMap.put("name", announceJsonBeanInCache.getName());

            List<AnnounceJsonBean> userInfoList = dao.query(paramsMap);
            if (userInfoList == null) {
                return;
            }
            boolean isFind = false;
            Iterator<AnnounceJsonBean> iter = userInfoList.iterator();
            while (iter.hasNext()) {
                // Set before the blank-host check, so a bean whose row already exists but whose
                // host is blank is neither updated nor inserted.
                isFind = true;
                AnnounceJsonBean announceJsonBean = iter.next();
                if (announceJsonBean == null) {
                    Logger.e("TAG", "announceJsonBean in db is null");
                    return;
                }
                if (announceJsonBeanInCache.getHost() == null || announceJsonBeanInCache.getHost().trim().length() == 0) {
                    break;//Host为空不入库
                }
                // Carrying over the stored id makes update() target the existing row rather than a
                // new one. Keeping the stored update time means a plain re-announce does not
                // change it.
                announceJsonBeanInCache.setId(announceJsonBean.getId());
                announceJsonBeanInCache.setUpdatetime(announceJsonBean.getUpdatetime());

                dao.update(announceJsonBeanInCache);
                break;
            }
            if (!isFind) {
                dao.insert(announceJsonBeanInCache);
            }
        }
    }


    /**
     * 获取本地的所有H5组件
     *
     * @return
     */
    public static List<AnnounceJsonBean> getAllLocalH5() {
        AnnounceJsonBeanOrmDao dao = new AnnounceJsonBeanOrmDao();
        // Matches rows whose type column equals "local-h5" exactly.
        List<AnnounceJsonBean> result = dao.query("type", "local-h5");
        return result;
    }

    /**
     * Unlike InsertOrUpdate, this only copies version_status and updatetime from the given bean
     * onto the first stored row, so the row's other columns keep their stored values. When no row
     * exists, the whole given bean is inserted.
     */
    public static void updateVersionStatus(AnnounceJsonBean announceJsonBeanInCache) {
        String namespace = announceJsonBeanInCache.getNamespace();
        String name = announceJsonBeanInCache.getName();
        if(namespace == null || name == null) {
            Logger.w(TAG, "updateVersionStatus时，namespace/ name 不能为空！");
            return;
        }
        AnnounceJsonBeanOrmDao dao = new AnnounceJsonBeanOrmDao();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("namespace", namespace);
        paramsMap.put("name", name);

        List<AnnounceJsonBean> userInfoList = dao.query(paramsMap);
        boolean isFind = false;
        Iterator<AnnounceJsonBean> iter = userInfoList.iterator();
        while (iter.hasNext()) {
            isFind = true;
            AnnounceJsonBean announceJsonBeanInDb = iter.next();

            announceJsonBeanInDb.setVersion_status(announceJsonBeanInCache.getVersion_status());
            announceJsonBeanInDb.setUpdatetime(announceJsonBeanInCache.getUpdatetime());

            dao.update(announceJsonBeanInDb);
            break;
        }
        if (!isFind) {
            dao.insert(announceJsonBeanInCache);
        }
    }

    /**
     * 指定namespace, name获取数据库中的记录
     * @param namespace
     * @param name
     * @return
     */
    public static AnnounceJsonBean getAnnounceJsonBean(String namespace, String name ) {
        // A null namespace or name is rejected with a warning, since the lookup needs both keys.
        if(namespace == null || name == null) {
            Logger.w(TAG, "getAnnounceJsonBean时，namespace/ name 不能为空！");
            return null;
        }

        AnnounceJsonBean result = null;
        AnnounceJsonBeanOrmDao dao = new AnnounceJsonBeanOrmDao();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("namespace", namespace);
        paramsMap.put("name", name);
        List<AnnounceJsonBean> userInfoList = dao.query(paramsMap);
        if (userInfoList == null) {
            Logger.w(TAG, "getAnnounceJsonBean时，数据库中为该h5组件的记录:" + namespace + "." + name);
        } else {
            Iterator<AnnounceJsonBean> iter = userInfoList.iterator();
            // Only the first match is returned. An empty result list leaves result as null, the
            // same as a null list.
            while (iter.hasNext()) {
                result = iter.next();
                break;
            }
        }
        return result;
    }

    /**
     * 清空公告表
     */
    public static void clear() {
        AnnounceJsonBeanOrmDao dao = new AnnounceJsonBeanOrmDao();
        // A raw SQL delete with no WHERE clause, so every row in announce_json is removed.
        dao.executeRaw("delete from announce_json");
    }
}
