/*
 * Holds the parameters for an object upload as a bean that Jackson maps: host, token, bucket,
 * object name, platform, date and URL, plus chunk size, chunk count, extra headers and method.
 * Each field's @JsonProperty names its snake_case JSON key, and the string getters and setters
 * repeat the same key. The chunk, header and method accessors are marked @JsonIgnore, while their
 * fields keep their @JsonProperty names.
 */
package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class S3UpLoadParams {

	@JsonProperty("upload_host")
	private String mUploadHost;

	@JsonProperty("upload_token")
	private String mUploadToken;

	@JsonProperty("upload_bucket")
	private String mUploadBucket;

	@JsonProperty("object_name")
	private String mObjectName;

	@JsonProperty("upload_platform")
	private String mUploadPlatform;

	@JsonProperty("upload_date")
	private String mUploadDate;

	@JsonProperty("upload_url")
	private String mUploadUrl;

	/**
	 * These are the same key strings as IUpLoader.UPLOAD_HEADERS and IUpLoader.UPLOAD_METHOD, so
	 * this bean's JSON keys match the names that interface declares.
	 */
	private static final String KEY_UPLOAD_HEADERS = "upload_headers";
	private static final String KEY_UPLOAD_METHOD = "upload_method";

	@JsonProperty("chunk_size")
	private int mChunkSize;

	@JsonProperty("chunks")
	private int mChunks;

	@JsonProperty(KEY_UPLOAD_HEADERS)
	private Map<String, Object> mUpLoadHeaders;

	@JsonProperty(KEY_UPLOAD_METHOD)
	private String mUpLoadMethod;



	/**
	 * Jackson uses this no-argument constructor to create the bean before it fills the fields from
	 * JSON.
	 */
	public S3UpLoadParams(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Fills only the seven string fields. Chunk size and chunk count stay 0, and the header map
	 * and method stay null until their setters are called.
	 */
	public S3UpLoadParams(String uploadHost, String uploadToken,
			String uploadBucket, String objectName, String uploadPlatform,
			String uploadDate, String uploadUrl) {
		super();
		this.mUploadHost = uploadHost;
		this.mUploadToken = uploadToken;
		this.mUploadBucket = uploadBucket;
		this.mObjectName = objectName;
		this.mUploadPlatform = uploadPlatform;
		this.mUploadDate = uploadDate;
		this.mUploadUrl = uploadUrl;
	}

	@JsonProperty("upload_host")
	public final String getmUploadHost() {
		return mUploadHost;
	}

	@JsonProperty("upload_host")
	public final void setmUploadHost(String mUploadHost) {
		this.mUploadHost = mUploadHost;
	}

	@JsonProperty("upload_token")
	public final String getmUploadToken() {
		return mUploadToken;
	}

	@JsonProperty("upload_token")
	public final void setmUploadToken(String mUploadToken) {
		this.mUploadToken = mUploadToken;
	}

	@JsonProperty("upload_bucket")
	public final String getmUploadBucket() {
		return mUploadBucket;
	}

	@JsonProperty("upload_bucket")
	public final void setmUploadBucket(String mUploadBucket) {
		this.mUploadBucket = mUploadBucket;
	}

	@JsonProperty("object_name")
	public final String getmObjectName() {
		return mObjectName;
	}

	@JsonProperty("object_name")
	public final void setmObjectName(String mObjectName) {
		this.mObjectName = mObjectName;
	}

	/**
	 * Unlike most accessors here, this getter and getmUploadDate are not final, so a subclass can
	 * override them.
	 */
	@JsonProperty("upload_platform")
	public String getmUploadPlatform() {
		return mUploadPlatform;
	}

	@JsonProperty("upload_platform")
	public final void setmUploadPlatform(String mUploadPlatform) {
		this.mUploadPlatform = mUploadPlatform;
	}

	@JsonProperty("upload_date")
	public String getmUploadDate() {
		return mUploadDate;
	}

	@JsonProperty("upload_date")
	public final void setmUploadDate(String mUploadDate) {
		this.mUploadDate = mUploadDate;
	}

	@JsonProperty("upload_url")
	public final String getmUploadUrl() {
		return mUploadUrl;
	}

	@JsonProperty("upload_url")
	public final void setmUploadUrl(String mUploadUrl) {
		this.mUploadUrl = mUploadUrl;
	}

	@JsonIgnore
	public int getChunkSize() {
		return mChunkSize;
	}

	@JsonIgnore
	public void setChunkSize(int chunkSize) {
		this.mChunkSize = chunkSize;
	}

	@JsonIgnore
	public int getChunks() {
		return mChunks;
	}

	@JsonIgnore
	public void setChunks(int chunks) {
		this.mChunks = chunks;
	}
	@JsonIgnore
	public Map<String, Object> getUpLoadHeaders() {
		return mUpLoadHeaders;
	}

	@JsonIgnore
	public void setUpLoadHeaders(Map<String, Object> upLoadHeaders) {
		this.mUpLoadHeaders = upLoadHeaders;
	}

	@JsonIgnore
	public String getUpLoadMethod() {
		return mUpLoadMethod;
	}

	@JsonIgnore
	public void setUpLoadMethod(String upLoadMethod) {
		this.mUpLoadMethod = upLoadMethod;
	}
}
