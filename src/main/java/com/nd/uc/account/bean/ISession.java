/*
 * Pair of a session id and a session key that together identify one session.
 */
package com.nd.uc.account.bean;

/**
 * 会话信息
 */
public interface ISession {

    String getSessionId();

    String getSessionKey();
}
