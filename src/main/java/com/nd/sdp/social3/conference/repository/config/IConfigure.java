package com.nd.sdp.social3.conference.repository.config;

import android.support.annotation.WorkerThread;

import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 会议系统，应用层使用接口
 *
 */
public interface IConfigure {

    /**
     * 获取会议wiki配置
     *
     * @param force 忽略缓存
     * @param scopeType 过滤会议灰度范围标识  非必传 多个标记用逗号分隔
     * @param scopeId 过滤会议灰度范围标识  非必传
     * @return WIKI配置对象
     */
    @WorkerThread
    Configure getConfigure(boolean force, String scopeType, String scopeId) throws DaoException;

    /**
     * 获取会议类型列表
     *
     * @param force 忽略缓存
     * @param scopeType 过滤会议灰度范围标识  非必传 多个标记用逗号分隔
     * @param scopeId 过滤会议灰度范围标识  非必传
     * @return 类型列表
     */
    @WorkerThread
    List<ActType> getActTypes(boolean force, String scopeType, String scopeId) throws DaoException;

    /**
     * 获取会议类型的名称
     *
     * @param typeId 类型ID
     * @return 类型名称
     */
    @WorkerThread
    String getActTypeName(String typeId) throws DaoException;

    /**
     * 获取会议提醒设置
     *
     * @param force 忽略缓存
     * @return 提醒设置
     */
    @WorkerThread
    RemindConfig getRemindConfig(boolean force) throws DaoException;

    /**
     * 设置会议提醒设置
     *
     * @param config 提醒设置对象
     * @return 提醒设置
     */
    @WorkerThread
    RemindConfig updateRemindConfig(RemindConfig config) throws DaoException;

    /**
     * 获取滚动banner
     *
     * @param force 忽略缓存
     * @return banner列表
     */
    @WorkerThread
    List<BannerEntity> getBanners(boolean force) throws DaoException;
}
