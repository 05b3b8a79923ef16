package com.nd.smartcan.appfactory.mvpextend;

/**
 * MVP 中由组件按页面提供的 Presenter 的标记接口，见 LazyComponentBase#getPresenterByPage
 */
public interface IBasePresenter {
}
