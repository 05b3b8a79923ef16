package com.nd.pbl.pblcomponent.event;

/**
 * 用户注销：生活组件在总线上发出（com.nd.pbl.pblcomponent.EVENT_LOGOUT）
 */
public class LogoutEvent {
}
