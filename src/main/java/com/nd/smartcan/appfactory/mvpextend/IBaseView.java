package com.nd.smartcan.appfactory.mvpextend;

/**
 * MVP 中页面（View）的标记接口
 */
public interface IBaseView {
}
