/*
 * Publishes, casts, deletes and reads votes through one VoteDao held by a lazily created
 * singleton. Each overload without org ids forwards -1 for orgId and virtualOrgId to its org-aware
 * twin. Publishing and single-vote reads attach the creator through a VoteUserDao lookup on the
 * returned uid. Casting, deleting and the batch read pass DAO results through unchanged.
 */
package com.nd.sdp.android.ndvotesdk.service.impl;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteDao;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票信息服务管理实现类
 */
public class VoteService implements IVoteService {
    private VoteDao mVoteDao;

    /**
     * Package-private, so outside this package instances come only from getInstance.
     */
    VoteService() {
        mVoteDao = new VoteDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, because the holder class is initialized only
         * then. Class initialization runs once, which gives a single instance.
         */
        static final VoteService INSTANCE = new VoteService();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static VoteService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public VoteInfo publishVote(String bizContextId, VoteInfo info) throws DaoException {
        return publishVote(bizContextId,info,-1,-1);
    }

    @Override
    public VoteInfo publishVote(String bizContextId, VoteInfo info,long orgId, long virtualOrgId) throws DaoException {
        VoteInfo result = mVoteDao.publish(bizContextId, info,orgId,virtualOrgId);
        // A null publish result returns null before any user lookup.
        if (result == null) {
            return null;
        }
        long uid = result.getUid();
        // The creator is looked up by the uid in the returned result, not by the uid in the
        // submitted info.
        VoteUser user = VoteUserDao.getUser(uid);
        result.setUser(user);
        return result;
    }

    @Override
    public VoteResult doVote(String bizContextId, String voteId, List<Long> itemIds) throws DaoException {
        return doVote(bizContextId, voteId, itemIds,-1,-1);
    }

    @Override
    public VoteResult doVote(String bizContextId, String voteId, List<Long> itemIds,long orgId, long virtualOrgId) throws DaoException {
        // The VoteResult comes straight from the DAO with no further processing.
        return mVoteDao.doVote(bizContextId, voteId, itemIds,orgId,virtualOrgId);
    }

    @Override
    public void deleteVote(String bizContextId, String voteId) throws DaoException {
        deleteVote(bizContextId,voteId,-1,-1);
    }

    @Override
    public void deleteVote(String bizContextId, String voteId,long orgId, long virtualOrgId) throws DaoException {
        mVoteDao.deleteVote(bizContextId, voteId,orgId,virtualOrgId);
    }

    @Override
    public VoteInfo getVoteInfo(String bizContextId, String voteId) throws DaoException {
        return getVoteInfo(bizContextId,voteId,-1,-1);
    }

    @Override
    public VoteInfo getVoteInfo(String bizContextId, String voteId,long orgId, long virtualOrgId) throws DaoException {
        VoteInfo info = mVoteDao.getVoteInfo(bizContextId, voteId,orgId,virtualOrgId);
        if (info == null) {
            return null;
        }
        long uid = info.getUid();
        VoteUser user = VoteUserDao.getUser(uid);
        info.setUser(user);
        return info;
    }

    @Override
    public List<VoteInfo> getVoteInfoList(String bizContextId, List<String> ids) throws DaoException {
        VoteDao.Result result = mVoteDao.getVoteInfoList(bizContextId, ids);
        // No creator fill and no org-aware overload here. A null DAO result gives null instead of
        // an empty list.
        return result !=null ? result.getItems() : null;
    }

}
