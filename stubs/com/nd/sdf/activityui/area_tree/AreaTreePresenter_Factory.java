// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 每次 get() 造一个新的 {@link AreaTreePresenter}
 */
public final class AreaTreePresenter_Factory implements Factory<AreaTreePresenter> {

    private final MembersInjector<AreaTreePresenter> membersInjector;
    private final Provider<IActivityOperator> operatorProvider;

    public AreaTreePresenter_Factory(MembersInjector<AreaTreePresenter> membersInjector, Provider<IActivityOperator> operatorProvider) {
        this.membersInjector = membersInjector;
        this.operatorProvider = operatorProvider;
    }

    @Override
    public AreaTreePresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new AreaTreePresenter(operatorProvider.get()));
    }

    public static Factory<AreaTreePresenter> create(MembersInjector<AreaTreePresenter> membersInjector, Provider<IActivityOperator> operatorProvider) {
        return new AreaTreePresenter_Factory(membersInjector, operatorProvider);
    }
}
