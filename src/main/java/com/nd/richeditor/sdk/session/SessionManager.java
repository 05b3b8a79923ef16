/*
 * Builds a session for a source id through the SessionConfig registered in RichEditorConfig. It
 * returns null when none is registered and lets exceptions thrown by createSession propagate.
 */
package com.nd.richeditor.sdk.session;

import com.nd.richeditor.sdk.bean.Session;
import com.nd.richeditor.sdk.config.RichEditorConfig;

public final class SessionManager {

	private SessionManager () {
		
	}
	
	public static Session getSession(String strSourceId) throws Exception {

		SessionConfig sessionConfig = RichEditorConfig.INSTANCE().getSessionCreator(strSourceId);

		return sessionConfig != null ? sessionConfig.createSession(strSourceId) : null;
	}

}
