/*
 * Uploads a local file to cloud storage using the CsObjectConfig registered for a source id, which
 * supplies the service name, remote path and upload token. quickUpload blocks and returns the
 * resulting Dentry. normalUpload starts an upload that reports through the given listener. Without
 * a registered config, quickUpload returns null and normalUpload returns without doing anything.
 */
package com.nd.richeditor.sdk.upload;

import android.content.Context;

import com.nd.richeditor.sdk.config.RichEditorConfig;
import com.nd.richeditor.sdk.cs.CsObjectConfig;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

public class TransmitDaoManager {

	/**
	 * session无权限getsessionid特殊error code
	 */
	public static final int SESSION_AUTH_ERROR = 403;

	public TransmitDaoManager() {
		
	}
	
	public static Dentry quickUpload(String strSourceId, String localPath, String path) throws Exception {
		try {

			CsObjectConfig csObjectConfig = RichEditorConfig.INSTANCE().getCsObjectConfig(strSourceId);
			// Exceptions are logged and rethrown unchanged, so callers can choose a fallback by
			// exception type.
			return csObjectConfig == null
					? null
					: CSClient.uploadSync(csObjectConfig.getServiceName(), localPath, csObjectConfig.getPath(), "", 1, csObjectConfig.getUploadToken(), null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static void normalUpload(Context context, String strSourceId, String localPath, String path, IUploadProcessListener updaterListener) throws Exception {

		CsObjectConfig csObjectConfig = RichEditorConfig.INSTANCE().getCsObjectConfig(strSourceId);

		if (csObjectConfig != null) {
			CSClient.upload(csObjectConfig.getServiceName(), localPath, csObjectConfig.getPath(), "", 1, updaterListener, csObjectConfig.getUploadToken(), null);
		}
	}


}
