// Stand-in for ParamPasswd of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

/**
 * ParamPasswd of the IM SDK, with the members that its callers use.
 */
public class ParamPasswd implements nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam {
}
