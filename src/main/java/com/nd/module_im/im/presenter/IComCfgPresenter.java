package com.nd.module_im.im.presenter;

import android.support.annotation.StringRes;

import java.util.Map;

/**
 * Presenter of the user's IM settings kept on the server (e.g. whether groups may be recommended
 * to the user).
 */
public interface IComCfgPresenter {
    void loadConfig();

    void getGroupRecommendStatus();

    void setGroupRecommendStatus(boolean checked);

    void destroy();

    interface IView {
        void onLoadConfigSucs(Map<String, Boolean> config);

        void showPending(@StringRes int resId);

        void dismissPending();

        void setGroupRecommendSwitch(boolean open);

        /** Puts the switch back after a failed change. */
        void reverseGroupRecommendSwitch();

        void toast(@StringRes int resId);
    }
}
