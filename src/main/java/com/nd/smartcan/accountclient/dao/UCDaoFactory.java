/*
 * Process-wide singleton that hands out account DAOs. Users come from a registered NewDao when one
 * is set, and otherwise from the user network cache. Organizations and nodes always come from the
 * increment cache. The local and synchronized flags are volatile so writes on one thread are seen
 * on others, but the factory itself does not act on them.
 */
package com.nd.smartcan.accountclient.dao;

/**
 * 账号模块的数据访问对象：用户走网络缓存，组织与节点走本地增量数据
 */
public final class UCDaoFactory {

    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    private volatile boolean mLocal;
    private volatile boolean mSynchronized;
    /**
     * Read once into a local in newUserDao, so a concurrent setNewDao cannot swap it between the
     * null check and the call.
     */
    private volatile NewDao mNewDao;

    /**
     * 换用其他账号实现时的数据访问对象来源
     */
    public interface NewDao {
        UserDao newUserDao(boolean isPersonNameSpace);

        OrgNodeDao newOrgNodeDao(boolean isPersonNameSpace);
    }

    private UCDaoFactory() {
    }

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return 是否使用本地组织数据（需要先同步）
     */
    public boolean isLocal() {
        return mLocal;
    }

    public UCDaoFactory withLocal(boolean local) {
        mLocal = local;
        return this;
    }

    public boolean isSynchronized() {
        return mSynchronized;
    }

    public UCDaoFactory withSynchronized(boolean synced) {
        mSynchronized = synced;
        return this;
    }

    public void setNewDao(NewDao newDao) {
        mNewDao = newDao;
    }

    public UserDao newUserDao() {
        NewDao newDao = mNewDao;
        // Always passes false as the person-namespace flag.
        return newDao != null ? newDao.newUserDao(false) : new UserCacheDao();
    }

    public OrgNodeDao newOrgNodeDao() {
        // Does not consult NewDao, so a registered implementation does not change node access.
        return new OrgNodeIncrementCacheDao();
    }

    public OrganizationDao newOrganizationDao() {
        return new OrganizationIncrementCacheDao();
    }
}
