package nd.sdp.android.im.contact.psp;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * PspInitPublisher of the IM SDK: hands the official accounts loaded at start to those who wait for them.
 */
public enum PspInitPublisher {
    INTSANCE;

    private final PublishSubject<List<OfficialAccountDetail>> mInitPublisher = PublishSubject.create();

    public Observable<List<OfficialAccountDetail>> getInitPublisher() {
        return mInitPublisher.asObservable();
    }

    public void notifyInitComplete(List<OfficialAccountDetail> officialAccounts) {
        mInitPublisher.onNext(officialAccounts);
    }
}
