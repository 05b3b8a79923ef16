// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity_MembersInjector;
import com.nd.sdf.activityui.presenter.ActActivityTagPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link ActSelectActTagActivity} 注入它的 presenter（错误提示经基类注入）
 */
public final class ActSelectActTagActivity_MembersInjector implements MembersInjector<ActSelectActTagActivity> {

    private final MembersInjector<ActMainBaseActivity> supertypeInjector;
    private final Provider<ActActivityTagPresenter> mActivityTagPresenterProvider;

    public ActSelectActTagActivity_MembersInjector(Provider<IError> mIErrorProvider, Provider<ActActivityTagPresenter> mActivityTagPresenterProvider) {
        this.supertypeInjector = ActMainBaseActivity_MembersInjector.create(mIErrorProvider);
        this.mActivityTagPresenterProvider = mActivityTagPresenterProvider;
    }

    public static MembersInjector<ActSelectActTagActivity> create(Provider<IError> mIErrorProvider, Provider<ActActivityTagPresenter> mActivityTagPresenterProvider) {
        return new ActSelectActTagActivity_MembersInjector(mIErrorProvider, mActivityTagPresenterProvider);
    }

    @Override
    public void injectMembers(ActSelectActTagActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mActivityTagPresenter = mActivityTagPresenterProvider.get();
    }
}
