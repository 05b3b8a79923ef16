// Stand-in for the cloud album's group timeline presenter (com.nd.module_cloudalbum.ui.presenter.impl.group):
// the user's timeline presenter run for the group as owner.
package com.nd.module_cloudalbum.ui.presenter.impl.group;

import com.nd.module_cloudalbum.ui.presenter.group.CloudalbumGroupTimeLinePresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumTimeLinePresenterImpl;

public class CloudalbumGroupTimeLinePresenterImpl extends CloudalbumTimeLinePresenterImpl
        implements CloudalbumGroupTimeLinePresenter {

    public CloudalbumGroupTimeLinePresenterImpl(CloudalbumGroupTimeLinePresenter.View view) {
        super(view);
    }
}
