// Stand-in for IAsyncTask of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

/**
 * IAsyncTask of the IM SDK, with the members that its callers use.
 */
public interface IAsyncTask<T> {
    default nd.sdp.android.im.transmit_sdk.common.TaskBean<T> getBean() { return null; }
    default void stop() {}
}
