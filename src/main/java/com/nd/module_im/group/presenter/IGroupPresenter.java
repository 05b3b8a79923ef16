/*
 * Fetches one page of groups from a start offset with a page size. The view gets each page with a
 * loadMore flag, then onGetComplete or onGetError.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

/**
 * 分页获取群列表（热门群、兴趣群）
 */
public interface IGroupPresenter {

    void getGroups(int start, int size, boolean append);

    void release();

    interface IGroupView<DATA> {
        void onGetComplete();

        void onGetError(Throwable e);

        void onGetResult(List<DATA> results, boolean loadMore);
    }
}
