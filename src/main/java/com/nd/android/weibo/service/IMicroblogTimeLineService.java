package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 用来处理各种时间线的业务(人的, 广场的)
 */

public interface IMicroblogTimeLineService {


    /**
     * 获取某用户的微博列表
     *
     * @param lasttime
     * @param size
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getUserMicroblogList(long orgId, long lasttime, int size, boolean fromdb, long sinceTime, long maxTime) throws DaoException;

    /**
     * 获取某用户的微博列表
     *
     * @param uid
     * @param lasttime
     * @param size
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getUserMicroblogList(long uid, long lasttime, int size, boolean fromdb) throws DaoException;

    /**
     * @param uid
     * @param sinceTime
     * @param lasttime
     * @param size
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogDetailList getUserMicroblogList(long uid, long sinceTime, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取首页广场微博
     */
    MicroblogDetailList getSquareMicroblogList(String type, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param type
     * @param lasttime
     * @param size
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogDetailList getSquareMicroblogList(String type, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取话题微博列表信息
     *
     * @param scope
     * @param topic
     * @param sinceTime
     * @param count
     * @return
     */
    MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String topic, long sinceTime, int count, boolean loadDetail) throws DaoException;

    /**
     * 获取话题微博列表信息
     *
     * @param topic
     * @param sinceTime
     * @param count
     * @return
     */
    MicroblogDetailList getTopicMicroblogList(String topic, long sinceTime, int count, boolean loadDetail) throws DaoException;

    /**
     * 获取话题微博列表信息
     *
     * @param scope
     * @param topic
     * @param lasttime 时间
     * @param count
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String topic, long lasttime, int count, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取话题微博列表信息
     *
     * @param scope
     * @param topic
     * @param lasttime 时间
     * @param count
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String topic, long lasttime, int count, boolean fromdb, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取话题微博列表信息
     *
     * @param scope
     * @param topic
     * @param sinceTime
     * @param count
     * @return
     */
    MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String topic, long sinceTime, int count, boolean loadDetail, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取话题微博列表信息
     *
     * @param topic
     * @param sinceTime
     * @param count
     * @return
     */
    MicroblogDetailList getTopicMicroblogList(String topic, long sinceTime, int count, boolean loadDetail, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param unitdomain
     * @param sinceTime
     * @param count
     * @param loadDetail
     * @return
     */
    MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope unitdomain, long sinceTime, int count, boolean loadDetail) throws DaoException;

    /**
     * @param unitdomain
     * @param sinceTime
     * @param count
     * @param loadDetail
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope unitdomain, long sinceTime, int count, boolean loadDetail, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param unitdomain
     * @param sinceTime
     * @param count
     * @param loadDetail
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope unitdomain, long sinceTime, int count, boolean loadDetail, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取话题置顶消息
     */
    MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException;

    /**
     * 获取组织广场微博列表
     *
     * @param id
     * @return
     */
    MicroblogDetailList getSquareMicroblogListBySquare(long id, int count, boolean withDetail, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取组织广场微博列表
     *
     * @param id
     * @return
     */
    MicroblogDetailList getSquareMicroblogListBySquare(long id, int count, boolean withDetail) throws DaoException;

    /**
     * @param type
     * @param lasttime
     * @param size
     * @param fromdb
     * @return
     */
    MicroblogDetailList getSquareMicroblogListByScope(String type, long lasttime, int size, boolean fromdb) throws DaoException;

    /**
     * @param type
     * @param lasttime
     * @param size
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogDetailList getSquareMicroblogListByScope(String type, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取圈子微博列表
     *
     * @param circleId
     * @param lasttime
     * @param size
     * @param fromdb
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getCircleMicroblogList(String circleId, long lasttime, int size, boolean fromdb) throws DaoException;

    /**
     * 获取圈子微博列表
     *
     * @param circleId
     * @param lasttime
     * @param size
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getCircleMicroblogList(String circleId, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取群组微博列表
     *
     * @param type
     * @param lasttime
     * @param size
     * @param fromdb
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getGroupMicroblogList(String type, long lasttime, int size, boolean fromdb) throws DaoException;

    /**
     * 获取群组微博列表
     *
     * @param type
     * @param lasttime
     * @param size
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getGroupMicroblogList(String type, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取关注用户的微博
     *
     * @param userId
     * @param sinceTime
     * @param count
     * @param fromdb
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getFollowUserMicroblogList(long userId, long sinceTime, int count, boolean fromdb, boolean withAtUser) throws DaoException;

    /**
     * 获取关注用户的微博
     *
     * @param userId
     * @param sinceTime
     * @param count
     * @param fromdb
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getFollowUserMicroblogList(long userId, long sinceTime, int count, boolean fromdb, boolean withAtUser, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取自定义群组的微博
     *
     * @param groupKey
     * @param userId
     * @param lastTime
     * @param count
     * @param withType
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getCustomGroupMicroblogList(String groupKey, long userId, long lastTime, int count, boolean withOrg, boolean withType) throws DaoException;

    /**
     * 获取自定义群组的微博
     *
     * @param groupKey
     * @param userId
     * @param lastTime
     * @param count
     * @param withType
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getCustomGroupMicroblogList(String groupKey, long userId, long lastTime, int count, boolean withOrg, boolean withType, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取同城微博
     *
     * @param cityCode
     * @param lasttime
     * @param size
     * @param fromdb
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getSameCityMicroblogList(String cityCode, long lasttime, int size, boolean fromdb) throws DaoException;

    /**
     * 获取同城微博
     *
     * @param cityCode
     * @param lasttime
     * @param size
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getSameCityMicroblogList(String cityCode, long lasttime, int size, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 根据时间段获取mid和对应时间scope scope根据
     *
     * @param startTime
     * @param endTime
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogTimeScope getMidScopeWithTimeScope(long startTime, long endTime, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取精选微博
     *
     * @param offset       开始页
     * @param num          结束页
     * @param start        开始时间
     * @param end          结束时间
     * @param orgId        组织 id
     * @param virtualOrgId 虚拟组织 id
     * @return
     */
    MicroblogDetailList getHandpickMicroblogList(int offset, int num, boolean hasdetail, String start, String end, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取精选微博
     *
     * @param offset       开始页
     * @param num          结束页
     * @param start        开始时间
     * @param end          结束时间
     * @param orgId        组织 id
     * @param virtualOrgId 虚拟组织 id
     * @param bizContextId
     * @return
     */
    MicroblogDetailList getHandpickMicroblogList(int offset, int num, boolean hasdetail, String start, String end, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取我的微博列表
     *
     * @param maxId
     * @param sinceId
     * @param count
     * @return
     */
    MicroblogDetailList getMicroblogList(String type, String maxId, String sinceId, String userId, int count, int page, boolean isCacheAble, Map<String, String> headers) throws DaoException;

    /**
     * @param type
     * @param maxId
     * @param sinceId
     * @param count
     * @param isCacheAble
     * @param headers
     * @return
     */
    MicroblogDetailList getMicroblogListNew(String type, String maxId, String sinceId, String userId, int count, int page, boolean isCacheAble, Map<String, String> headers) throws DaoException;

    /**
     * 获取用户微博
     *
     * @param lasttime 最后一条微博id
     * @param fromdb 本地是否有微博数据
     * @param type 原创 、转发
     * @param commentCount
     * @param repostCount
     * @return
     */
    MicroblogDetailList getMicroblogList(String type, String lasttime, int commentCount, int repostCount, boolean fromdb) throws DaoException;

}
