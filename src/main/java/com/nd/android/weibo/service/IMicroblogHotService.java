package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 火热微博相关接口
 */

public interface IMicroblogHotService {

    /**
     * 获取某用户的微博热度历史记录
     *
     * @param userId   用户id，如果不传，返回当前用户的历史记录，也可以填all，查询全部用户的
     * @param type     获取数据时所需要的一些参数条件
     * @param lasttime 查询最早加入历史热门的时间（最早热度最高的时间，时间戳）
     * @param count    返回历史记录数量，最大值20，默认值20
     * @return 返回热门微博历史
     * @throws DaoException
     */
    HotEarliestList getUsrHotHistory(String userId, String type, long lasttime, int count) throws DaoException;

    /**
     * 获取某用户的微博热度历史记录
     *
     * @param userId    用户id，如果不传，返回当前用户的历史记录，也可以填all，查询全部用户的
     * @param type      获取数据时所需要的一些参数条件
     * @param lasttime  查询最早加入历史热门的时间（最早热度最高的时间，时间戳）
     * @param count     返回历史记录数量，最大值20，默认值20
     * @param startTime 查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime   查询的结束时间，格式2014-01-01 20:00:00
     * @return 返回热门微博历史
     * @throws DaoException
     */
    HotEarliestList getUsrHotHistory(String userId, String type, long lasttime, int count, String startTime, String endTime) throws DaoException;

    /**
     * 获取某用户的微博热度历史记录
     *
     * @param userId       用户id，如果不传，返回当前用户的历史记录，也可以填all，查询全部用户的
     * @param type         获取数据时所需要的一些参数条件
     * @param lasttime     查询最早加入历史热门的时间（最早热度最高的时间，时间戳）
     * @param count        返回历史记录数量，最大值20，默认值20
     * @param startTime    查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime      查询的结束时间，格式2014-01-01 20:00:00
     * @param bizContextId 激励引擎在虚拟组织打榜时使用
     * @return 返回热门微博历史
     * @throws DaoException
     */
    HotEarliestList getUsrHotHistory(String userId, String type, long lasttime, int count, String startTime, String endTime, String bizContextId) throws DaoException;

    /**
     * 获取火热微博历史统计
     *
     * @param beginDate 开始时间的字符串，格式2014-01-01 00:00:00
     * @param endDate   结束时间的字符串，格式同上
     * @param type      微博类型，动态1000，活动1001，群组1002，投票1003，回答问题1004
     * @return 返回历史统计记录
     * @throws DaoException
     */
    HotHistoryCountList getHotHistoryCountList(String beginDate, String endDate, String type) throws DaoException;

    /**
     * 获取火热微博历史统计
     *
     * @param beginDate    开始时间的字符串，格式2014-01-01 00:00:00
     * @param endDate      结束时间的字符串，格式同上
     * @param type         微博类型，动态1000，活动1001，群组1002，投票1003，回答问题1004
     * @param bizContextId 激励引擎在虚拟组织打榜时使用
     * @return 返回历史统计记录
     * @throws DaoException
     */
    HotHistoryCountList getHotHistoryCountList(String beginDate, String endDate, String type, String bizContextId) throws DaoException;

    /**
     * 获取火热微博历史统计
     *
     * @param date 时间的字符串，格式2014-01-01 00:00:00
     * @return 返回历史统计记录
     * @throws DaoException
     */
    HotHistoryCountList getHotHistoryCountList(String date) throws DaoException;

    /**
     * 获取火热微博的最早记录
     *
     * @param type      微博类型，动态 1000 ，活动 1001 ，群组 1002 ，投票 1003，回答问题1004
     * @param startTime 查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime   查询的结束时间，格式2014-01-01 20:00:00
     * @return 返回热门微博的最早记录
     * @throws DaoException
     */
    HotEarliestList getHotEarliest(String type, String startTime, String endTime) throws DaoException;

    /**
     * 获取火热微博的最早记录
     *
     * @param startTime 查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime   查询的结束时间，格式2014-01-01 20:00:00
     * @return 返回热门微博的最早记录
     * @throws DaoException
     */
    HotEarliestList getHotEarliest(String startTime, String endTime) throws DaoException;

    /**
     * 获取火热微博的最早记录
     *
     * @return 返回热门微博的最早记录
     * @throws DaoException
     */
    HotEarliestList getHotEarliest() throws DaoException;

    /**
     * 获取热门微博
     *
     * @param type      1:监控 2:按热度 3:按评论、转发
     * @param userId    用户id
     * @param page      页码（不能小于 1 ）
     * @param pageSize  页的大小(不能小于 1 ，不能大于 50 )
     * @param startTime 查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime   查询的结束时间，格式2014-01-01 20:00:00
     * @return 微博信息列表
     * @throws DaoException
     */
    HotMicroblogInfos getHotMicroblogInfos(int type, long userId, int page, int pageSize, String startTime, String endTime) throws DaoException;

    /**
     * 获取热门微博
     *
     * @param type         1:监控 2:按热度 3:按评论、转发
     * @param userId       用户id
     * @param page         页码（不能小于 1 ）
     * @param pageSize     页的大小(不能小于 1 ，不能大于 50 )
     * @param orgId        orgId 是否是组织打榜
     * @param virtualOrgId 虚拟组织打榜 ID
     * @return 微博信息列表
     * @throws DaoException
     */
    HotMicroblogInfos getHotMicroblogInfos(int type, long userId, int page, int pageSize, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取热门微博
     *
     * @param type         1:监控 2:按热度 3:按评论、转发
     * @param userId       用户id
     * @param page         页码（不能小于 1 ）
     * @param pageSize     页的大小(不能小于 1 ，不能大于 50 )
     * @param startTime    查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime      查询的结束时间，格式2014-01-01 20:00:00
     * @param orgId        orgId 是否是组织打榜
     * @param virtualOrgId 虚拟组织打榜 ID
     * @return 微博信息列表
     * @throws DaoException
     */
    HotMicroblogInfos getHotMicroblogInfos(int type, long userId, int page, int pageSize, String startTime, String endTime, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取热门微博
     *
     * @param type         1:监控 2:按热度 3:按评论、转发
     * @param userId       用户id
     * @param page         页码（不能小于 1 ）
     * @param pageSize     页的大小(不能小于 1 ，不能大于 50 )
     * @param startTime    查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime      查询的结束时间，格式2014-01-01 20:00:00
     * @param orgId        orgId 是否是组织打榜
     * @param virtualOrgId 虚拟组织打榜 ID
     * @param bizContextId 激励引擎在虚拟组织打榜时使用
     * @return 微博信息列表
     * @throws DaoException
     */
    HotMicroblogInfos getHotMicroblogInfos(int type, long userId, int page, int pageSize, String startTime, String endTime, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取热门微博
     *
     * @param type     1:监控 2:按热度 3:按评论、转发
     * @param userId   用户id
     * @param page     页码（不能小于 1 ）
     * @param pageSize 页的大小(不能小于 1 ，不能大于 50 )
     * @return 微博信息列表
     * @throws DaoException
     */
    HotMicroblogInfos getHotMicroblogInfos(int type, long userId, int page, int pageSize) throws DaoException;

    /**
     * 获取评论置顶的火热微博
     *
     * @return 置顶微博
     * @throws DaoException
     */
    HotWbTopInfos getTopInfo() throws DaoException;

    /**
     * 获取评论置顶的火热微博
     *
     * @param startTime    查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime      查询的结束时间，格式2014-01-01 20:00:00
     * @param orgId        orgId 是否是组织打榜
     * @param virtualOrgId 虚拟组织打榜 ID
     * @return 置顶微博列表
     * @throws DaoException
     */
    HotWbTopInfos getTopInfo(String startTime, String endTime, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取评论置顶的火热微博
     *
     * @param orgId        orgId 是否是组织打榜
     * @param virtualOrgId 虚拟组织打榜 ID
     * @return 置顶微博列表
     * @throws DaoException
     */
    HotWbTopInfos getTopInfo(long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取评论置顶的火热微博
     *
     * @param startTime 查询的开始时间，格式2014-01-01 20:00:00
     * @param endTime   查询的结束时间，格式2014-01-01 20:00:00
     * @return 置顶微博列表
     * @throws DaoException
     */
    HotWbTopInfos getTopInfo(String startTime, String endTime) throws DaoException;

    /**
     * 取消置顶火热微博
     *
     * @param objectId 微博id
     * @return 置顶微博
     * @throws DaoException
     */
    HotWbTopInfo cancelTopInfo(String objectId) throws DaoException;

    /**
     * 取消置顶火热微博
     *
     * @param objectId     微博id
     * @param orgId        orgId 是否是组织打榜
     * @param virtualOrgId 虚拟组织打榜 ID
     * @return 置顶微博
     * @throws DaoException
     */
    HotWbTopInfo cancelTopInfo(String objectId, long orgId, long virtualOrgId) throws DaoException;
}
