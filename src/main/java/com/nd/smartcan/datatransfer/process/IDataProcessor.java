package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.util.Map;

/**
 * The work of one transfer task: onPreExecute, then processData with its result, then
 * onPostExecute on that result.
 */
public interface IDataProcessor {

    Object onPreExecute();

    Object processData(String remoteUrl, String localPath, IDataProcessListenerForAdapter listener, Object extra,
                       Map<String, Object> requestPropertyHashMap, Object preExecuteResult) throws Exception;

    Object onPostExecute(Object result);
}
