/*
 * Runs the three requests behind the add-user dialog: look up a display name, add the user to the
 * list, and defer the question ("later"). Each request runs on the IO scheduler and delivers
 * results on the Android main thread. Each subscription goes into mCompositeSubscription from
 * BasePresenter, so destroy can cancel them all. Add and later first show a pending dialog. On
 * completion they call dismissPending then actionSuccess; on error they call dismissPending,
 * actionFailed and an error toast. Every view call is guarded by a null check on mView.
 */
package com.nd.android.im.remind.ui.view.dialog.user;

import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.remind.sdk.domainModel.user.RemindReqUser;
import com.nd.android.im.remind.ui.view.base.BasePresenter;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBlackWhiteUserPresenter extends BasePresenter<IAddBlackWhiteUserPresenter.IView>
        implements IAddBlackWhiteUserPresenter {

    public AddBlackWhiteUserPresenter(IAddBlackWhiteUserPresenter.IView view) {
        super(view);
    }

    @Override
    public void getUserName(long uid) {
        // The contact cache is keyed by the uid as a string, so uid 42 becomes "42".
        mCompositeSubscription.add(ContactCacheManager.getInstance()
                .getDisplayName(ContactCacheType.USER, "" + uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed name lookup is only printed, so the dialog keeps showing the
                        // uid.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Every emitted name is forwarded, so if the cache emits more than once,
                        // the last value wins.
                        if (mView != null) {
                            mView.loadUserNameSuccess(charSequence);
                        }
                    }
                }));
    }

    @Override
    public void addUser(IUserList pUserList, long uid) {
        if (mView != null) {
            mView.showPending(R.string.remind_dealing);
        }
        // Success is judged on onCompleted, not onNext, so the emitted RemindReqUser is ignored.
        mCompositeSubscription.add(pUserList.addUser(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RemindReqUser>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.actionSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.actionFailed();
                            // The toast comes after actionFailed, which leaves the dialog open for
                            // another attempt.
                            mView.toast(e, R.string.remind_dealing_failed);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RemindReqUser pUser) {
                    }
                }));
    }

    @Override
    public void addLater(IUserList pUserList, long uid) {
        if (mView != null) {
            mView.showPending(R.string.remind_dealing);
        }
        // The Boolean result is ignored: a stream that emits false and then completes still counts
        // as success.
        mCompositeSubscription.add(pUserList.donotAskRecent(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.actionSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.actionFailed();
                            mView.toast(e, R.string.remind_dealing_failed);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean pUser) {
                    }
                }));
    }
}
