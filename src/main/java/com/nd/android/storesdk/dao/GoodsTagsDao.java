/*
 * REST client for goods tags. getTagsList queries the tags resource by shop, maps the reply into a
 * TagsInfoList, and throws DaoException on failure.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品标签的数据访问层
 */
public class GoodsTagsDao extends RestDao<GoodsTagInfo> {

    public GoodsTagsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}tags";
    }

    /**
     * 获取商店的商品标签列表
     */
    public TagsInfoList getTagsList(long shopId) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        // shop_id is the only parameter, and it is sent even when zero, since a long cannot be
        // absent.
        param.put("shop_id", shopId);
        return get(getResourceUri() + "?" + ToolUtils.spiltParamString(param), null, TagsInfoList.class);
    }
}
