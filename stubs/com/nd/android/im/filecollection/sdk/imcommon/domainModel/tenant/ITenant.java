// Stand-in for com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

import java.util.List;

import rx.Observable;

/**
 * The owner of a file collection (e.g. a group, by its business id): its root folder and the
 * operations on its entries. The observables do their work when subscribed.
 */
public interface ITenant {
    long getBizID();

    CSBaseDir getRootDir();

    Observable<ICSEntity> getEntityObservable(long pEntityID);

    Observable<ICSEntity> rename(ICSEntity pEntity, String pName);

    Observable<ICSEntity> setTop(ICSEntity pEntity, boolean pTop);

    Observable<Boolean> delete(ICSEntity pEntity);

    Observable<Boolean> move(List<Long> pEntityIDs, long pTargetDirID);
}
