/*
 * One method: build the Session for a given id, reporting any failure by throwing.
 */
package com.nd.richeditor.sdk.session;

import com.nd.richeditor.sdk.bean.Session;

/**
 * 按sourceId注册的会话创建者（见 RichEditorConfig.registerSessionConfig），SessionManager 由它取得会话
 */
public interface SessionConfig {

	Session createSession(String sId) throws Exception;
}
