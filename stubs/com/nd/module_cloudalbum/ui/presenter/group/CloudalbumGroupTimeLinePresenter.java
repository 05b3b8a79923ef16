// Stand-in for the cloud album's group timeline presenter (com.nd.module_cloudalbum.ui.presenter.group): the
// timeline of a group's photos, as the user's timeline, with the loading shown by the screen.
package com.nd.module_cloudalbum.ui.presenter.group;

import com.nd.module_cloudalbum.ui.presenter.CloudalbumTimeLinePresenter;

public interface CloudalbumGroupTimeLinePresenter extends CloudalbumTimeLinePresenter {

    interface View extends CloudalbumTimeLinePresenter.View {

        void loading(boolean loading);
    }
}
