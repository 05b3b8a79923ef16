// Stand-in for BaseCNFBody of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

/**
 * BaseCNFBody of the IM SDK, with the members that its callers use.
 */
public class BaseCNFBody {
}
