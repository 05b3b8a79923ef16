/*
 * Implements the flower service by forwarding every call to a data-access object and returning its
 * result unchanged; no method adds validation or caching of its own. Send, amount, valid-count and
 * ranking calls go through two lazily created DAOs that are kept for the life of this object. The
 * ask and thanks message, recommendation, multi-send and give-back-list calls build a fresh DAO on
 * every call instead. Any DaoException from a DAO reaches the caller as is.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.dao.CleanGiveBackListDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerRankDao;
import com.nd.android.backpacksystem.sdk.dao.MulSendFlowerDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class FlowerServiceImpl implements IFlowerService {

    /**
     * Created on first use by getFlowerDao and reused afterwards; read it through the getter,
     * since it stays null until then.
     */
    private FlowerDao flowerDao;
    /**
     * Same lazy pattern as flowerDao, filled by getFlowerRankDao.
     */
    private FlowerRankDao flowerRankDao;

    /**
     * 构造函数
     */
    public FlowerServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazy getter behind every send, amount and valid-count call. Being protected, a subclass can
     * override it to supply another FlowerDao, which then serves those calls but not the message
     * and recommendation calls that create their own.
     */
    protected FlowerDao getFlowerDao() {
        if (flowerDao == null) {
            flowerDao = new FlowerDao();
        }
        return flowerDao;
    }

    /**
     * Lazy getter behind the three ranking queries; startIndex and recordCount are passed through
     * unchecked, so any paging rules are whatever the rank DAO applies.
     */
    protected FlowerRankDao getFlowerRankDao() {
        if (flowerRankDao == null) {
            flowerRankDao = new FlowerRankDao();
        }
        return flowerRankDao;
    }

    /* (非 Javadoc)
     * @see com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService#sendFlower(int, long, int)
     */
    @Override
    public int sendFlower(int itemTypeId, long destUid, int amount) throws DaoException {
        // The int comes straight from FlowerDao.send; this class gives it no meaning of its own.
        return getFlowerDao().send(itemTypeId, destUid, amount);
    }

    @Override
    public String sendFlower2(int itemTypeId, long destUid, int amount) throws DaoException {
        return getFlowerDao().send2(itemTypeId, destUid, amount);
    }

    @Override
    public FlowerSendResult sendFlower2NoGami(int itemTypeId, long destUid, int amount, String addition, String award) throws DaoException
    {
        // addition and award go to the DAO unchanged, null included.
        return getFlowerDao().send2NoGami(itemTypeId, destUid, amount,addition,award);
    }

    @Override
    public FlowerSendResult sendFlower2NoGami(FlowerSendRequest request) throws DaoException
    {
        // Request-object variant; the DAO reads the fields itself, so this overload reaches a
        // different DAO method than the five-argument one.
        return getFlowerDao().send2NoGami(request);
    }

    @Override
    public FlowerSendResult sendFlower2NoGami(int itemTypeId, long destUid, int amount) throws DaoException {
        // Shorthand for the five-argument form with addition and award both null.
        return getFlowerDao().send2NoGami(itemTypeId, destUid, amount, null, null);
    }

    /* (非 Javadoc)
     * @see com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService#getFlowerAmount(int, long)
     */
    @Override
    public int getFlowerAmount(int itemTypeId, long destUid) throws DaoException {
        return getFlowerDao().getAmount(itemTypeId, destUid);
    }

    /* (非 Javadoc)
     * @see com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService#getCacheFlowerAmount(int, long, boolean)
     */
    @Override
    public int getCacheFlowerAmount(int itemTypeId, long destUid, boolean isForceLoad) throws DaoException {
        // isForceLoad is passed through; how it affects any cached amount is decided inside
        // FlowerDao.getCacheAmount.
        return getFlowerDao().getCacheAmount(itemTypeId, destUid, isForceLoad);
    }

    /* (非 Javadoc)
     * @see com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService#getFlowerValidCount(int, long)
     */
    @Override
    public FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long destUid) throws DaoException {
        return getFlowerDao().getFlowerValidCount(itemTypeId, destUid);
    }

    @Override
    public FlowerRankList getReceiveAmountRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException {
        return getFlowerRankDao().getReceiveAmountRankList(itemTypeId, startIndex, recordCount);
    }

    @Override
    public FlowerRankList getReceiveTimeRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException {
        return getFlowerRankDao().getReceiveTimeRankList(itemTypeId, startIndex, recordCount);
    }

    @Override
    public FlowerRankList getSendAmountRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException {
        return getFlowerRankDao().getSendAmountRankList(itemTypeId, startIndex, recordCount);
    }

    @Override
    public String setAskMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException {
        // A new FlowerDao per call rather than the cached one, so an override of getFlowerDao does
        // not reach this or the following message and recommendation methods.
        return new FlowerDao().setAskMessage(itemTypeId, message, voiceDentryId);
    }

    @Override
    public String getAskMessage(int itemTypeId, long destUid) throws DaoException {
        return new FlowerDao().getAskMessage(itemTypeId, destUid);
    }

    @Override
    public String getCacheAskMessage(int itemTypeId, long destUid, boolean isForceLoad) throws DaoException {
        return new FlowerDao().getCacheAskMessage(itemTypeId, destUid, isForceLoad);
    }

    @Override
    public String setThanksMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException {
        return new FlowerDao().setThanksMessage(itemTypeId, message, voiceDentryId);
    }

    @Override
    public String getThanksMessage(int itemTypeId) throws DaoException {
        return new FlowerDao().getThanksMessage(itemTypeId);
    }

    @Override
    public SendTargetUsers getRecommendationList(int itemTypeId, int limit) throws DaoException {
        return new FlowerDao().getRecommendationList(itemTypeId, limit);
    }

    /* (非 Javadoc)
     * @see com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService#mulSendFlower(java.lang.String, com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData)
     */
    @Override
    public String mulSendFlower(String itemTypeId, SendFlowerPostData postData) throws DaoException {
        // itemTypeId is a String here, unlike the int used by the single-target sends; a new
        // MulSendFlowerDao is made per call.
        return new MulSendFlowerDao().mulSendFlower(itemTypeId, postData);
    }

    /* (非 Javadoc)
     * @see com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService#cleanGiveBackList(java.lang.String)
     */
    @Override
    public String cleanGiveBackList(String itemTypeId) throws DaoException {
        // Also builds its DAO per call; the DAO's String result is returned unchanged.
        return new CleanGiveBackListDao().cleanGiveBackList(itemTypeId);
    }

}
