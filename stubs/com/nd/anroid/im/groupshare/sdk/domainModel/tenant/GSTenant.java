// Stand-in for the group-share plug-in's SDK (com.nd.anroid.im.groupshare.sdk), absent from the sources: a group's
// shared files (the tenant of the file collection), kept by the group-share server.
package com.nd.anroid.im.groupshare.sdk.domainModel.tenant;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.DataConverter;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.http.bean.CollectionEntityBean;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.CommonDbEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;

/**
 * The shared files of one group: the group (business id), its tenant on the group-share server,
 * the group's conversation and the root folder. Lists come from the server
 * (GET {base}/tenants/{tenant}/entities?parent_id=&$offset=&$limit=&sort=&order=, "items"), the
 * first page of a folder is also kept in the user's database and the last list shown of each
 * folder in memory. The user's rights are those of their role in the group.
 */
public class GSTenant implements ITenant {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Context mContext;
    private final long mGid;
    private final long mTenantID;
    private final String mConvID;
    private final CSBaseDir mRootDir;
    private final Map<Long, List<ICSEntity>> mCache = new ConcurrentHashMap<>();

    public GSTenant(Context pContext, long pGid, long pTenantID, String pConvID, IEntityBean pRoot) {
        mContext = pContext.getApplicationContext();
        mGid = pGid;
        mTenantID = pTenantID;
        mConvID = pConvID;
        mRootDir = new CSBaseDir(pRoot);
    }

    @Override
    public long getBizID() {
        return mGid;
    }

    public long getTenantID() {
        return mTenantID;
    }

    /** The conversation of the group (files are forwarded from it). */
    public String getConvID() {
        return mConvID;
    }

    @Override
    public CSBaseDir getRootDir() {
        return mRootDir;
    }

    /** The user's role in the group, from the group held locally. */
    public Observable<RoleInfo> getPermission() {
        return Observable.fromCallable(new Callable<RoleInfo>() {
            @Override
            public RoleInfo call() throws Exception {
                Group group = MyGroups.INSTANCE.getLocalGroupByGid(mGid);
                RoleInfo role = group == null ? null : group.getMyRoleInfo();
                if (role == null) {
                    throw new IllegalStateException("no role in group " + mGid);
                }
                return role;
            }
        });
    }

    @Override
    public Observable<ICSEntity> getEntityObservable(final long pEntityID) {
        return Observable.fromCallable(new Callable<ICSEntity>() {
            @Override
            public ICSEntity call() throws Exception {
                return toEntity(read(new ClientResource(entityUrl(pEntityID)).get()));
            }
        });
    }

    @Override
    public Observable<ICSEntity> rename(final ICSEntity pEntity, final String pName) {
        return patch(pEntity, "name", pName);
    }

    @Override
    public Observable<ICSEntity> setTop(ICSEntity pEntity, boolean pTop) {
        return patch(pEntity, "is_top", pTop ? 1 : 0);
    }

    @Override
    public Observable<Boolean> delete(final ICSEntity pEntity) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                new ClientResource(entityUrl(pEntity.getID())).delete();
                getDao().deleteById(pEntity.getID());
                forget(pEntity.getBeanData().getParentID());
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> move(final List<Long> pEntityIDs, final long pTargetDirID) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject body = new JSONObject().put("ids", new JSONArray(pEntityIDs)).put("parent_id", pTargetDirID);
                new ClientResource(tenantUrl() + "/actions/move").post(body.toString());
                mCache.clear();
                return true;
            }
        });
    }

    /** A page of a folder from the server; with pStore its entries replace what the database holds for it. */
    public List<ICSEntity> getEntities(DirGetterInfo pInfo, boolean pStore) throws Exception {
        String url = tenantUrl() + "/entities?parent_id=" + pInfo.getDirID()
                + "&$offset=" + pInfo.getOffset() + "&$limit=" + pInfo.getLimit()
                + "&sort=" + URLEncoder.encode(pInfo.getSortType(), "UTF-8")
                + "&order=" + URLEncoder.encode(pInfo.getOrderType(), "UTF-8");
        JSONArray items = new JSONObject(new ClientResource(url).get()).optJSONArray("items");
        List<IEntityBean> beans = new ArrayList<>();
        List<ICSEntity> entities = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            IEntityBean bean = read(items.getJSONObject(i).toString());
            beans.add(bean);
            entities.add(toEntity(bean));
        }
        if (pStore) {
            store(pInfo.getDirID(), beans);
            mCache.put(pInfo.getDirID(), entities);
        }
        return entities;
    }

    /** The first entries of a folder as the database holds them (pinned first, newest first). */
    public List<ICSEntity> getLocalEntities(long pDirID, int pLimit) throws Exception {
        QueryBuilder<CommonDbEntity, Long> query = getDao().queryBuilder();
        query.where().eq(CommonDbEntity.Field_Tenant_ID, new SelectArg(mTenantID))
                .and().eq(CommonDbEntity.Field_Parent_Entity_ID, new SelectArg(pDirID));
        query.orderBy(CommonDbEntity.Field_Is_Top, false).orderBy(CommonDbEntity.Field_Update_Time, false)
                .limit((long) pLimit);
        List<ICSEntity> entities = new ArrayList<>();
        for (CommonDbEntity row : query.query()) {
            entities.add(toEntity(row));
        }
        return entities;
    }

    /** The last list shown of a folder, or null. */
    public List<ICSEntity> getCachedEntities(long pDirID) {
        return mCache.get(pDirID);
    }

    public static ICSEntity toEntity(IEntityBean pBean) {
        return pBean.getDirFlag() != 0 ? new CSBaseDir(pBean) : new CSBaseFile(pBean);
    }

    private Observable<ICSEntity> patch(final ICSEntity pEntity, final String pField, final Object pValue) {
        return Observable.fromCallable(new Callable<ICSEntity>() {
            @Override
            public ICSEntity call() throws Exception {
                IEntityBean bean = read(new ClientResource(entityUrl(pEntity.getID())).patch(new JSONObject().put(pField, pValue).toString()));
                getDao().createOrUpdate(DataConverter.genFromBean(bean, mTenantID, 1));
                forget(bean.getParentID());
                return toEntity(bean);
            }
        });
    }

    private void store(long pDirID, List<IEntityBean> pBeans) throws Exception {
        RuntimeExceptionDao<CommonDbEntity, Long> dao = getDao();
        DeleteBuilder<CommonDbEntity, Long> delete = dao.deleteBuilder();
        delete.where().eq(CommonDbEntity.Field_Tenant_ID, new SelectArg(mTenantID))
                .and().eq(CommonDbEntity.Field_Parent_Entity_ID, new SelectArg(pDirID));
        delete.delete();
        for (IEntityBean bean : pBeans) {
            dao.createOrUpdate(DataConverter.genFromBean(bean, mTenantID, 1));
        }
    }

    private void forget(long pDirID) {
        mCache.remove(pDirID);
    }

    private RuntimeExceptionDao<CommonDbEntity, Long> getDao() {
        return GroupShareConfig.getInstance().getDatabase(mContext).getEntityExDao();
    }

    private String tenantUrl() {
        return GroupShareConfig.getInstance().getBaseUrl() + "/tenants/" + mTenantID;
    }

    private String entityUrl(long pEntityID) {
        return tenantUrl() + "/entities/" + pEntityID;
    }

    /** An entry as the server gives it. */
    public static IEntityBean read(String pJson) throws Exception {
        return MAPPER.readValue(pJson, CollectionEntityBean.class);
    }
}
