// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity_MembersInjector;
import com.nd.sdf.activityui.presenter.ActActivityTagPresenter;
import com.nd.sdf.activityui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.presenter.ActHomepageConfigPresenter;
import com.nd.sdf.activityui.presenter.ActRbacPresenter;
import com.nd.sdf.activityui.presenter.ActServerTimePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 给 {@link MainListActivity} 注入错误提示与各 presenter
 */
public final class MainListActivity_MembersInjector implements MembersInjector<MainListActivity> {

    private final MembersInjector<ActMainBaseActivity> mSupertypeInjector;
    private final Provider<ActActivityTypePresenter> mActivityTypePresenterProvider;
    private final Provider<ActActivityTagPresenter> mActivityTagPresenterProvider;
    private final Provider<ActServerTimePresenter> mServerTimePresenterProvider;
    private final Provider<ActHomepageConfigPresenter> mHomepageConfigPresenterProvider;
    private final Provider<ActRbacPresenter> mRbacPresenterProvider;

    public MainListActivity_MembersInjector(Provider<IError> mIErrorProvider,
                                            Provider<ActActivityTypePresenter> mActivityTypePresenterProvider,
                                            Provider<ActActivityTagPresenter> mActivityTagPresenterProvider,
                                            Provider<ActServerTimePresenter> mServerTimePresenterProvider,
                                            Provider<ActHomepageConfigPresenter> mHomepageConfigPresenterProvider,
                                            Provider<ActRbacPresenter> mRbacPresenterProvider) {
        this.mSupertypeInjector = ActMainBaseActivity_MembersInjector.create(mIErrorProvider);
        this.mActivityTypePresenterProvider = mActivityTypePresenterProvider;
        this.mActivityTagPresenterProvider = mActivityTagPresenterProvider;
        this.mServerTimePresenterProvider = mServerTimePresenterProvider;
        this.mHomepageConfigPresenterProvider = mHomepageConfigPresenterProvider;
        this.mRbacPresenterProvider = mRbacPresenterProvider;
    }

    public static MembersInjector<MainListActivity> create(Provider<IError> mIErrorProvider,
                                                           Provider<ActActivityTypePresenter> mActivityTypePresenterProvider,
                                                           Provider<ActActivityTagPresenter> mActivityTagPresenterProvider,
                                                           Provider<ActServerTimePresenter> mServerTimePresenterProvider,
                                                           Provider<ActHomepageConfigPresenter> mHomepageConfigPresenterProvider,
                                                           Provider<ActRbacPresenter> mRbacPresenterProvider) {
        return new MainListActivity_MembersInjector(mIErrorProvider, mActivityTypePresenterProvider,
                mActivityTagPresenterProvider, mServerTimePresenterProvider, mHomepageConfigPresenterProvider,
                mRbacPresenterProvider);
    }

    @Override
    public void injectMembers(MainListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        mSupertypeInjector.injectMembers(instance);
        instance.mActivityTypePresenter = mActivityTypePresenterProvider.get();
        instance.mActivityTagPresenter = mActivityTagPresenterProvider.get();
        instance.mServerTimePresenter = mServerTimePresenterProvider.get();
        instance.mHomepageConfigPresenter = mHomepageConfigPresenterProvider.get();
        instance.mRbacPresenter = mRbacPresenterProvider.get();
    }
}
