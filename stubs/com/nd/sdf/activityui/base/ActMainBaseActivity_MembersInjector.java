// Stand-in for the activity component's base classes (package com.nd.sdf.activityui.base not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.base;

import com.nd.ent.error.IError;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 给 {@link ActMainBaseActivity} 注入错误提示
 */
public final class ActMainBaseActivity_MembersInjector implements MembersInjector<ActMainBaseActivity> {

    private final Provider<IError> mIErrorProvider;

    public ActMainBaseActivity_MembersInjector(Provider<IError> mIErrorProvider) {
        this.mIErrorProvider = mIErrorProvider;
    }

    public static MembersInjector<ActMainBaseActivity> create(Provider<IError> mIErrorProvider) {
        return new ActMainBaseActivity_MembersInjector(mIErrorProvider);
    }

    @Override
    public void injectMembers(ActMainBaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mIError = mIErrorProvider.get();
    }
}
