// Stand-in for the task state holder of the maker's IM SDK (transmit SDK), absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.common;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The state of a transfer task: its latest value and the stream of its changes.
 */
public class TaskBean<T> {
    private final BehaviorSubject<T> mSubject = BehaviorSubject.create();

    public T get() {
        return mSubject.getValue();
    }

    public void set(T value) {
        mSubject.onNext(value);
    }

    public Observable<T> asObservable() {
        return mSubject.asObservable();
    }
}
