/*
 * Uploads one local file for a named service and keeps a persisted TaskRecord in step with its
 * progress. processData checks the request properties and the file, hashes the file, resets or
 * recreates the record for the generated task id and gets a session. It then takes the first path
 * that applies: a platform adapter when the service config enables direct upload, an MD5 quick
 * upload that sends no bytes, or a chunked upload in which upload() posts each chunk through
 * doUpload. Record status is 1 when created or reset, 2 on success, 3 on failure, 5 on pause and 6
 * on stop; stop and pause exceptions pass through without being recorded as failures.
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
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据处理
 *
 */
public class UploadDataProcessorBySession implements IDataProcessor {


	/**
	 * Log tag for every Log call in this class.
	 */
	private static final String TAG = UploadDataProcessorBySession.class.getSimpleName();
    /**
     * 文件处理的基本操作类
     */
    private IGetFile iGetFile = new GetFileImpl();
	/**
	 * Turns keyFrom and the local path into the task id that keys every TaskOrmDao lookup in this
	 * class.
	 */
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
	/**
	 * Set to true and never changed in this class; together with a non-empty MD5 it enables the
	 * quick-upload attempt.
	 */
	private boolean ifNeedQuickUpload = true;
	/**
	 * Copied into every TaskRecord that createOrUpdateTaskRecord creates or resets.
	 */
	private String tag;
	/**
	 * Asked for a session before any network call, and again when quick upload reports that the
	 * session was not found.
	 */
	private IGetSession iGetSession;
	/**
	 * May be null; when set, toNotify() decides success after a dentry is obtained, and false
	 * becomes an exception.
	 */
	private INotify iNotify;
	/**
	 * Only the request-based constructor sets this; it is passed to UrlUtils.getUrlParam to add
	 * query parameters to the direct-upload and chunk-upload URLs.
	 */
	private UploadRequest uploadRequest;

    /**
     * 构造方法
     * @param tag 外部标识，可null
     * @param iGetSession 获取服务端授权session回调
     * @param iNotify 通知业务服务器回调
     * */
    public UploadDataProcessorBySession(String tag,IGetSession iGetSession, INotify iNotify) {
        this.tag = tag;
		this.iGetSession = iGetSession;
		this.iNotify = iNotify;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Takes the tag, the session callback and the notify callback from the request, and keeps the
	 * request for URL parameters.
	 */
	public UploadDataProcessorBySession(UploadRequest uploadRequest) {
		this.uploadRequest = uploadRequest;
		tag = uploadRequest.getTag();
		iGetSession = uploadRequest.getiGetSession();
		iNotify = uploadRequest.getiNotify();
	}

 	/**
	 * 数据处理
	 */
    @Override
    public final Object processData(String keyFrom, final String localOutPath,
		final IDataProcessListenerForAdapter processListen, Object sessionId, Map<String, Object> requestPropertyHashMap, Object prevResultData) throws Exception {
        // These stay null, and oper stays 0, when no property map is given.
        String serviceName = null;
        String fileName = null;
        String remoteFolderPath = null;
        int oper = 0;
        // serviceName, name and path are required, and an empty string is rejected with an
        // exception; scope is optional and is parsed as an int, so "2" gives oper 2.
        if (requestPropertyHashMap != null) {
            serviceName = requestPropertyHashMap.get("serviceName").toString();
            if (serviceName == null || serviceName.equals("")) {
                throw new Exception("serviceName must not be null");
            }
            fileName = requestPropertyHashMap.get("name").toString();
            if (fileName == null || fileName.equals("")) {
                throw new Exception("name must not be null");
            }
            remoteFolderPath = requestPropertyHashMap.get("path").toString();
            if (remoteFolderPath == null || remoteFolderPath.equals("")) {
                throw new Exception("path must not be null");
            }
            if (requestPropertyHashMap.get("scope") != null){
            	oper = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
        }
        
        // The file must pass isShouldUpLoad for the app context before any hashing or record work
        // starts.
        File localFile = new File(localOutPath);
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
            throw new Exception("file is not allow to upload");
        }
        
    	// The whole-file MD5 is stored as the record sign, drives quick upload and is sent with
    	// every chunk.
    	String md5 = Md5.getFileMD5(localFile);
    	String taskId = keyGenerator.generate(keyFrom,localOutPath, false) ;
    	// Task type 1 matches the type written by createOrUpdateTaskRecord.
    	TaskRecord taskRecordExist = TaskOrmDao.queryByTaskId(taskId, 1);
    	if(taskRecordExist != null){
    		// A changed MD5 or a different scope makes the old record stale, so it is deleted and
    		// a fresh one is created below; otherwise the existing record is reset in place.
    		if(!taskRecordExist.getSign().equals(md5)||(taskRecordExist.getScope() != oper)){
    			TaskOrmDao.delete(taskId);
    		}
    	}
		//建立新的或更新已经存在的taskId对应的任务
		createOrUpdateTaskRecord(taskId, serviceName, oper, keyFrom, localOutPath, md5);
    	
        // The session is fetched only after the record exists, so a missing session throws while
        // the record is still at status 1.
        UUID session = iGetSession.getSession();
		if (session == null || session.equals(""))
            throw new Exception("session must not be null");

		//根据业务服务创建存储服务适配对象
		ServiceConfig mServiceConfig = new UploadRestDAO().getServiceConfig(serviceName);
		if(mServiceConfig != null){
			Map<String,Object> strategies = mServiceConfig.getStrategies();
			if(strategies != null && strategies.containsKey("direct")){
				@SuppressWarnings("unchecked")
				Map<String,Object> direct = (Map<String, Object>) strategies.get("direct");
				// uploadDirect is parsed as an int, so a stored "1" selects the platform adapter.
				if( direct != null && Integer.parseInt( direct.get("uploadDirect").toString() ) == 1 ){
					try{
						return uploadByPlatForm( session, localFile, serviceName, fileName, remoteFolderPath, processListen, taskId, md5, mServiceConfig, requestPropertyHashMap);
					}catch(TaskStopException e){
						throw e;
					}catch(TaskPauseException e){
						throw e;						
					}catch(Exception e){
						TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
						if (tmpTaskRecord != null) {
							tmpTaskRecord.setStatus(3);
							if(e != null && e.getMessage() != null){
								tmpTaskRecord.setErrorInfo(e.getMessage());
							}
							TaskOrmDao.updateData(tmpTaskRecord);
						}
						throw e;
					}
				}
			}
		}

        // Asks the server to place content with this MD5 at path/name without sending any file
        // bytes.
        if (!TextUtils.isEmpty(md5) && ifNeedQuickUpload) {
            Log.d(TAG, "开始秒传尝试");
            Map<String, Object> pram = new HashMap<String, Object>();
            pram.put("path", remoteFolderPath);
            pram.put("name", fileName);
            pram.put("md5", md5);
            pram.put("scope", oper);
            // At most three attempts. The loop repeats only when the server reports
            // CS/SESSION_NOT_FOUND, after a new session has been fetched. Any other non-Dentry
            // result, including the null left by a caught exception, breaks out to the chunked
            // upload.
            for (int i = 0; i < 3; i++) {
				Object resultData = null;
				UploadRestDAO mUploadRestDao = new UploadRestDAO();
				try {
					resultData = mUploadRestDao.tryQuickUpload(serviceName, pram, session);
				} catch (Exception e) {
					Log.e(TAG, "秒传失败，异常信息："+e.getMessage());
				}

                //session 失效，返回  resultData ==CS/SESSION_NOT_FOUND
                if(resultData != null && resultData.toString().equals("CS/SESSION_NOT_FOUND")){
                    session = iGetSession.getSession();
                    if (session == null || session.equals("")){
                        throw new Exception("session must not be null");
                    }
                    continue;
                }

                // On a Dentry reply, the record is saved as status 2 with processed and total both
                // equal to the file length, for example 5000/5000, and the service is then
                // notified.
                if (resultData != null && (resultData instanceof Dentry)) {
					TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
					if (tmpTaskRecord != null) {
						tmpTaskRecord.setStatus(2);
						// 设置进度
						tmpTaskRecord.setTotalLength(localFile.length());
						tmpTaskRecord.setProcessedLength(localFile.length());
						tmpTaskRecord.setDentryId(((Dentry) resultData).getDentryId().toString());
						tmpTaskRecord.setDentryInfo(JsonUtils.obj2json((Dentry) resultData));
						TaskOrmDao.updateData(tmpTaskRecord);
					}
					boolean result = true;
					if (iNotify != null) {
						result = iNotify.toNotify();
					}
					// A false reply from the business server turns this apparent success into a
					// failure of the call.
					if (!result) {
						throw new Exception("上传失败：通知业务服务器返回失败");
					}
					return (Dentry) resultData;
                }else{
                    break;
                }
            }
        }
        // Chunked fallback, with the same rule as the direct path: stop and pause pass through,
        // and anything else marks status 3.
        try {
			return upload(session, localFile, serviceName, fileName, remoteFolderPath, processListen, taskId, md5, oper);
		}catch(TaskStopException e){
			throw e;
		}catch(TaskPauseException e){
			throw e;				
		}catch(Exception e){
			TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
			if (tmpTaskRecord != null) {
				tmpTaskRecord.setStatus(3);
				if(e != null && e.getMessage() != null){
					tmpTaskRecord.setErrorInfo(e.getMessage());
				}
				TaskOrmDao.updateData(tmpTaskRecord);
			}
			throw e;
		}
    }

    /**
     * 新建文件任务记录
     */
   private void createOrUpdateTaskRecord(String taskId, String serviceName, int scope, String remotePath, 
		   String localFilePath, String md5){
    	// Both branches write the same values, so a reused record is fully reset: progress zeroed,
    	// dentry id cleared, error info cleared and status 1. The only difference is create versus
    	// update.
    	TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1); 
   		if(taskRecord == null){
			taskRecord = new TaskRecord();
			taskRecord.setTaskId(taskId);
			taskRecord.setTaskType(1);
			taskRecord.setServiceName(serviceName);
			taskRecord.setDentryId("");
			taskRecord.setScope(scope);
			taskRecord.setRemotePath(remotePath);
			taskRecord.setLocalFilePath(localFilePath);
			taskRecord.setLocalTmpFilePath("");
			taskRecord.setSignType("md5");
			taskRecord.setSign(md5);
			taskRecord.setTotalLength(0L);
			taskRecord.setProcessedLength(0L);
			taskRecord.setThumbSize(0L);
			taskRecord.setTag(this.tag);
			taskRecord.setStatus(1);
			taskRecord.setAuthType(1);
			taskRecord.setErrorInfo("");
			taskRecord.setLastModify(System.currentTimeMillis());			
			TaskOrmDao.create(taskRecord);
		}else{
			// update
			taskRecord.setTaskId(taskId);
			taskRecord.setTaskType(1);
			taskRecord.setServiceName(serviceName);
			taskRecord.setDentryId("");
			taskRecord.setScope(scope);
			taskRecord.setRemotePath(remotePath);
			taskRecord.setLocalFilePath(localFilePath);
			taskRecord.setLocalTmpFilePath("");
			taskRecord.setSignType("md5");
			taskRecord.setSign(md5);
			taskRecord.setTotalLength(0L);
			taskRecord.setProcessedLength(0L);
			taskRecord.setThumbSize(0L);
			taskRecord.setTag(this.tag);
			taskRecord.setStatus(1);
			taskRecord.setAuthType(1);
			taskRecord.setErrorInfo("");
			taskRecord.setLastModify(System.currentTimeMillis());			
			TaskOrmDao.updateData(taskRecord);
		}
   }
   
    /**
     *  按平台提供的直传指南直传
     */
	private Object uploadByPlatForm(UUID session, File localFile, String serviceName, String fileName, String remoteFolderPath, 
			IDataProcessListenerForAdapter processListen, String taskId, String md5, ServiceConfig mServiceConfig, Map<String, Object> requestPropertyHashMap ) throws Exception{
		// The URL uses the service's API host with a placeholder fallback and carries the service
		// name and session as query parameters, followed by any extras from uploadRequest. Any
		// placeholder still left is replaced with the global ContentBaseUrl argument.
		String remoteUrl = HostUtils.getApiHost( serviceName, "${ContentBaseUrl}" ) + "upload/actions/direct?serviceName=" + serviceName + "&session=" + session;
		remoteUrl += UrlUtils.getUrlParam(uploadRequest);
		if(remoteUrl.contains("${ContentBaseUrl}")){
			remoteUrl = remoteUrl.replace( "${ContentBaseUrl}", GlobalHttpConfig.getArgument( "ContentBaseUrl" ).toString());
		}

		// The adapter is built for the configured platform in SESSION mode and cast to
		// S3AdapterBySession. Files at or above DEFAULT_MAX_UPLOAD_LENGTH go through multipart
		// upload with the progress listener; smaller files use a single upload without it.
		PlatformAdapter mPlatformAdapter = new PlatformAdapterBuilder().builder(mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION);
		Object resultData = null;
		if( localFile.length() >= PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH ) {
			resultData = ((S3AdapterBySession)mPlatformAdapter).multipartUpload(serviceName, remoteUrl, session, iNotify, processListen, fileName, remoteFolderPath, requestPropertyHashMap, localFile, md5, taskId);
		}else{
			resultData = ((S3AdapterBySession)mPlatformAdapter).upload(serviceName, remoteUrl, session, iNotify, fileName, remoteFolderPath, requestPropertyHashMap, localFile, md5, taskId);
		}
		return resultData;
	}

    /**
     *  直传
     */
	private Object upload(UUID session, File localFile, String serviceName, String fileName, String remoteFolderPath, IDataProcessListenerForAdapter processListen, String taskId, String md5, int oper) throws Exception{
		Object resultData = null;
        // Set to false when a chunk's reply came from the earlier status map, so progress for
        // chunks already on the server is not announced again.
        boolean isOnNotifyProgress = true;
        // Thrown after three failed attempts if no later exception has replaced it.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
		long lastUpFilePos = 0; // 初始位置为开头，即第一个字节位置
		// count is the chunk total, ceil(length / DEFAULT_MAX_UPLOAD_LENGTH): with a maximum of L
		// and a file of 2.5L, count is 3. An empty file gives count 0, the loop never runs, and
		// the final exception is thrown.
		long wantUpLoadFileLength = localFile.length();
		// index counts consecutive failed attempts on the current chunk and resets to 0 when a
		// chunk is accepted; indexTmp is the zero-based chunk number.
		int index = 0;
		int count = (int) Math.ceil(wantUpLoadFileLength * 1.0D / PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH);
		int indexTmp = 0;
		
		// 获取上传状态
		Log.d(TAG, "开始获取分块的状态");
		Map<String, Object> uploadStatsMap = new HashMap<String, Object>();
		try {
			// The status map is keyed by chunk number as a string, and each value is used as the
			// server's earlier reply for that chunk. If the query fails, the failure is only
			// logged and every chunk is posted.
			Map<String, Object> tempStatus =new UploadRestDAO().getUploadStatus(serviceName, fileName, remoteFolderPath, count, session) ;
			if (tempStatus != null && !tempStatus.isEmpty()) {
				uploadStatsMap.putAll(tempStatus);
			}
		} catch (Exception e) {
			Log.e(TAG, "获取分块的状态失败，异常信息："+e.getMessage());
		}
		
		// Ends when every byte has been accepted or the current chunk has failed three times in a
		// row.
		while ((lastUpFilePos < wantUpLoadFileLength) && (index<3)) {
			// The last chunk is clipped to the file end: at position 2L of a 2.5L file, endPos
			// becomes 2.5L.
			long endPos = lastUpFilePos + PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH;
			if(endPos >  wantUpLoadFileLength)
				endPos = wantUpLoadFileLength;
			
			
			Log.d(TAG, "读取分块位置 lastUpFilePos="+lastUpFilePos + " endPos=" +endPos);
            RandomAccessFile wantUpLoadAcc = null;
            try {
                // The file is opened fresh for each chunk and closed right after the copy.
                wantUpLoadAcc = new RandomAccessFile(localFile.getAbsolutePath(), "r");
            } catch (FileNotFoundException e) {
            	Log.e(TAG, e.getMessage());
				exception = e;
				throw e;
            }
           
			// Copies the bytes from lastUpFilePos to endPos into a temp file; a null result is
			// treated as lack of local storage.
			File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), fileName, wantUpLoadAcc, lastUpFilePos, endPos);
			
            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
            	Log.e(TAG, e.getMessage());
				// A close failure is recorded as the pending exception but does not stop the
				// upload.
				exception = e;
            }
			Log.d(TAG, "拷贝分块文件");
            
            if (null == copyFile) { // 本地存储空间不足，分包失败,停止该任务
                throw new Exception("分包失败，本地存储空间不足");
            }
            
            // Stop and pause are only checked after a chunk has been copied. Stop sets status 6
            // and deletes the copy before throwing. Pause sets status 5 and deletes the copy
            // before throwing.
            if (null != processListen && processListen.isStop()) {
            	Log.d(TAG, "停止上传,删除临时文件 ");
            	TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
    			if (tmpTaskRecord != null) {
    				tmpTaskRecord.setStatus(6);
    				TaskOrmDao.updateData(tmpTaskRecord);
    			}
            	/* 删除未传输成功的临时分块文件 */
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskStopException("upload task is stop");
			}

            if (null != processListen && processListen.isPause()) {
            	Log.d(TAG, "暂停上传");
            	TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
    			if (tmpTaskRecord != null) {
    				tmpTaskRecord.setStatus(5);
    				TaskOrmDao.updateData(tmpTaskRecord);
    			}
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskPauseException("upload task is pause");
			}

            // 调用文件上传逻辑 并且返回结果

			Map<String, Object> params = new HashMap<String, Object>();
            // The chunk metadata is sent as strings; chunkSize is endPos - lastUpFilePos, so the
            // last chunk of a 2.5L file reports 0.5L.
            params.put("scope", oper);
            params.put("file", copyFile);
            params.put("md5", md5);
            params.put("name", fileName);
            params.put("path", remoteFolderPath);
			
			params.put("chunks", String.valueOf(count));
			params.put("chunk", String.valueOf(indexTmp));
			params.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
			params.put("size", String.valueOf(wantUpLoadFileLength));
			params.put("pos", String.valueOf(lastUpFilePos));
			
			String reponse = null;
            try {
				// A chunk the server has already reported reuses that stored reply instead of
				// being posted again.
				if(uploadStatsMap.containsKey(String.valueOf(indexTmp))){
					reponse = uploadStatsMap.get(String.valueOf(indexTmp)).toString(); 
					isOnNotifyProgress = false;
				}else{
					reponse = doUpload(serviceName, params, index, session);
					isOnNotifyProgress = true;
				}
            } catch (Exception e) {
            	Log.e(TAG, e.getMessage());
				exception = e;
            }
			try {
				if(!TextUtils.isEmpty(reponse)){
					// A dentry_id in the reply means the whole file is on the server. The reply is
					// parsed into a Dentry while ignoring unknown fields, the local MD5 is set on
					// its INode, the record is saved as status 2 with final lengths, and the
					// service is notified before the result is returned.
					JSONObject jsonObj = new JSONObject(reponse);
					if (jsonObj.has("dentry_id")) {
						try {

							ObjectMapper om = new ObjectMapper();
							//om.covert.json 属性缺失解析异常问题
							om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
							resultData = om.readValue(reponse.toString(), Dentry.class);
							if(resultData != null){
								if(((Dentry) resultData).getINode() != null){
									((Dentry) resultData).getINode().setMd5(md5);
								}
								TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
								if (tmpTaskRecord != null) {
									tmpTaskRecord.setStatus(2);
									// 设置进度
									tmpTaskRecord.setProcessedLength(endPos);
									tmpTaskRecord.setTotalLength(wantUpLoadFileLength);
									tmpTaskRecord.setDentryId(((Dentry)resultData).getDentryId().toString());
									tmpTaskRecord.setDentryInfo(JsonUtils.obj2json((Dentry)resultData));
									TaskOrmDao.updateData(tmpTaskRecord);
								}
								boolean result = true;
								if( iNotify != null ){
									result = iNotify.toNotify();
								}
								 // 通知上传进度
					            if (null != processListen) {
					                processListen.onNotifyProgress(endPos, wantUpLoadFileLength);
					            }
					            Log.d(TAG, "完整文件上传成功，删除第{"+String.valueOf(indexTmp)+"}分块的临时文件");
								if( !result ){
									throw new Exception("上传失败：通知业务服务器返回失败");
								}
								return resultData;
							}	
						} catch (IOException e) {
							Log.e(TAG, e.getMessage());
							// A parse failure here is thrown instead of retrying. The caller
							// then marks the task failed.
							throw e;
						}finally{
							// The temp chunk is deleted on every exit from the dentry branch,
							// whether it returns or throws.
							iGetFile.dealWithAfterUpLoad(copyFile);
						}
					}
					// A reply containing both size and pos counts as an accepted chunk. The loop
					// moves to the next chunk, resets the retry counter and saves the progress.
					if(reponse.contains("size") && reponse.contains("pos")){
						lastUpFilePos = endPos;
						indexTmp += 1;
						index = 0;
						TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
						if (tmpTaskRecord != null) {
							// 设置进度
							tmpTaskRecord.setProcessedLength(endPos);
							tmpTaskRecord.setTotalLength(wantUpLoadFileLength);
							TaskOrmDao.updateData(tmpTaskRecord);
						}
						
						// 通知上传进度
		                if (null != processListen && isOnNotifyProgress) {
		                	processListen.onNotifyProgress(endPos, wantUpLoadFileLength);
		                }				
						
		                iGetFile.dealWithAfterUpLoad(copyFile);
		                Log.d(TAG, "第{"+String.valueOf(indexTmp)+"}分块上传成功，并删除第{"+String.valueOf(indexTmp)+"}分块的临时文件");
					}else{
						// Any other reply discards the temp chunk and retries the same range,
						// adding one to the failure count.
						iGetFile.dealWithAfterUpLoad(copyFile);
						Log.d(TAG, "第{"+String.valueOf(indexTmp)+"}分块上传失败，尝试重新上传...同时删除第{"+String.valueOf(indexTmp)+"}分块的临时文件");						
						index += 1;
						continue;
					}
				}else{
					// An empty reply, including the null left by a failed post, is also counted as
					// a retry.
					iGetFile.dealWithAfterUpLoad(copyFile);
					index += 1;
					continue;
				}
			} catch (JSONException e) {
				// An unparseable reply counts as a failed attempt; the recorded JSONException
				// becomes the one thrown if retries run out.
				Log.e(TAG, e.getMessage());
				exception = e;
				index += 1;
			} 
		}
        // The last recorded exception is thrown only when retries ran out. If the loop ended
        // because all bytes were sent without a dentry reply, the upload fails as well.
        if(index >= 3){
        	throw exception;
        }
		throw new Exception("upload ended without a dentry_id in the reply");
	}
    
    /**
     * 文件上传逻辑
     */
    private String doUpload(String serviceName, Map<String, Object> params, int index, UUID session) throws Exception{
    	// Builds a multipart POST to the service's upload host with the session in the query
    	// string. File values become file parts and all other values are sent as strings.
    	String remoteUrl = HostUtils.getUploadHost(serviceName, "${ContentUploadBaseUrl}") + "upload?serviceName="
				+ serviceName + "&session=" + session;
		remoteUrl += UrlUtils.getUrlParam(uploadRequest);
		ClientResource cr = new ClientResource(remoteUrl.toString());  
	    // Both the connection and read timeouts are 60 seconds.
	    cr.setConnectionTimeout(60 * 1000);
	    cr.setReadTimeout(60 * 1000);
	    if(params != null){
	    	for(Map.Entry<String, Object> entry : params.entrySet()){
	    		if(entry.getValue() instanceof File){
	    			cr.addField(entry.getKey(), (File)entry.getValue());
	    		}else{
	    			cr.addField(entry.getKey(), String.valueOf((entry.getValue())));
	    		}
	    	}
	    }
	    String reponse = null;
		try {
			// Request options come from UploadRestDAO.getNoAuthOption(); the session is carried
			// only by the URL.
			cr.setOptions(UploadRestDAO.getNoAuthOption());
			reponse = cr.post();
			return reponse;
		} catch (ResourceException e) {
			// An error log with the URI, trace id, params, headers and attempt index is sent. Any
			// failure while sending it is swallowed so the original ResourceException is the one
			// rethrown.
			Log.e(TAG, "upload, message=" + e.getMessage());
    		try {
    			LogUtil.sendErrorLog(cr.getURI(), cr.getTraceId(), String.valueOf(params), cr.getHeader(), null, index, "failure", Log.getStackTraceString(e), session);
    		} catch (Exception f) {
    		}
			throw e;
		}
    }
    

	@Override
	public final Object onPreExecute() {
		
		// Nothing is prepared before processing.
		return null;
	}

	@Override
	public final Object onPostExecute(Object arg0) {
		// The processing result is passed through unchanged.
		return arg0;
	}

}
