/*
 * Adds one call to the base view that shows or hides the bottom tab bar.
 */
package com.nd.component.mvc.view;

import com.nd.smartcan.appfactory.mvpextend.IBaseView;

/**
 * 主页容器：可隐藏底部 tab 栏
 */
public interface IView extends IBaseView {

    void setFootContainerVisibility(int visibility);
}
