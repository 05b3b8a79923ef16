/*
 * Builds the search portal from the default one, with its source items set to the provider codes
 * passed in the Bundle under "PARAM_PASSED_PROVIDER_CODES". It then passes the portal through
 * checkProviders() before emitting it.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class InnerSearchPortalGetter extends BaseSearchPortalGetter {
    @Override
    public Observable<SearchPortal> getSearchPortal(final Bundle bundle) {

        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            @Override
            public void call(Subscriber<? super SearchPortal> subscriber) {
                // The work runs on subscribe. A Bundle without that key sets the source items to
                // null.
                SearchPortal searchPortal = getDefaultSearchPortal();

                List<String> passedSources = bundle.getStringArrayList(
                        "PARAM_PASSED_PROVIDER_CODES");
                searchPortal.setSourceItems(passedSources);

                subscriber.onNext(searchPortal);
                subscriber.onCompleted();
            }
        }).map(checkProviders());
    }
}
