/*
 * Stand-in for the backpack SDK's flower service (com.nd.android.backpacksystem.sdk.serviceInterface):
 * flowers sent, counted, ranked, and the greetings that go with them, on the backpack server.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.smartcan.frame.exception.DaoException;

public interface IFlowerService {
    int sendFlower(int itemTypeId, long destUid, int amount) throws DaoException;
    String sendFlower2(int itemTypeId, long destUid, int amount) throws DaoException;
    FlowerSendResult sendFlower2NoGami(int itemTypeId, long destUid, int amount, String addition, String award) throws DaoException;
    FlowerSendResult sendFlower2NoGami(FlowerSendRequest request) throws DaoException;
    FlowerSendResult sendFlower2NoGami(int itemTypeId, long destUid, int amount) throws DaoException;
    int getFlowerAmount(int itemTypeId, long destUid) throws DaoException;
    int getCacheFlowerAmount(int itemTypeId, long destUid, boolean isForceLoad) throws DaoException;
    FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long destUid) throws DaoException;
    FlowerRankList getReceiveAmountRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException;
    FlowerRankList getReceiveTimeRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException;
    FlowerRankList getSendAmountRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException;
    String setAskMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException;
    String getAskMessage(int itemTypeId, long destUid) throws DaoException;
    String getCacheAskMessage(int itemTypeId, long destUid, boolean isForceLoad) throws DaoException;
    String setThanksMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException;
    String getThanksMessage(int itemTypeId) throws DaoException;
    SendTargetUsers getRecommendationList(int itemTypeId, int limit) throws DaoException;
    String mulSendFlower(String itemTypeId, SendFlowerPostData postData) throws DaoException;
    String cleanGiveBackList(String itemTypeId) throws DaoException;
}
