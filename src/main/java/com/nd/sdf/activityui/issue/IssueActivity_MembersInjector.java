/*
 * Fills the two presenter fields of an IssueActivity from their providers. create wraps both
 * providers, and each injectMembers call takes one value from each provider and stores it on the
 * activity.
 */
package com.nd.sdf.activityui.issue;

import com.nd.sdf.activityui.presenter.ActIssueActivityPresenter;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link IssueActivity} 注入它的 presenter
 */
public final class IssueActivity_MembersInjector implements MembersInjector<IssueActivity> {

    private final Provider<ActOrgPresenter> mOrgPresenterProvider;
    private final Provider<ActIssueActivityPresenter> mIssueActivityPresenterProvider;

    public IssueActivity_MembersInjector(Provider<ActOrgPresenter> mOrgPresenterProvider, Provider<ActIssueActivityPresenter> mIssueActivityPresenterProvider) {
        this.mOrgPresenterProvider = mOrgPresenterProvider;
        this.mIssueActivityPresenterProvider = mIssueActivityPresenterProvider;
    }

    public static MembersInjector<IssueActivity> create(Provider<ActOrgPresenter> mOrgPresenterProvider, Provider<ActIssueActivityPresenter> mIssueActivityPresenterProvider) {
        return new IssueActivity_MembersInjector(mOrgPresenterProvider, mIssueActivityPresenterProvider);
    }

    @Override
    public void injectMembers(IssueActivity instance) {
        // A null activity fails with a NullPointerException before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The organisation presenter is fetched before the issue presenter; both fields are
        // package-private, so a class in the same package can write them.
        instance.mOrgPresenter = mOrgPresenterProvider.get();
        instance.mIssueActivityPresenter = mIssueActivityPresenterProvider.get();
    }
}
