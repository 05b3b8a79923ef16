package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Service contract for counters on objects, such as comment, praise and share counts, plus unread
 * counts for the current user. The getObjectCounter overloads differ only by optional objectIds, a
 * time window and cacheInfo. Per the existing docs, originId is only used when comment counts are
 * fetched, so callers that need other counts do not depend on it. getObjectCounter(String, String,
 * String, long, long) and getObjectCounter(String, String, String, List, long, long) differ only
 * by the List argument, so passing null there as a literal is ambiguous in Java without a cast.
 * The batch getObjectCounterList overloads take an appId and add, in turn, extraIds, a time window
 * and an etag. getObjectLevelCounterList is the only call that takes categories, which selects the
 * counter types, and its totals include replies at every nesting level. Every method declares
 * DaoException.
 */
public interface ICmtIrtCounterService {
    // 计数相关

    /**
     * 获取某个对象的评论，点赞，分享等计数
     *
     * @param objectType
     * @param objectId
     * @param originId
     *            获取评论计数才会用到这个参数
     * @param objectIds
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String originId,
            List<String> objectIds) throws DaoException;

    /**
     * 获取某个对象的评论，点赞，分享等计数
     *
     * @param objectType
     * @param objectId
     * @param originId
     *            获取评论计数才会用到这个参数
     * @param objectIds
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String originId,
            List<String> objectIds,
            long startTime, long endTime) throws DaoException;

    /**
     * 获取某个对象的评论，点赞，分享等计数
     *
     * @param objectType
     * @param objectId
     * @param originId
     *            获取评论计数才会用到这个参数
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String originId,
            long startTime, long endTime) throws DaoException;

    /**
     * 获取某个对象的评论，点赞，分享等计数
     *
     * @param objectType
     * @param objectId
     * @param originId
     *            获取评论计数才会用到这个参数
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounter getObjectCounter(String objectType, String objectId,
            String originId) throws DaoException;

    /**
     * 获取某个对象的评论，点赞，分享等计数（带缓存）
     *
     * @param objectType
     * @param objectId
     * @param originId
     *            获取评论计数才会用到这个参数
     * @param objectIds
     * @param startTime
     * @param endTime
     * @param cacheInfo
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String originId, List<String> objectIds,
                                                long startTime, long endTime, String cacheInfo) throws DaoException;

    /**
     * 混合计数请求
     * 
     * 批量获取多个对象的多个计数
     * 
     * @param objectType
     * @param appId
     * @param objectIds
     *            多个（一个）对象id
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounterList getObjectCounterList(String objectType, String appId,
            List<String> objectIds) throws DaoException;

    /**
     * 混合计数请求
     * 
     * 批量获取多个对象的多个计数
     * 
     * @param objectType
     * @param appId
     * @param objectIds
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounterList getObjectCounterList(String objectType, String appId, List<String> objectIds,
            long startTime, long endTime) throws DaoException;

    /**
     * 混合计数请求
     * 
     * 批量获取多个对象的多个计数
     * 
     * @param objectType
     * @param appId
     * @param objectIds
     * @param extraIds
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounterList getObjectCounterList(String objectType, String appId, List<String> objectIds,
            List<String> extraIds) throws DaoException;

    /**
     * 混合计数请求
     * 
     * 批量获取多个对象的多个计数
     * 
     * @param objectType
     * @param appId
     * @param objectIds
     * @param extraIds
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounterList getObjectCounterList(String objectType, String appId, List<String> objectIds,
            List<String> extraIds,long startTime, long endTime) throws DaoException;

    /**
     * 混合计数请求
     * 
     * 批量获取多个对象的多个计数
     * 
     * @param objectType
     * @param appId
     * @param objectIds
     * @param extraIds
     * @param startTime
     * @param endTime
     * @param etag
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounterList getObjectCounterList(String objectType, String appId, List<String> objectIds,
            List<String> extraIds,long startTime, long endTime,String etag) throws DaoException;

    /**
     * 获取用户被圈评论/回复 的对象的各类型计数
     *
     * @param objectType
     * @return
     * @throws DaoException
     */
    public CmtIrtUnreadCounter getObjectUnreadCounter(String objectType) throws DaoException;


    /**
     * 获取用户被圈评论/回复 的对象的各类型计数
     *
     * @param objectType
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtUnreadCounter getObjectUnreadCounter(String objectType,long startTime,long endTime) throws DaoException;

    /**
     * 获取某个对象的评论，点赞，分享等计数(total包含所有层级的回复)
     *
     * @param objectType
     * @param appId
     * @param objectIds
     * @param categories 要获取的计数分类
     * @param withReply
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String objectType,String appId,List<String> objectIds,
                                                                  List<String> categories,
                                                                  boolean withReply) throws DaoException;
}
