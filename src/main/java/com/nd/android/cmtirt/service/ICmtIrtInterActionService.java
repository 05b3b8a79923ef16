package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface ICmtIrtInterActionService {

    //赞相关

    /**
     * 赞某对象(点赞)
     *
     * @param interAction
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction) throws DaoException;

    /** Praises an object in a business context (its bizContextId). */
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction, String bizContextId) throws DaoException;

    /** Takes a praise back in a business context (its bizContextId). */
    public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, String bizContextId)
            throws DaoException;
    /**
     * 赞某对象(点赞)
     *
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType) throws DaoException;


    /**
     * 点赞对象
     * @param interAction
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction likeObject(CmtIrtPostInterAction interAction)throws DaoException;

    /**
     * 点赞对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType,String extra)throws DaoException;

    /**
     * 点赞对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType)throws DaoException;

    /**
     * 点赞对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @param extra 扩展字段
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType,String extra)throws DaoException;

    /**
     * 取消赞对象(取消点赞)
     *
     * @param objectType
     * @param objectId
     * @param appId
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelPraiseObject(String objectType, String objectId, String appId)
            throws DaoException;

    /**
     * 取消赞对象(取消点赞)
     * @param objectType
     * @param objectId
     * @param appId
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelPraiseObject(String objectType, String objectId, String appId,long ownerId,long ownerType)
            throws DaoException;

    /**
     * 取消赞对象(取消点赞)
     * @param objectType
     * @param objectId
     * @param appId
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelPraiseObject(String objectType, String objectId, String appId,long ownerId,long ownerType,String extra)
            throws DaoException;

    //踩相关
    /**
     * 踩某对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction treadObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType)throws DaoException;

    /**
     * 踩某对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction treadObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType,String extra)throws DaoException;

    /**
     * 取消踩对象
     * @param objectType
     * @param objectId
     * @param appId
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelTreadObject(String objectType, String objectId, String appId,long ownerId,long ownerType)
            throws DaoException;

    /**
     * 取消踩对象
     * @param objectType
     * @param objectId
     * @param appId
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelTreadObject(String objectType, String objectId, String appId,long ownerId,long ownerType,String extra)
            throws DaoException;

    //分享相关
    /**
     * 分享一个对象
     * @param interAction
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction) throws DaoException;

    /**
     * 分享一个对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType) throws DaoException;

    /**
     * 分享一个对象
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType,String extra) throws DaoException;

    //收藏相关
    /**
     * 收藏一个对象 不在回向赞数量里面
     *
     * @param interAction
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction) throws DaoException;

    /**
     * 收藏一个对象 不在回向赞数量里面
     *
     * @param interAction
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction,long ownerId,long ownerType)
            throws DaoException;

    /**
     * 取消收藏一个对象
     *
     * @param objectType
     * @param objectId
     * @param appId
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelFavorObject(String objectType, String objectId, String appId)
            throws DaoException;

    /**
     * 取消收藏一个对象
     *
     * @param objectType
     * @param objectId
     * @param appId
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterAction cancelFavorObject(String objectType, String objectId, String appId,
                                               long ownerId, long ownerType)
            throws DaoException;

    /**
     * 获取配置信息
     * @param objectType
     * @param appId
     * @return
     * @throws DaoException
     */
    public CmtIrtConfig getCmtIrtConfig(String objectType, String appId) throws DaoException;

    //单个或多个对象点赞列表
    /**
     * 单个或多个对象点赞列表
     *
     * @param objectType
     * @param objectId
     *            单个对象id 或 多个对象id，当前按单个对象处理
     * @param appId
     * @param pageIndex
     * @param pageSize
     * @param isDesc
     * @param sortField
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, int pageIndex, int pageSize, boolean isDesc, String sortField)
            throws DaoException;

    /**
     * 单个或多个对象点赞列表
     *
     * @param objectType
     * @param objectId
     *            单个对象id 或 多个对象id，当前按单个对象处理
     * @param appId
     * @param pageIndex
     * @param pageSize
     * @param isDesc
     * @param sortField
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, int pageIndex, int pageSize, boolean isDesc, String sortField, long startTime ,long endTime)
            throws DaoException;

    /**
     * 单个或多个对象点赞列表
     *
     * @param objectType
     * @param objectId
     * @param appId
     * @param pageIndex
     * @param pageSize
     * @param isDesc
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param sortField
     * @param extra 扩展字段
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, int pageIndex, int pageSize, boolean isDesc, long startTime ,long endTime, String sortField,String extra)
            throws DaoException;



    /**
     * @param objectType
     * @param objectId
     * @param appId
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, long startTime, int pageSize, boolean isDesc)
            throws DaoException;

    /**
     * @param objectType
     * @param objectId
     * @param appId
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, long startTime, int pageSize, boolean isDesc,long ownerId,long ownerType)
                                                             throws DaoException;


    /**
     * @param objectType
     * @param objectId
     * @param appId
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, long startTime, int pageSize, boolean isDesc,long ownerId,long ownerType,
                                                     String extra)
            throws DaoException;

    /**
     * @param objectType
     * @param objectId
     * @param appId
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @param extra
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, long startTime, int pageSize, boolean isDesc,
                                                     String extra)
            throws DaoException;

    /**
     * 
     * @param objectType
     * @param objectId
     * @param appId
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @param extra
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getObjectPraiseList(String objectType, String objectId,
                                                     String appId, long startTime, int pageSize, boolean isDesc,
                                                     String extra,long ownerId,long ownerType)
            throws DaoException;

    //获取对象不同的列表
    /**
     * 用户收藏过的对象列表
     *
     * @param userId
     * @param objectTypeList
     *            可选，不传为所有类型
     * @param startTime
     * @param limit
     *            获取个数
     * @param refresh
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getUserFavorObjectList(String userId, List<String> objectTypeList,long startTime,
                                                        int limit, boolean refresh)
            throws DaoException;

    /**
     * 用户收藏过的对象列表 （个人维度）
     * @param userId
     * @param objectTypeList
     * @param startTime
     * @param limit
     * @param refresh
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getUserFavorObjectList(String userId, List<String> objectTypeList,long startTime,
                                                        int limit, boolean refresh,long ownerId,long ownerType)
            throws DaoException;

    /**
     * 获取了某个对象的人列表
     * @param objectType
     * @param objectId
     * @param objectList 某对象列表（null时表示查询所有）
     * @param startTime
     * @param limit
     *            获取个数
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String objectType, String objectId,List<String> objectList, long startTime,
                                                                        int limit,long ownerId,long ownerType) throws DaoException;

    /**
     * 赞过我的对象列表
     * @param userId
     * @param objectTypeList
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getPraiseMeObjectList(String userId, List<String> objectTypeList,long startTime,
            int pageSize, boolean isDesc)
            throws DaoException;

    /**
     * 赞过我的对象列表 （个人维度）
     * @param userId
     * @param objectTypeList
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getPraiseMeObjectList(String userId, List<String> objectTypeList,long startTime,
            int pageSize, boolean isDesc,long ownerId,long ownerType)
            throws DaoException;


    /**
     * 获取圈人过我的行为对象列表
     * @param userId
     * @param objectTypeList
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getAtMeObjectList(String userId,List<String> objectTypeList,long startTime
            ,int pageSize, boolean isDesc)throws DaoException;

    /**
     * 获取圈人过我的行为对象列表（个人维度）
     * @param userId
     * @param objectTypeList
     * @param startTime
     * @param pageSize
     * @param isDesc
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtInterActionList getAtMeObjectList(String userId,List<String> objectTypeList,long startTime
            ,int pageSize, boolean isDesc,long ownerId,long ownerType)throws DaoException;

    /**
     * 最近圈过的用户列表
     *
     * @param objectType
     * @param pageSize
     * @param isDesc
     * @return
     * @throws DaoException
     */
    public CmtIrtUidList getRecentAtUserList(String objectType,
            int pageSize,boolean isDesc)
            throws DaoException;

    /**
     * 最近圈过的用户列表
     * @param objectType
     * @param pageSize
     * @param isDesc
     * @param start
     * @param end
     * @return
     * @throws DaoException
     */
    public CmtIrtUidList getRecentAtUserList(String objectType,
                                             int pageSize,boolean isDesc,long start,long end)
            throws DaoException;

    // 获取某个对象的互动相关数据列表(点赞，分享等)
    /**
     * 获取对象的互动相关数据列表(点赞，回复，踩，赞过我的回复)
     *
     * @param objectType
     * @param objectList
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentedInfoList getCommentedInfoList(String objectType,
                                                        List<CmtIrtCommentedInfo> objectList)
            throws DaoException;


    //精选列表
    /**
     * 按热度拉回精选清单
     *
     * @param objectType
     * @param offset
     *            偏移量
     * @param limit
     *            条数
     * @param withReplyInfo
     * @param refresh
     * @return
     * @throws DaoException
     */
    public CmtIrtHandPickList getHandpickedObjectByHeat(String objectType, int offset,int limit,boolean withReplyInfo,boolean refresh)
            throws DaoException;

    /**
     * @param objectType
     * @param offset
     * @param limit
     * @param withReplyInfo
     * @param refresh
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtHandPickList getHandpickedObjectByHeat(String objectType, int offset,int limit,boolean withReplyInfo,boolean refresh,
                                                        long startTime, long endTime)
            throws DaoException;

    //热门清单
    /**
     * 拉回热门清单
     *
     * @param objectType
     * @param appId
     * @param startweek
     * @param offset
     * @param limit
     * @param withReplyInfo
     * @return
     * @throws DaoException
     */
    public CmtIrtHotList getHotObjectList(String objectType, String appId, long startweek, int offset,
                                          int limit, boolean withReplyInfo) throws DaoException;
    /**
     * @param objectType
     * @param appId
     * @param startweek
     * @param offset
     * @param limit
     * @param withReplyInfo
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtHotList getHotObjectList(String objectType, String appId, long startweek, int offset,
                                          int limit, boolean withReplyInfo,long ownerId,long ownerType) throws DaoException;

    //分类清单
    /**
     * 按分类拉回热门清单
     *
     * @param objectType
     * @param appId
     * @param category
     * @param beforeTime
     * @param offset
     *            偏移量
     * @param limit
     *            条数
     * @param withReplyInfo
     * @return
     * @throws DaoException
     */
    public CmtIrtHotList getHotObjectListByCategory(String objectType, String appId, String category,
            long beforeTime, int offset, int limit, boolean withReplyInfo) throws DaoException;

    /**
     * @param objectType
     * @param appId
     * @param category
     * @param beforeTime
     * @param offset
     * @param limit
     * @param withReplyInfo
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    public CmtIrtHotList getHotObjectListByCategory(String objectType, String appId, String category,
            long beforeTime, int offset, int limit, boolean withReplyInfo,long ownerId,
            long ownerType) throws DaoException;

    /**
     * 获取某个对象的评论点赞回复等信息，以及热门清单的相关信息
     *
     * @param objectType
     * @param appId
     * @param objectId
     * @param withReplyInfo
     * @param category
     *            为空则只拉取点赞信息
     * @param refresh
     * @param pageIndex
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public Map<String, Object> getCmtIrtPraiseInfoList(String objectType, String appId,
                                                       List<String> objectId,
                                                       boolean withReplyInfo, String category, boolean refresh, int pageIndex, int pageSize,
                                                       long startTime, long endTime) throws DaoException;
}
