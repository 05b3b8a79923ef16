/*
 * Uploads a local file to a content service, authorizing each request with a session UUID from a
 * callback, and tracks progress in a task record table. processData validates serviceName, name,
 * path and the optional scope, checks the file may be uploaded, hashes it with MD5, derives a task
 * id and creates or resets the task record. If the service config sets uploadDirect to 1, an S3
 * session adapter uploads the file directly, using multipart for large files. Otherwise upload()
 * sends fixed-size chunks through doUpload and skips chunks the server already reports. Any
 * failure other than stop or pause sets record status 3 with the message and rethrows.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.bean.UploadRequest;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapter;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterBySession;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.content.obj.utils.UrlUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCoverPathDataProcessorBySession implements IDataProcessor {

	private static final String TAG = UploadCoverPathDataProcessorBySession.class.getSimpleName();
	/**
	 * Decides whether a file may be uploaded, cuts each chunk into a temporary copy and disposes
	 * of those copies after every attempt.
	 */
	private IGetFile iGetFile = new GetFileImpl();
	/**
	 * Its result is the task id used as the key for every TaskRecord lookup in this class.
	 */
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    /**
     * Supplies the extra URL parameters that UrlUtils appends to both the direct and the chunked
     * upload URLs.
     */
    private UploadRequest uploadRequest;
	
	/**
	 * Asked once per processData call; the returned UUID is used for the status query and for
	 * every chunk request.
	 */
	private IGetSession iGetSession;
	/**
	 * After a successful chunked upload its toNotify() result decides success; false turns the
	 * upload into a failure. It is also handed to the direct adapter.
	 */
	private INotify iNotify;
    /**
     * Copied into the task record on every create or reset.
     */
    private String tag;
    
    /**
     * Takes the tag and both callbacks from the request and keeps the request for URL parameters.
     */
    public UploadCoverPathDataProcessorBySession(UploadRequest uploadRequest){
    	this.uploadRequest = uploadRequest;
		this.tag = this.uploadRequest.getTag();
		this.iGetSession = this.uploadRequest.getiGetSession();
		this.iNotify = this.uploadRequest.getiNotify();
    }
    
    /**
     * @param tag 用户自定义的参数
     * @param iGetSession 获取session的回调接口
     * @param iNotify 通知业务服务器的回调接口
     * */
	public UploadCoverPathDataProcessorBySession(String tag, IGetSession iGetSession, INotify iNotify) {
		this.tag = tag;
		this.iGetSession = iGetSession;
		this.iNotify = iNotify;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The source is stored as the record's remote path and, together with localFilePath, produces
	 * the task id. The returned object comes from whichever upload path runs.
	 */
	@Override
	public final Object processData(String source, String localFilePath, IDataProcessListenerForAdapter listener,
			Object extra, Map<String, Object> requestPropertyMap, Object lastDealWith) throws Exception {
		String serviceName = null;
		String name = null;
		String path = null;
		// Stays 0 when no scope is given; a non-numeric scope throws NumberFormatException before
		// any record is written.
		int scope = 0;
		// When the map is null, no check runs and serviceName, name and path stay null.
		if(null != requestPropertyMap) {
			// Each required value is read through toString; a missing key or an empty string
			// throws before the file is touched.
			serviceName = requestPropertyMap.get("serviceName")==null ? null : requestPropertyMap.get("serviceName").toString();
			if(null == serviceName || serviceName.equals("")) {
				throw new Exception("serviceName must not be null");
			}

			name = requestPropertyMap.get("name")==null ? null : requestPropertyMap.get("name").toString();
			if(null == name || name.equals("")) {
				throw new Exception("name must not be null");
			}
			
			path = requestPropertyMap.get("path")==null ? null : requestPropertyMap.get("path").toString();
			if(null == path || path.equals("")) {
				throw new Exception("path must not be null");
			}
			
			if(requestPropertyMap.get("scope") != null){
				scope = Integer.parseInt(requestPropertyMap.get("scope").toString());
			}
		}

		File localFile = new File(localFilePath);
		// Runs before hashing, so a rejected file is never read or recorded.
		if(iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile) == false) {
			throw new Exception("file is not allow to upload");
		}
		
		// Hashed once over the whole file; stored as the record's sign, passed to the direct
		// adapter and set on the returned dentry's inode.
		String md5 = Md5.getFileMD5(localFile);				
		String taskId = keyGenerator.generate(source,localFilePath,false);
		
		UUID session = iGetSession.getSession();
		if(null == session || session.equals(""))
			throw new Exception("session must not be null");
		
		// Resets the status to 1 and both lengths to 0, so a repeated task starts its progress
		// from zero.
		createOrUpdateTaskRecord(taskId, serviceName, scope, source, localFilePath, md5);	
		
		UploadRestDAO mUploadRestDAO = new UploadRestDAO();
		// A null config, or one without a direct strategy, falls through to the chunked upload
		// below.
		ServiceConfig mServiceConfig = mUploadRestDAO.getServiceConfig(serviceName);
		if(null != mServiceConfig) {
			Map<String, Object> mStrategies = mServiceConfig.getStrategies();
			if(null != mStrategies && mStrategies.containsKey("direct")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> mDirect = (Map<String, Object>)mStrategies.get("direct");
				if(null != mDirect) {
					// Any uploadDirect value other than 1 uses the chunked path.
					int direct = Integer.parseInt(mDirect.get("uploadDirect").toString());
					if(direct == 1) { //平台直传
						try {
							return uploadByPlatForm(session, localFile, serviceName, name, path, listener,
									taskId, md5, mServiceConfig, requestPropertyMap);
						}catch(TaskStopException taskStopException) {
							throw taskStopException;
						}catch(TaskPauseException taskPauseException) {
							throw taskPauseException;
						}catch(Exception e) {
							//如果是其他异常更新数据库状态
							TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
							if(tmpTaskRecord != null) {
								tmpTaskRecord.setStatus(3);
								if(e != null && e.getMessage() != null) {
									tmpTaskRecord.setErrorInfo(e.getMessage());
								}
								TaskOrmDao.updateData(tmpTaskRecord);
							}	
							throw e;
						}
					}
				}
			}
		}
		try {
			return upload(session, localFile, serviceName, name, path, listener, taskId, md5, scope);
		}catch(TaskStopException taskStopException) {
			throw taskStopException;
		}catch(TaskPauseException taskPauseException) {
			throw taskPauseException;
		}catch(Exception e) {
			//如果是其他异常更新数据库状态
			TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
			if(tmpTaskRecord != null) {
				tmpTaskRecord.setStatus(3);
				if(e != null && e.getMessage() != null) {
					tmpTaskRecord.setErrorInfo(e.getMessage());
				}
				TaskOrmDao.updateData(tmpTaskRecord);
			}	
			throw e;
		}
	}

	@Override
	public final Object onPreExecute() {
		return null;
	}

	@Override
	public final Object onPostExecute(Object result) {
		// The result is passed on unchanged; on the chunked path it is the Dentry.
		return result;
	}
	
	/**
	 * Both branches write the same fields and differ only in create versus update. Task type 1
	 * matches every queryByTaskId(taskId, 1) here, and the dentry id is cleared until a reply
	 * supplies one.
	 */
	private void createOrUpdateTaskRecord(String taskId, String serviceName, int scope, 
			String source, String localFilePath, String md5) {
		TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		if(taskRecord == null) {
			taskRecord = new TaskRecord();
			
			taskRecord.setTaskId(taskId);
			taskRecord.setTaskType(1);	
			taskRecord.setServiceName(serviceName);
			taskRecord.setDentryId("");
			taskRecord.setScope(scope);
			taskRecord.setRemotePath(source);
			taskRecord.setLocalFilePath(localFilePath);
			taskRecord.setLocalTmpFilePath("");
			taskRecord.setSignType("md5");
			taskRecord.setSign(md5);
			taskRecord.setTotalLength(0L);
			taskRecord.setProcessedLength(0L);
			taskRecord.setThumbSize(0L);
			taskRecord.setTag(tag);
			taskRecord.setStatus(1);
			taskRecord.setAuthType(1);
			taskRecord.setErrorInfo("");
			taskRecord.setLastModify(System.currentTimeMillis());
			
			TaskOrmDao.create(taskRecord);
		}else {
			taskRecord.setTaskId(taskId);
			taskRecord.setTaskType(1);	
			taskRecord.setServiceName(serviceName);
			taskRecord.setDentryId("");
			taskRecord.setScope(scope);
			taskRecord.setRemotePath(source);
			taskRecord.setLocalFilePath(localFilePath);
			taskRecord.setLocalTmpFilePath("");
			taskRecord.setSignType("md5");
			taskRecord.setSign(md5);
			taskRecord.setTotalLength(0L);
			taskRecord.setProcessedLength(0L);
			taskRecord.setThumbSize(0L);
			taskRecord.setTag(tag);
			taskRecord.setStatus(1);
			taskRecord.setAuthType(1);
			taskRecord.setErrorInfo("");
			taskRecord.setLastModify(System.currentTimeMillis());
			
			TaskOrmDao.updateData(taskRecord);
		}
	}
	
	/**
	 * Builds the direct-action URL from the service name and session, appends the request
	 * parameters, and hands the whole file to the session adapter built for the configured
	 * platform.
	 */
	private Object uploadByPlatForm(UUID session, File localFile, String serviceName, String name, String path, 
			IDataProcessListenerForAdapter listener, String taskId, String md5, 
			ServiceConfig mServiceConfig, Map<String, Object> options) throws Exception {
		//平台直传
		StringBuilder remoteUrl = new StringBuilder();
		remoteUrl.append(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")).append("upload/actions/direct?serviceName=")
		.append(serviceName).append("&session=").append(session);
		remoteUrl.append(UrlUtils.getUrlParam(uploadRequest));
		String strRemoteUrl = remoteUrl.toString();
		// Only if the host lookup leaves the placeholder in place is it replaced with the global
		// ContentBaseUrl argument.
		if (strRemoteUrl.contains("${ContentBaseUrl}"))
			strRemoteUrl = strRemoteUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
		
		new PlatformAdapterBuilder();
		// The cast assumes the session builder returns an S3AdapterBySession; any other adapter
		// type throws ClassCastException.
		S3AdapterBySession mPlatformAdapter = (S3AdapterBySession)(PlatformAdapterBuilder.builder(mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION));

		// Files at or above DEFAULT_MAX_UPLOAD_LENGTH go multipart with the listener for progress;
		// smaller files go in one request with no listener.
		if(localFile.length() >= PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH) {
			return mPlatformAdapter.multipartUploadCoverByPath(serviceName, strRemoteUrl, session, iNotify, listener,
					name, path, options, localFile, md5, taskId);
		} else {
			return mPlatformAdapter.uploadCoverByPath(serviceName, strRemoteUrl, session, iNotify,
					name, path, options, localFile, md5, taskId);
		}
	}
	
	/**
	 * Sends the file chunk by chunk and returns a Dentry only when a reply contains dentry_id.
	 * retryTime resets after each accepted chunk, so the upload fails after three consecutive
	 * failed attempts on the same chunk.
	 */
	private Object upload(UUID session, File localFile, String serviceName, String name, String path, 
			IDataProcessListenerForAdapter listener, String taskId, String md5, int scope) throws Exception {
		// Holds the most recent error and is thrown once three attempts fail.
		Exception requestWrong = new Exception("尝试次数超过三次，返回失败");
		long lastUpFilePos = 0; //表示上传结束的位置
		long fileLength = localFile.length();
		int retryTime = 0;
		// The chunk count is rounded up, so a file 2.5 times the chunk length gives 3 chunks,
		// while exactly 2 times gives 2. A zero-length file gives 0 chunks, skips the loop and
		// fails.
		int chunks = (int)(Math.ceil(fileLength * 1.0d / PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH));
		int chunk = 0;
		
		Log.d(TAG, "开始获取分块的状态");
		// Keyed by chunk index as a string. If fetching it fails, the error is only logged and
		// every chunk is sent.
		Map<String, Object> uploadStatsMap = new HashMap<String, Object>();
		try {
			UploadRestDAO mUploadRestDAO = new UploadRestDAO();
			Map<String, Object> tempStatus = mUploadRestDAO.getUploadStatus(serviceName, name, path, 
					chunks, session);
			if(tempStatus != null && !tempStatus.isEmpty()) {
				uploadStatsMap.putAll(tempStatus);
			}
		}catch (Exception e) {
			Log.e(TAG, "获取分块的状态失败，异常信息："+e.getMessage());
		}

		while(lastUpFilePos < fileLength && retryTime < 3) {
			// With chunk length L and a file of 2.5L, chunk 0 covers [0, L), chunk 1 covers [L,
			// 2L) and chunk 2 is clipped to [2L, 2.5L).
			long endPos = lastUpFilePos + PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH;
			if(endPos > fileLength) {
				endPos = fileLength;
			}
			Log.d(TAG, "读取分块位置 lastUpFilePos="+lastUpFilePos+" endPos="+endPos);
			RandomAccessFile wantUpLoadAcc = null;
			try {
				// Reopened on every attempt and closed right after the copy is taken, so no handle
				// stays open across network calls.
				wantUpLoadAcc = new RandomAccessFile(localFile.getAbsolutePath(), "r");	
			}catch(FileNotFoundException fileNotFoundException) {		
				Log.e(TAG, fileNotFoundException.getMessage());
				requestWrong = fileNotFoundException;
				throw fileNotFoundException;
			}
			File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);
			try {
				wantUpLoadAcc.close();
			}catch(IOException ioException) {
				Log.e(TAG, ioException.getMessage());
				requestWrong = ioException;
			}
			Log.d(TAG, "拷贝分块文件");
			// A null copy is treated as lack of storage and thrown at once, without a retry.
			if(null == copyFile) {
				throw new Exception("分包失败，本地存储空间不足");
			}
			
			//在每次上传分块之前，检测停止状态和暂停状态
			if(listener != null) {
				if(listener.isStop() == true) { //停止状态
					Log.d(TAG, "停止上传,删除临时文件 ");
					TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
					if(tmpTaskRecord != null) {
						tmpTaskRecord.setStatus(6);
						TaskOrmDao.updateData(tmpTaskRecord);
					}		
					iGetFile.dealWithAfterUpLoad(copyFile);
					throw new TaskStopException("upload task is stop");
				}else if(listener.isPause() == true) { //暂停状态
					Log.d(TAG, "暂停上传");
					iGetFile.dealWithAfterUpLoad(copyFile);
					
					TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
					if(tmpTaskRecord != null) {
						tmpTaskRecord.setStatus(5);
						TaskOrmDao.updateData(tmpTaskRecord);
					}
					throw new TaskPauseException("upload task is pause");					
				}
			}
			
			String result = null;
			boolean isOnNotifyProgress = true;
			
            // filePath joins path and name with a slash; chunkSize is endPos minus pos, so the
            // last chunk may be shorter.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("scope", scope);
            params.put("file", copyFile);
            params.put("filePath", path + "/" + name);
            params.put("chunks", String.valueOf(chunks));
            params.put("chunk", String.valueOf(chunk));
            params.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
            params.put("size", String.valueOf(fileLength));
            params.put("pos", String.valueOf(lastUpFilePos));
			try {
				// A chunk the server already reports reuses that stored reply without sending and
				// without a progress notification.
				if(uploadStatsMap.containsKey(String.valueOf(chunk))) {
					 result = uploadStatsMap.get(String.valueOf(chunk)).toString();
					 isOnNotifyProgress = false;
				}else {
					// An exception from doUpload leaves result null, so it counts below as one
					// failed attempt.
					result = doUpload(serviceName, params, retryTime, session);
					isOnNotifyProgress = true;
				}
			}catch(Exception e) {
							
				Log.e(TAG, e.getMessage());
				requestWrong = e;
			}
			try {			
				// An empty reply uses up one attempt and retries the same chunk with a fresh copy.
				if(TextUtils.isEmpty(result)) {
					iGetFile.dealWithAfterUpLoad(copyFile);
					retryTime++;
					continue; 
				}
				
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("dentry_id")) {
					//完整文件上传成功
					Dentry dentry = null;
					try {
						ObjectMapper objectMapper = new ObjectMapper();
						// Unknown reply fields are ignored, so extra properties do not fail the
						// mapping.
						objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
						dentry = objectMapper.readValue(result.toString(), Dentry.class);
						if(dentry != null) {
							if(dentry.getINode() != null) {
								dentry.getINode().setMd5(md5);
							}
							//更新任务记录信息
							TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
							if(tmpTaskRecord != null) {
								tmpTaskRecord.setStatus(2);
								tmpTaskRecord.setProcessedLength(endPos);
								tmpTaskRecord.setTotalLength(fileLength);
								tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
								tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
								TaskOrmDao.updateData(tmpTaskRecord);
							}
							// With no iNotify this defaults to true. The record is already at
							// status 2 before notifying; a false result throws, and processData
							// then sets status 3.
							boolean toNotify = true;
							if(iNotify != null) {
								toNotify = iNotify.toNotify();
							}
							if(listener != null) {
								//完整文件上传成功，通知进度100%
								listener.onNotifyProgress(endPos, fileLength);
							}
							//同时删除分块临时文件	
							Log.d(TAG, "完整文件上传成功，删除第{"+String.valueOf(chunk)+"}分块的临时文件");
							if(toNotify == false) {
								throw new Exception("上传失败：通知业务服务器返回失败");
							}
							return dentry;
						}
					}catch(IOException ioException) {
						Log.e(TAG, ioException.getMessage());
						// A response that cannot be mapped to Dentry ends the upload with the
						// exception and is not retried.
						throw ioException;
					}finally {
						// Runs on return and on throw, so the chunk copy is always disposed of
						// here.
						iGetFile.dealWithAfterUpLoad(copyFile);
					}					
				}
				// A plain substring check: any reply text containing both words counts as an
				// accepted chunk, which advances the offset and index and resets the retries.
				if(result.contains("size") && result.contains("pos")) {
					//分块上传，表示第chunk分块上传成功
					TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
					if(tmpTaskRecord != null) {
						tmpTaskRecord.setProcessedLength(endPos);
						tmpTaskRecord.setTotalLength(fileLength);
						TaskOrmDao.updateData(tmpTaskRecord);
					}
                    if(listener != null) {
                    	// False only for chunks taken from the stored status, so progress is
                    	// reported only for chunks actually sent.
                    	if(isOnNotifyProgress == true) {
                    		listener.onNotifyProgress(endPos, fileLength);
                    	}
                    }
					lastUpFilePos = endPos;
					chunk++;
					retryTime = 0;
					iGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传成功，并删除第{"+String.valueOf(chunk)+"}分块的临时文件");
				}else {
					// Any other reply is a failed attempt, and the same chunk is retried.
					iGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传失败，尝试重新上传...同时删除第{"+String.valueOf(chunk)+"}分块的临时文件");
					retryTime++;
				}
			}catch(JSONException jsonException) {				
				Log.e(TAG, jsonException.getMessage());
				requestWrong = jsonException;
				retryTime++;
			}
		}
		// Without three failures, the loop ended because every chunk was accepted but no reply
		// carried dentry_id; a zero-length file also ends here.
		if(retryTime >= 3) throw requestWrong;
		throw new Exception("upload ended without a dentry_id in the reply");
	}
	 
    /**
     * Sends the params as multipart fields, File values as file parts and all others as strings,
     * and returns the reply body.
     */
    private String doUpload(String wantTo, 
    		Map<String, Object> params, int retryTime, UUID session) throws Exception { 
    	StringBuilder remoteUrl = new StringBuilder(HostUtils.getUploadHost(wantTo, "${ContentUploadBaseUrl}")).append("upload?serviceName=")
		.append(wantTo).append("&session=").append(session);
    	remoteUrl.append(UrlUtils.getUrlParam(uploadRequest));
        ClientResource cr = new ClientResource(remoteUrl.toString());
        //设置超时时间为60s
        cr.setConnectionTimeout(60*1000);
        cr.setReadTimeout(60*1000);
        if(params != null) {
	        Iterator<Entry<String, Object>> it = params.entrySet().iterator();
	        while(it.hasNext()) {
		        Entry<String, Object> entry = it.next();
		        if(entry.getValue() instanceof File) {
		        	cr.addField(entry.getKey(), (File)entry.getValue());
		        }else {
		        	cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
		        }	
	        }
        }
        try{   
        	// The request uses no-auth options; the session in the query string carries the
        	// authorization.
        	cr.setOptions(UploadRestDAO.getNoAuthOption());
            return cr.post();
        }catch(ResourceException e){
        	Log.e(TAG, "upload, message=" + e.getMessage());
			try{
				LogUtil.sendErrorLog(cr.getTraceId(), cr.getURI(), String.valueOf(params), cr.getHeader(), null, retryTime, "failure", Log.getStackTraceString(e), session);			
			}catch(Exception exception) {
				// 错误日志发送失败时忽略
			}
            throw e;
        }       
    }

}
