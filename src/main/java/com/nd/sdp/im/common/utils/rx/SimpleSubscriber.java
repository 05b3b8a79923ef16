/*
 * An Rx Subscriber that ignores values and completion and only prints the stack trace of any
 * error, so subclasses override just the callbacks they need.
 */
package com.nd.sdp.im.common.utils.rx;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {
    public SimpleSubscriber() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {
    }

    public void onError(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }

    public void onNext(T t) {
    }
}
