// Stand-in for IQueryBuilder of the maker's IM SDK (transmit SDK), absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import java.util.List;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;
import rx.Observable;

/**
 * IQueryBuilder of the IM SDK: finds transfer tasks by tag or task id.
 */
public interface IQueryBuilder {
    IQueryBuilder byTag(String tag);
    IQueryBuilder byTaskId(String taskId);
    Observable<List<ITransmitTaskInfo>> queryInfo();
    IAsyncTask<ITransmitTaskInfo> queryCachedTask();
    ITransmitTaskInfo queryCachedInfo();
}
