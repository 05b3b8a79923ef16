// Stand-in for com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.domainModel.base;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;

/**
 * An entry of a file collection: a folder (CSBaseDir) or a file (CSBaseFile), with the server's or
 * the database's entry (IEntityBean) behind it.
 */
public interface ICSEntity {
    long getID();

    String getName();

    boolean isTop();

    IEntityBean getBeanData();
}
