/*
 * Sets the image page presenter field of an ActActivityImagePageActivity from a provider. create
 * wraps the provider, and each injectMembers call takes one presenter from it and stores it on the
 * activity.
 */
package com.nd.sdf.activityui.images;

import com.nd.sdf.activityui.images.presenter.ActImagePagePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link ActActivityImagePageActivity} 注入它的 presenter
 */
public final class ActActivityImagePageActivity_MembersInjector implements MembersInjector<ActActivityImagePageActivity> {

    private final Provider<ActImagePagePresenter> mImagePagePresenterProvider;

    public ActActivityImagePageActivity_MembersInjector(Provider<ActImagePagePresenter> mImagePagePresenterProvider) {
        this.mImagePagePresenterProvider = mImagePagePresenterProvider;
    }

    public static MembersInjector<ActActivityImagePageActivity> create(Provider<ActImagePagePresenter> mImagePagePresenterProvider) {
        return new ActActivityImagePageActivity_MembersInjector(mImagePagePresenterProvider);
    }

    @Override
    public void injectMembers(ActActivityImagePageActivity instance) {
        // A null activity fails with a NullPointerException and the provider is not called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is package-private, so it can be written only from a class in the activity's
        // package like this one.
        instance.mImagePagePresenter = mImagePagePresenterProvider.get();
    }
}
