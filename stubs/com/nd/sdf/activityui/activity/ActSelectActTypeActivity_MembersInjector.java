// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity_MembersInjector;
import com.nd.sdf.activityui.presenter.ActActivityTypePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link ActSelectActTypeActivity} 注入它的 presenter（错误提示经基类注入）
 */
public final class ActSelectActTypeActivity_MembersInjector implements MembersInjector<ActSelectActTypeActivity> {

    private final MembersInjector<ActMainBaseActivity> supertypeInjector;
    private final Provider<ActActivityTypePresenter> mActivityTypePresenterProvider;

    public ActSelectActTypeActivity_MembersInjector(Provider<IError> mIErrorProvider, Provider<ActActivityTypePresenter> mActivityTypePresenterProvider) {
        this.supertypeInjector = ActMainBaseActivity_MembersInjector.create(mIErrorProvider);
        this.mActivityTypePresenterProvider = mActivityTypePresenterProvider;
    }

    public static MembersInjector<ActSelectActTypeActivity> create(Provider<IError> mIErrorProvider, Provider<ActActivityTypePresenter> mActivityTypePresenterProvider) {
        return new ActSelectActTypeActivity_MembersInjector(mIErrorProvider, mActivityTypePresenterProvider);
    }

    @Override
    public void injectMembers(ActSelectActTypeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mActivityTypePresenter = mActivityTypePresenterProvider.get();
    }
}
