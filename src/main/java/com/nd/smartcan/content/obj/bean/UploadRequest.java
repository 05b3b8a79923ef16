package com.nd.smartcan.content.obj.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;

import java.io.Serializable;

/**
 * Class UploadRequest.
 */
public class UploadRequest implements Serializable {
	/**
	 * The byte array is stored by reference: later changes to the caller's array are visible
	 * through getBytes.
	 */
	private byte[] bytes;
	private String serviceName;
	private String localPath;
	private String dentryId;
	private String remotePath;
	private boolean cover;
	private String tag;
	/**
	 * Primitive int, so an unset scope is 0.
	 */
	private int scope;
	private String regionName;
	private String bucketName;
	private IGetToken iGetToken;
	private IGetSession iGetSession;
	private INotify iNotify;
	
	
	/**
	 * Gets bytes.
	 *
	 * @return the bytes
	 */
	public byte[] getBytes() {
		return bytes;
	}

	/**
	 * Gets service name.
	 *
	 * @return the service name
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Gets local path.
	 *
	 * @return the local path
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * Gets dentry id.
	 *
	 * @return the dentry id
	 */
	public String getDentryId() {
		return dentryId;
	}

	/**
	 * Gets remote path.
	 *
	 * @return the remote path
	 */
	public String getRemotePath() {
		return remotePath;
	}

	/**
	 * Is cover.
	 *
	 * @return the boolean
	 */
	public boolean isCover() {
		return cover;
	}

	/**
	 * Gets tag.
	 *
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Gets scope.
	 *
	 * @return the scope
	 */
	public int getScope() {
		return scope;
	}

	/**
	 * Gets region name.
	 *
	 * @return the region name
	 */
	public String getRegionName() {
		return regionName;
	}

	/**
	 * Gets bucket name.
	 *
	 * @return the bucket name
	 */
	public String getBucketName() {
		return bucketName;
	}

	/**
	 * Gets get token provider.
	 *
	 * @return the get token provider
	 */
	public IGetToken getiGetToken() {
		return iGetToken;
	}

	/**
	 * Gets get session provider.
	 *
	 * @return the get session provider
	 */
	public IGetSession getiGetSession() {
		return iGetSession;
	}

	/**
	 * Gets notify.
	 *
	 * @return the notify
	 */
	public INotify getiNotify() {
		return iNotify;
	}

	/**
	 * Only build() fills the fields; a request made directly with this constructor has every field
	 * null, false or 0.
	 */
	public UploadRequest() {
		// never runs; keeps a reference to the hotfix Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Class UploadRequestBuilder.
	 */
	public static final class UploadRequestBuilder {
		private String serviceName;
		private byte[] bytes;
		private String localPath;
		private String dentryId;
		private String remotePath;
		private boolean cover;
		private String tag;
		private int scope;
		private String regionName;
		private String bucketName;
		private IGetToken iGetToken;
		private IGetSession iGetSession;
		private INotify iNotify;

		/**
		 * Private, so instances come only from anUploadRequestBuilder().
		 */
		private UploadRequestBuilder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * a upload request builder.
		 *
		 * @return the upload request builder
		 */
		public static UploadRequestBuilder anUploadRequestBuilder() {
			return new UploadRequestBuilder();
		}

		/**
		 * With service name.
		 *
		 * @param serviceName the service name
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withServiceName(String serviceName) {
			this.serviceName = serviceName;
			return this;
		}

		/**
		 * With bytes.
		 *
		 * @param bytes the bytes
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withBytes(byte[] bytes) {
			this.bytes = bytes;
			return this;
		}

		/**
		 * With local path.
		 *
		 * @param localPath the local path
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withLocalPath(String localPath) {
			this.localPath = localPath;
			return this;
		}

		/**
		 * With dentry id.
		 *
		 * @param dentryId the dentry id
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withDentryId(String dentryId) {
			this.dentryId = dentryId;
			return this;
		}

		/**
		 * With remote path.
		 *
		 * @param remotePath the remote path
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withRemotePath(String remotePath) {
			this.remotePath = remotePath;
			return this;
		}

		/**
		 * With cover.
		 *
		 * @param Cover the cover
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withCover(boolean Cover) {
			// Parameter named Cover with a capital C; it still assigns the cover field.
			this.cover = Cover;
			return this;
		}

		/**
		 * With tag.
		 *
		 * @param tag the tag
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withTag(String tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * With scope.
		 *
		 * @param scope the scope
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withScope(int scope) {
			this.scope = scope;
			return this;
		}

		/**
		 * With region name.
		 *
		 * @param regionName the region name
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withRegionName(String regionName) {
			this.regionName = regionName;
			return this;
		}

		/**
		 * With bucket name.
		 *
		 * @param bucketName the bucket name
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withBucketName(String bucketName) {
			this.bucketName = bucketName;
			return this;
		}

		/**
		 * With get token.
		 *
		 * @param iGetToken the i get token
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withIGetToken(IGetToken iGetToken) {
			this.iGetToken = iGetToken;
			return this;
		}

		/**
		 * With get session.
		 *
		 * @param iGetSession the i get session
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withIGetSession(IGetSession iGetSession) {
			this.iGetSession = iGetSession;
			return this;
		}

		/**
		 * With notify.
		 *
		 * @param iNotify the i notify
		 * @return the upload request builder
		 */
		public UploadRequestBuilder withINotify(INotify iNotify) {
			this.iNotify = iNotify;
			return this;
		}

		/**
		 * Builds a new <code>UploadRequest</code>
		 *
		 * @return the upload request
		 */
		public UploadRequest build() {
			// Copies every builder field once; the builder can be reused and later changes to it
			// do not affect this request, though the byte array is shared.
			UploadRequest uploadRequest = new UploadRequest();
			uploadRequest.serviceName = this.serviceName;
			uploadRequest.bytes = this.bytes;
			uploadRequest.iGetToken = this.iGetToken;
			uploadRequest.scope = this.scope;
			uploadRequest.bucketName = this.bucketName;
			uploadRequest.dentryId = this.dentryId;
			uploadRequest.tag = this.tag;
			uploadRequest.localPath = this.localPath;
			uploadRequest.iNotify = this.iNotify;
			uploadRequest.cover = this.cover;
			uploadRequest.remotePath = this.remotePath;
			uploadRequest.regionName = this.regionName;
			uploadRequest.iGetSession = this.iGetSession;
			return uploadRequest;
		}
	}
}
