package com.nd.pad.module.presenter;

import android.view.ViewGroup;

/**
 * A native presenter that PresenterManager creates by id in a container view: it is created with its start
 * data, receives actions from the page, is shown or hidden, sends back through its processor, and is destroyed.
 */
public interface IPresenter {

    void create(ViewGroup container, String initData);

    void setProcessor(IProcessor processor);

    void setVisibility(boolean isGone);

    void onReceive(String action, String param);

    void destroy();
}
