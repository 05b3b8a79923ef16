// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link AreaTreeActivity} 注入它的 presenter
 */
public final class AreaTreeActivity_MembersInjector implements MembersInjector<AreaTreeActivity> {

    private final Provider<AreaTreePresenter> mAreaTreePresenterProvider;

    public AreaTreeActivity_MembersInjector(Provider<AreaTreePresenter> mAreaTreePresenterProvider) {
        this.mAreaTreePresenterProvider = mAreaTreePresenterProvider;
    }

    public static MembersInjector<AreaTreeActivity> create(Provider<AreaTreePresenter> mAreaTreePresenterProvider) {
        return new AreaTreeActivity_MembersInjector(mAreaTreePresenterProvider);
    }

    @Override
    public void injectMembers(AreaTreeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAreaTreePresenter = mAreaTreePresenterProvider.get();
    }
}
