/*
 * Declares an uploader contract: single-object puts from a file or from a stream of a given
 * length, a multipart sequence of initiate, part uploads and completion with a list of tags, and a
 * token lookup by position. The constants name header and parameter keys, and the last two match
 * S3UpLoadParams' JSON keys.
 */
package com.nd.smartcan.content.s3.upload;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public interface IUpLoader {

	static final String UPLOAD_DATE = "Date";
	static final String UPLOAD_URL = "Url";
	static final String UPLOAD_HOST = "Host";
	static final String UPLOAD_AUTHORIZATION = "Authorization";
	static final String UPLOAD_NAME = "name";


	static final String UPLOAD_HEADERS = "upload_headers";
	static final String UPLOAD_METHOD = "upload_method";




	public String putObject(Map<String, Object> params, File file) ;
	public String putObject(Map<String, Object> params,final InputStream inputStream,final Long length) ;
	public String initiateMultipartUpload(Map<String, Object> params) ;
	public String multipartUploadPartByFile(Map<String, Object> params,String pathName,File file) ;
	public String multipartUploadPartByStream(Map<String, Object> params,String filePathName,final InputStream inputStream,final Long length) ;
	/**
	 * This is the only method here that declares a checked Exception.
	 */
	public void completeMultipartUpload(Map<String, Object> params,String fildId,final ArrayList<String> eTagList) throws Exception;

	public String getTokenParams(int position);

}
