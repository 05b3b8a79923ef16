/*
 * Base for presenters that bind to an IView between attach and detach. Subclasses add each Rx
 * subscription to mSubscriptions so detach can cancel every one still running.
 */
package nd.sdp.elearning.lecture.presenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.lecture.view.IView;

import rx.Subscription;

public class BasePresenter<T>{
    protected IView<T> mView;
    protected List<Subscription> mSubscriptions = new ArrayList<>();


    public void attach(IView<T> t) {
        mView = t;
    }

    public void detach() {
        mView = null;
        if (mSubscriptions != null) {
            for (Subscription item : mSubscriptions) {
                if (item != null && !item.isUnsubscribed()) {
                    item.unsubscribe();
                }
            }
            mSubscriptions.clear();
            // After this the list is null, so start calls belong between attach and detach.
            mSubscriptions = null;
        }
    }
}
