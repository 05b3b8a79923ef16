/*
 * Keeps two views for the main page: the base view cached when the presenter is created, and the
 * main-page view set later. setFootContainerVisibility forwards to the second one.
 */
package com.nd.component.mvc.presenter;

import com.nd.component.mvc.view.IView;
import com.nd.smartcan.appfactory.mvpextend.IBasePresenter;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;

/**
 * 主页的 Presenter：主页的 View 由容器 Activity 提供，创建时先缓存下来，容器就绪后再 setView
 */
public class MainPresenterImp implements IBasePresenter {

    private IBaseView mRealView;
    private IView mView;

    public void cacheRealView(IBaseView view) {
        mRealView = view;
    }

    public IBaseView getRealView() {
        return mRealView;
    }

    public void setView(IView view) {
        mView = view;
    }

    /** 隐藏或显示主页底部 tab 栏 */
    public void setFootContainerVisibility(int visibility) {
        // Calls made before setView are dropped, not queued.
        if (mView != null) {
            mView.setFootContainerVisibility(visibility);
        }
    }
}
