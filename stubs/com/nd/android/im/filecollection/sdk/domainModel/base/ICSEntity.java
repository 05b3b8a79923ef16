// Stand-in for com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.domainModel.base;

public interface ICSEntity {

    boolean isTop();
}
