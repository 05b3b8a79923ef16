/*
 * initParam takes the context and the system message. The content is then given as Observables,
 * one of which pairs a flag with the text.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.support.v4.util.Pair;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;

public interface ISysMsgViewSupplierExt {

    void initParam(Context context, SystemMessageImpl systemMessageImpl);

    Observable<Pair<Boolean, CharSequence>> getContentObservable();

    Observable<CharSequence> getContentStringObservable();
}
