// Stand-in for com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator;

public class DirGetterInfo {
}
