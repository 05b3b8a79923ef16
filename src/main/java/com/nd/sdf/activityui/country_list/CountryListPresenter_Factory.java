/*
 * Builds CountryListPresenter instances. get takes an operator from the provider, constructs a new
 * presenter with it, runs the members injector over that presenter and returns the instance
 * MembersInjectors.injectMembers gives back. create is a static shorthand for the constructor.
 */
package com.nd.sdf.activityui.country_list;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CountryListPresenter_Factory implements Factory<CountryListPresenter> {

    public CountryListPresenter_Factory(MembersInjector<CountryListPresenter> countryListPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider) {
        // These asserts only run when assertions are enabled; otherwise a null argument shows up
        // at get time.
        assert countryListPresenterMembersInjector != null;
        this.countryListPresenterMembersInjector = countryListPresenterMembersInjector;
        assert pOperatorProvider != null;
        this.pOperatorProvider = pOperatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CountryListPresenter get() {
        // Construction comes before member injection, so the constructor must not depend on
        // injected fields.
        return MembersInjectors.injectMembers(
                countryListPresenterMembersInjector, new CountryListPresenter(pOperatorProvider.get()));
    }

    public static Factory<CountryListPresenter> create(MembersInjector<CountryListPresenter> countryListPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider) {
        return new CountryListPresenter_Factory(countryListPresenterMembersInjector, pOperatorProvider);
    }

    private final MembersInjector<CountryListPresenter> countryListPresenterMembersInjector;
    private final Provider<IActivityOperator> pOperatorProvider;
}
