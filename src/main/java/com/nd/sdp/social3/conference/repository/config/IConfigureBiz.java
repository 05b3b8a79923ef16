package com.nd.sdp.social3.conference.repository.config;

import android.support.annotation.WorkerThread;

import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 会议配置相关的获取，
 *
 */

public interface IConfigureBiz {

    /**
     * 获取会议wiki配置
     *
     * @param bizContextId 业务上下文id
     * @param force        忽略缓存
     * @param scopeType    非必传 多个标记用逗号分隔
     * @param scopeId      非必传
     * @return WIKI配置对象
     */
    @WorkerThread
    Configure getConfigure(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException;

    /**
     * 获取会议类型列表
     *
     * @param bizContextId 业务上下文id
     * @param force        忽略缓存
     * @param scopeType    多个标记用逗号分隔
     * @param scopeId      scope标间区分
     * @return 类型列表
     */
    @WorkerThread
    List<ActType> getActTypes(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException;

    /**
     * 获取会议类型的名称
     *
     * @param bizContextId 业务上下文id
     * @param typeId       活动类型ID
     * @return 类型名称
     */
    @WorkerThread
    String getActTypeName(String bizContextId, String typeId) throws DaoException;

    /**
     * 获取会议提醒设置
     *
     * @param bizContextId 业务上下文id
     * @param force        忽略缓存
     * @return 提醒设置
     */
    @WorkerThread
    RemindConfig getRemindConfig(String bizContextId, boolean force) throws DaoException;

    /**
     * 设置会议提醒设置
     *
     * @param bizContextId 业务上下文id
     * @param config       提醒设置对象
     * @return 提醒设置
     */
    @WorkerThread
    RemindConfig updateRemindConfig(String bizContextId, RemindConfig config) throws DaoException;

    /**
     * 获取滚动banner
     *
     * @param bizContextId 业务上下文id
     * @param force        忽略缓存
     * @return banner列表
     */
    @WorkerThread
    List<BannerEntity> getBanners(String bizContextId, boolean force) throws DaoException;

    /**
     * 获取活动配置
     *
     * @param bizContextId 业务上下文id
     * @return 活动配置
     */
    @WorkerThread
    ActCenterConfig getActCenterConfig(String bizContextId, String bizComponent) throws DaoException;

    /**
     * 获取web主页地址
     *
     * @param bizContextId 业务上下文id
     * @return web主页地址
     */
    String getWebUrl(String bizContextId) throws DaoException;

}
