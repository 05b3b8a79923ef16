package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 微博相关接口
 */

public interface IMicroblogService {

    /**
     * 设置精华微博（旧版)
     *
     * @param microblogId
     * @param bestType
     * @return
     * @throws DaoException
     */
    MicroblogInfo setBestMicroblog(String microblogId, int bestType) throws DaoException;

    /**
     * 设置精华微博
     *
     * @param idList
     * @return
     * @throws DaoException
     */
    MicroblogDetailList setBestMicroblog(List<String> idList) throws DaoException;

    /**
     * 设置精华微博
     *
     * @param bestSignIds
     * @return
     * @throws DaoException
     */
    MicroblogDetailList setBestMicroblog(MicroblogBestSignIds bestSignIds) throws DaoException;

    /**
     * 添加微博转发
     */
    MicroblogInfo repostMicroblog(String microblogId, String content) throws DaoException;

    /**
     * @param microblogId
     * @param content
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogInfo repostMicroblog(String microblogId, String content, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 添加微博转发
     */
    MicroblogInfo repostMicroblog(String microblogId, String content, String atUserIds, MicroblogScope scope) throws DaoException;

    /**
     * 添加微博转发
     */
    MicroblogInfo repostMicroblog(String microblogId, String content, String atUserIds, MicroblogScope scope, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param microblogId
     * @param content
     * @param atUserIds
     * @param scope
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogInfo repostMicroblog(String microblogId, String content, String atUserIds, MicroblogScope scope, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 添加微博转发
     */
    MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param repostInfo
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 举报微博
     */
    MicroblogReportInfo reportMicroblog(String microblogId, int reportType, String content) throws DaoException;

    /**
     * @param microblogId
     * @param reportType
     * @param content
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogReportInfo reportMicroblog(String microblogId, int reportType, String content, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param microblogId
     * @param reportType
     * @param content
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogReportInfo reportMicroblog(String microblogId, int reportType, String content, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取热门话题
     *
     * @param pageNo
     * @param pageSize
     * @param loadDetail
     * @return
     * @throws DaoException
     */
    MicroblogTopicList getHotTopicList(int pageNo, int pageSize, boolean loadDetail) throws DaoException;

    /**
     * 获取热门话题
     *
     * @param orgId
     * @param virtualOrgId
     * @param pageNo
     * @param pageSize
     * @param loadDetail
     * @return
     * @throws DaoException
     */
    MicroblogTopicList getHotTopicList(int pageNo, int pageSize, boolean loadDetail, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取热门话题
     */
    MicroblogTopicList getHotTopicList(MicroblogScope scope, int pageNo,
                                       int pageSize, boolean loadDetail) throws DaoException;

    /**
     * 获取熱門話題
     *
     * @param scope
     * @param pageNo
     * @param pageSize
     * @param loadDetail
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogTopicList getHotTopicList(MicroblogScope scope, int pageNo, int pageSize, boolean loadDetail, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 删除微博
     *
     * @param mid
     * @return
     * @throws DaoException
     */
    MicroblogInfo deleteMicroblog(String mid) throws DaoException;

    /**
     * @param mid
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogInfo deleteMicroblog(String mid, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param mid
     * @param virtualOrgId
     * @param orgId
     * @param bizContextId
     * @return
     */
    MicroblogInfo deleteMicroblog(String mid, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 发布微博
     *
     * @param microBlogPublishInfo
     * @return
     * @throws DaoException
     */
    MicroblogInfo createMicroblog(MicroblogPublishInfo microBlogPublishInfo) throws DaoException;

    /**
     * @param microBlogPublishInfo
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogInfo createMicroblog(MicroblogPublishInfo microBlogPublishInfo, long orgId, long virtualOrgId) throws DaoException;

    /**
     * @param microBlogPublishInfo
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogInfo createMicroblog(MicroblogPublishInfo microBlogPublishInfo, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 发布广场微博并返回微博消息对象
     */
    MicroblogInfo createSquareMicroblog(MicroblogPublishInfo microBlogPublishInfo) throws DaoException;

    /**
     * 发布组织广场微博并返回微博消息对象
     */
    MicroblogInfo createSquareMicroblog(MicroblogPublishInfo microBlogPublishInfo, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取话题精选
     *
     * @param offset    开始页
     * @param num       结束页
     * @param orgId     组织 id
     * @param virtualId 虚拟组织 id
     * @return
     */
    MicroblogTopicList getSquareTopicList(int offset, int num, boolean hasdetail, String orgId, String virtualId) throws DaoException;

    /**
     * 获取话题精选
     *
     * @param offset       开始页
     * @param num          结束页
     * @param orgId        组织 id
     * @param virtualId    虚拟组织 id
     * @param bizContextId
     * @return
     */
    MicroblogTopicList getSquareTopicList(int offset, int num, boolean hasdetail, String orgId, String virtualId, String bizContextId) throws DaoException;

    /**
     * 标记微博已读服务
     *
     * @param topicId
     * @return
     * @throws DaoException
     */
    MicroblogTopicList markTopicTopMircroblagRead(String topicId) throws DaoException;

    /**
     * 获取微博详情
     *
     * @param microblogId
     * @return
     * @throws DaoException
     */
    MicroblogInfo getMicroblogDetail(String microblogId) throws DaoException;

    /**
     * 获取微博详情
     *
     * @param microblogId
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogInfo getMicroblogDetail(String microblogId, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取微博详情
     *
     * @param microblogId
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogInfo getMicroblogDetail(String microblogId, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 获取微博详情列表
     *
     * @param mids
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogDetailList(List<String> mids) throws DaoException;

    /**
     * 获取微博详情列表
     *
     * @param mids
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogDetailList(List<String> mids, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取评论计数和转发计数
     *
     * @param mids
     * @param type 获取计数的类型,comment：评论数;repost：转发数;all：评论数和转发数
     * @return
     * @throws DaoException
     */
    MicroblogCounterList getMicroblogCounter(List<String> mids, String type) throws DaoException;

    /**
     * 获取转发列表
     *
     * @param weiboId
     * @param lasttime
     * @param count
     * @param fromdb
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogRepostList(String weiboId, long lasttime, int count, boolean fromdb) throws DaoException;

    /**
     * 获取转发列表
     *
     * @param weiboId
     * @param lasttime
     * @param count
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogRepostList(String weiboId, long lasttime, int count, boolean fromdb, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取转发列表
     *
     * @param weiboId
     * @param lasttime
     * @param count
     * @param fromdb
     * @param orgId
     * @param virtualOrgId
     * @param bizContextId
     * @return
     */
    MicroblogDetailList getMicroblogRepostList(String weiboId, long lasttime, int count, boolean fromdb, long orgId, long virtualOrgId, String bizContextId) throws DaoException;

    /**
     * 添加微博计数,话题中用此接口
     *
     * @return
     * @throws DaoException
     */
    MicroblogGlanceInfo addMicroblogGlance(String data) throws DaoException;

    /**
     * @param data
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    MicroblogGlanceInfo addMicroblogGlance(String data, long orgId, long virtualOrgId) throws DaoException;

    /**
     * 添加微博计数,话题中用此接口
     *
     * @return
     * @throws DaoException
     */
    MicroblogGlanceInfo addMicroblogGlance(String data, long orgId, long virtualOrgId, String bizContextId) throws DaoException;
}
