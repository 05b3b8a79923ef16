/*
 * REST client for goods categories. getCategoryList builds a query on the categories resource, and
 * RestDao's get maps the reply into a CategoryInfoList.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品分类的数据访问层
 */
public class CategoryDao extends RestDao<CategoryInfo> {

    public CategoryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}categories";
    }

    /**
     * 获取分类列表
     */
    public CategoryInfoList getCategoryList(long parentId, boolean withChildren) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        // Both parameters are always sent. with_children goes into the map as a boolean, and
        // ToolUtils.spiltParamString turns it into text.
        param.put("parent_id", parentId);
        param.put("with_children", withChildren);
        return get(getResourceUri() + "?" + ToolUtils.spiltParamString(param), null, CategoryInfoList.class);
    }
}
