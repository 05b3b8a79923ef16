// Stand-in for com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant;


import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import rx.Observable;

public interface ITenant {

    Observable<ICSEntity> getEntityObservable(long value);
}
