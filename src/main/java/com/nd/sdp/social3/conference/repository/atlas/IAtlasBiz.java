package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 该接口定义的是存储层的接口规范
 * <p>
 */

public interface IAtlasBiz {

    /**
     * 上传活动相册
     *
     * @param bizContextId
     * @param dentryIdList
     * @param cofId
     */
    CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String cofId) throws DaoException;

    /**
     * 增加带有描述的上传活动相册
     *
     * @param bizContextId
     * @param dentryIdList
     * @param description
     * @param cofId
     */
    CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String description, String cofId) throws DaoException;

    /**
     * 获取活动相册的数据列表
     *
     * @param bizContextId
     * @param offset
     * @param limit
     * @param cofId
     */
    List<CofAtlas> queryAtlasList(String bizContextId, int offset, int limit, String cofId) throws DaoException;


    /**
     * 删除活动相册
     *
     * @param bizContextId
     * @param cofId
     * @param atlasId
     */
    void deleteAtlas(String bizContextId, String cofId, String atlasId) throws DaoException;

    /**
     * 更新活动相册的图片
     *
     * @param bizContextId
     * @param cofId
     * @param atlasId
     * @param dentryIdList
     */
    CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList) throws DaoException;


    /**
     * 更新活动相册的图片
     *
     * @param bizContextId
     * @param cofId
     * @param atlasId
     * @param dentryIdList
     * @param description
     */
    CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList, String description) throws DaoException;

}
