/*
 * Wraps a blocking GET of the school QA users resource in an Observable that emits the response
 * body as a string. The request runs inside call, on the scheduler chosen by
 * RxUtil.applySchedulers. Nothing is sent until something subscribes, and each subscription sends
 * its own request.
 */
package com.nd.hy.android.sdp.qa.provider.observable;

import android.util.Log;

import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

public class GluAcademicObservable {
    private static final String LOG_TAG  ="GluAcademicObservable";

    public GluAcademicObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final Observable<String> getSchoolQaUsers(){
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                ClientResource cr = new ClientResource("https://service-host.example/v1/school_qa/users");
                try{
                    String result = cr.get();
                    subscriber.onNext(result);
                }catch (ResourceException e){
                    Log.w(LOG_TAG, "getSchoolQaUsers Exception-->",e);
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        }).compose(RxUtil.<String>applySchedulers());
    }
}
