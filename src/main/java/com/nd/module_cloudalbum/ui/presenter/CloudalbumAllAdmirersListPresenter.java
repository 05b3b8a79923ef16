package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.result.ResultGetPraise;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

/**
 * The people who liked an album: the first page, then further pages.
 */
public interface CloudalbumAllAdmirersListPresenter extends BasePresenter {

    interface View extends BaseView {

        void refreshMoreAdmirers(ResultGetPraise result);

        void toast(String msg);
    }

    void getAllAdmirersData(String albumId);

    void refreshAdmirersData(String albumId, int page);
}
