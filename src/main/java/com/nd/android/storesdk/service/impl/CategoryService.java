/*
 * Implements category listing by passing parentId and withChildren straight to one CategoryDao,
 * returning its CategoryInfoList unchanged and letting DaoException pass through.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.android.storesdk.dao.CategoryDao;
import com.nd.android.storesdk.service.ICategoryService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品分类相关服务接口实现类
 */
public class CategoryService implements ICategoryService {

    /**
     * Each service instance creates and keeps its own CategoryDao.
     */
    private CategoryDao mCategoryDao = new CategoryDao();

    public CategoryService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CategoryInfoList getCategoryList(long parentId, boolean withChildren) throws DaoException {
        // No caching here: each call goes to the DAO.
        return mCategoryDao.getCategoryList(parentId, withChildren);
    }
}
