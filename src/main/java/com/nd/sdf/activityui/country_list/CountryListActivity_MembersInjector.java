/*
 * Puts a presenter into CountryListActivity's mPresenter field. Each injectMembers call takes a
 * fresh value from the held provider and assigns it; create is a static shorthand for the
 * constructor.
 */
package com.nd.sdf.activityui.country_list;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CountryListActivity_MembersInjector implements MembersInjector<CountryListActivity> {

    public CountryListActivity_MembersInjector(Provider<CountryListPresenter> mPresenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider fails later,
        // at injection time.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<CountryListActivity> create(Provider<CountryListPresenter> mPresenterProvider) {
        return new CountryListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CountryListActivity instance) {
        // A null target is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
    }

    /**
     * Same assignment as injectMembers, but without the null check on the target.
     */
    public static void injectMPresenter(CountryListActivity instance,
                                        Provider<CountryListPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }

    private final Provider<CountryListPresenter> mPresenterProvider;
}
