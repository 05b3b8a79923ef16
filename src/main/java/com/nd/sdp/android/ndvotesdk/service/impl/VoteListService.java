/*
 * Loads vote lists through VoteListDao. For the main list queries it fills in each vote's creator
 * with one batch lookup in VoteUserDao. The short getVoteList overloads funnel into the
 * nine-argument form with fixed scope, status or org values. The joined-list and by-id queries go
 * straight to the DAO and return its items without creator data. A null DAO result is returned as
 * null, and an empty or missing item list is returned unchanged without any user lookup.
 */
package com.nd.sdp.android.ndvotesdk.service.impl;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteListDao;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.sdp.android.ndvotesdk.service.IVoteListService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投票列表信息获取服务
 */

public class VoteListService implements IVoteListService {

    private VoteListDao mVoteDao;

    private static class SingletonHolder{
        public static final VoteListService INSTANCE = new VoteListService();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static VoteListService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Public as well, so code other than getInstance can create further instances, each with its
     * own VoteListDao.
     */
    public VoteListService(){
        mVoteDao = new VoteListDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public VoteInfoList getVoteList(String bizContextId, int offset, int limit) throws DaoException {
        // Passes a fixed status of 3 into the four-argument overload.
        return getVoteList(bizContextId, 3, offset, limit);
    }

    @Override
    public VoteInfoList getVoteList(String bizContextId, int status, int offset, int limit) throws DaoException {
        // Fixes scope type 1 with empty scopeId and bizType.
        return getVoteList(bizContextId, 1, "", "", status, offset, limit);
    }

    @Override
    public VoteInfoList getVoteList(String bizContextId, int scopeType, String scopeId, String bizType, int status, int offset,
                                    int limit) throws DaoException {
        // -1 is passed for both org ids when the caller supplies none.
        return getVoteList(bizContextId, scopeType, scopeId, bizType, status, offset, limit, -1, -1);
    }

    @Override
    public VoteInfoList getVoteList(String bizContextId, int scopeType, String scopeId, String bizType, int status, int offset,
                                    int limit,long orgId, long virtualOrgId) throws DaoException {
        VoteInfoList voteInfoList = mVoteDao.getVoteList(bizContextId, scopeType, scopeId,bizType, status, offset, limit,orgId,virtualOrgId);
        if( voteInfoList == null){
            return null;
        }

        List<VoteInfo> list = voteInfoList.getItems();
        if(list == null || list.isEmpty()){
            return voteInfoList;
        }

        int size = list.size();
        List<Long> userIds = new ArrayList<>();
        // One uid per item, in item order. Duplicates are kept, so two votes by one creator add
        // the same id twice.
        for(int i = 0; i < size; i++){
            VoteInfo info = list.get(i);
            userIds.add(info.getUid());
        }

        // A single batch lookup for the whole page instead of one call per vote.
        Map<Long, VoteUser> map = VoteUserDao.getUserList(userIds);
        for(int i = 0; i < size; i++){
            VoteInfo info = list.get(i);
            long uid = info.getUid();
            // A uid missing from the map yields null, so that vote's user is set to null.
            VoteUser user = map.get(uid);
            info.setUser(user);
        }
        return voteInfoList;
    }

    @Override
    public VoteInfoList getVoteList(String bizContextId, int offset, int limit, String category, int status)
            throws DaoException {
        // Same creator fill as the scoped query, but this DAO overload takes status before
        // category and receives no scope or org ids.
        VoteInfoList voteInfoList = mVoteDao.getVoteList(bizContextId, status,category, offset, limit);
        if( voteInfoList == null){
            return null;
        }

        List<VoteInfo> list = voteInfoList.getItems();
        if(list == null || list.isEmpty()){
            return voteInfoList;
        }

        int size = list.size();
        List<Long> userIds = new ArrayList<>();
        for(int i = 0; i < size; i++){
            VoteInfo info = list.get(i);
            userIds.add(info.getUid());
        }

        Map<Long, VoteUser> map = VoteUserDao.getUserList(userIds);
        for(int i = 0; i < size; i++){
            VoteInfo info = list.get(i);
            long uid = info.getUid();
            VoteUser user = map.get(uid);
            info.setUser(user);
        }
        return voteInfoList;
    }

    @Override
    public VoteInfoList getUserJoinVoteList(String bizContextId, int offset, int limit) throws DaoException {
        return getUserJoinVoteList(bizContextId,offset,limit,-1,-1);
    }

    @Override
    public VoteInfoList getUserJoinVoteList(String bizContextId, int offset, int limit,long orgId, long virtualOrgId) throws DaoException {
        // Returned as the DAO gives it; creator users are not filled in here, unlike in
        // getVoteList.
        return mVoteDao.getUserJoinVoteList(bizContextId, offset, limit,orgId,virtualOrgId);
    }

    @Override
    public VoteInfoList getVoteListByIds(String bizContextId, List<String> voteIds) throws DaoException {
        return getVoteListByIds(bizContextId,voteIds,-1,-1);
    }
    @Override
    public VoteInfoList getVoteListByIds(String bizContextId, List<String> voteIds,long orgId, long virtualOrgId) throws DaoException {
        return mVoteDao.getVoteListByIds(bizContextId, voteIds,orgId,virtualOrgId);
    }


}
