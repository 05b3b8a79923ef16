/*
 * Creates ClientResource objects for a URI with fixed tenant headers and network settings. Every
 * build overload ends in build(String), which applies addCommonHeader.
 */
package com.nd.richeditor.sdk.http;

import com.nd.smartcan.core.restful.ClientResource;

public class RichEditorClientResourceFactory {
	
	public static final int DEFAULT_TENT_ID = 42012;
	
	public static final int DEFAULT_RETRY_DELAY_1S = 1000;
	
	public static final int DEFAULT_TIMEOUT_20S = 20000; //超时设为20s
	
	

	
	private RichEditorClientResourceFactory() {
		
	}
	
	public static ClientResource build(String uri) {
		ClientResource cr = new ClientResource(uri);
		addCommonHeader(cr);
		return cr;
	}
	
	public static ClientResource build(StringBuilder sb) {
		return build(sb.toString());
	}
	
	public static ClientResource build(StringBuffer sb) {
		return build(sb.toString());
	}
	
	/**
	 * Does nothing for a null resource. Otherwise it overwrites the TENID and TENKEY headers, the
	 * retry settings and the connection timeout on any resource it is given, so it also works on
	 * resources not built here.
	 */
	public static void addCommonHeader(ClientResource cr) {
		if (cr != null) {
			cr.setCustomRequestHead("TENID", Integer.toString(DEFAULT_TENT_ID));
			cr.setCustomRequestHead("TENKEY", "0");
			cr.setRetryAttempts(0);
			cr.setRetryDelay(DEFAULT_RETRY_DELAY_1S);
			cr.setConnectionTimeout(DEFAULT_TIMEOUT_20S);
		}
	}
}
