// Stand-in for IDoAfterTransmit of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces;

/**
 * IDoAfterTransmit of the IM SDK, with the members that its callers use.
 */
public interface IDoAfterTransmit<T> {
    default String doAfterTransmit(com.nd.smartcan.content.base.bean.Dentry dentry) throws Exception { return null; }
}
