package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**应用层的接口该方法要排除bizContextId
 * <p>
 */
public interface IAtlas {

    /**
     * 上传活动相册
     * @param dentryIdList
     * @param cofId
     */
    CofAtlas uploadAtlas(List<String> dentryIdList, String cofId ) throws DaoException;

    /**
     * 增加带有描述的上传活动相册
     *
     * @param dentryIdList
     * @param description
     * @param cofId
     */
    CofAtlas uploadAtlas(List<String> dentryIdList, String description, String cofId ) throws DaoException;

    /**
     * 获取活动相册的数据列表
     *
     * @param offset
     * @param limit
     * @param cofId
     */
    List<CofAtlas> queryAtlasList( int offset,  int limit, String cofId) throws DaoException;


    /**
     * 删除活动相册
     *
     * @param cofId
     * @param atlasId
     */
    void deleteAtlas(String cofId, String atlasId) throws DaoException;


    /**
     * 更新活动相册的图片
     *
     * @param cofId
     * @param atlasId
     * @param dentryIdList
     */
    CofAtlas editAtlas( String cofId, String atlasId, List<String> dentryIdList) throws  DaoException;


    /**
     * 更新活动相册的图片
     *
     * @param cofId
     * @param atlasId
     * @param dentryIdList
     * @param description
     */
    CofAtlas editAtlas( String cofId, String atlasId, List<String> dentryIdList, String description) throws DaoException;

}
