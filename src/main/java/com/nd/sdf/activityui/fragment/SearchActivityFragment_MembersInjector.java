/*
 * Sets the search presenter field of a SearchActivityFragment from a provider. create wraps the
 * provider once, and each injectMembers call takes one presenter from it and stores it on the
 * given fragment.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link SearchActivityFragment} 注入它的 presenter
 */
public final class SearchActivityFragment_MembersInjector implements MembersInjector<SearchActivityFragment> {

    private final Provider<SearchActivityPresenter> mSearchActivityPresenterProvider;

    public SearchActivityFragment_MembersInjector(Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
        this.mSearchActivityPresenterProvider = mSearchActivityPresenterProvider;
    }

    public static MembersInjector<SearchActivityFragment> create(Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
        return new SearchActivityFragment_MembersInjector(mSearchActivityPresenterProvider);
    }

    @Override
    public void injectMembers(SearchActivityFragment instance) {
        // A null fragment is rejected with a NullPointerException before the provider is asked, so
        // no presenter is fetched for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mSearchActivityPresenter = mSearchActivityPresenterProvider.get();
    }
}
