// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 每次 get() 造一个新的 {@link AreaPresenter}
 */
public final class AreaPresenter_Factory implements Factory<AreaPresenter> {

    private final MembersInjector<AreaPresenter> membersInjector;
    private final Provider<IActivityOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public AreaPresenter_Factory(MembersInjector<AreaPresenter> membersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        this.membersInjector = membersInjector;
        this.operatorProvider = operatorProvider;
        this.iErrorProvider = iErrorProvider;
    }

    @Override
    public AreaPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new AreaPresenter(operatorProvider.get(), iErrorProvider.get()));
    }

    public static Factory<AreaPresenter> create(MembersInjector<AreaPresenter> membersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        return new AreaPresenter_Factory(membersInjector, operatorProvider, iErrorProvider);
    }
}
