/*
 * Member injector for ActCommentWriteActivity in the Dagger MembersInjector form. It keeps the
 * presenter Provider it was built with and, on each injectMembers call, writes that provider's
 * current value into the activity's field.
 */
package com.nd.sdf.activityui.comments;

import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 给 {@link ActCommentWriteActivity} 注入它的 presenter
 */
public final class ActCommentWriteActivity_MembersInjector implements MembersInjector<ActCommentWriteActivity> {

    private final Provider<ActCommentsPresenter> mCommentsPresenterProvider;

    public ActCommentWriteActivity_MembersInjector(Provider<ActCommentsPresenter> mCommentsPresenterProvider) {
        this.mCommentsPresenterProvider = mCommentsPresenterProvider;
    }

    /**
     * Static factory; the same as calling the constructor.
     */
    public static MembersInjector<ActCommentWriteActivity> create(Provider<ActCommentsPresenter> mCommentsPresenterProvider) {
        return new ActCommentWriteActivity_MembersInjector(mCommentsPresenterProvider);
    }

    @Override
    public void injectMembers(ActCommentWriteActivity instance) {
        // Rejects a null target right away with a clear message instead of failing at the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is assigned directly, so it must stay visible outside its class, in this
        // package.
        instance.mCommentsPresenter = mCommentsPresenterProvider.get();
    }
}
